package com.solnero.androidvideochanger.recorde.entity

/**
 * Each constant is a separate key, even where two share one description, as RECORDER_FROM_LIBRARY
 * and BEGIN_RECORDER_FROM_LIBRARY do.
 */
enum class LiveDataBusEntity {
    SHOW_FLOATING,// 显示工具
    FLOATING_IMAGE,//  生成水印
    SHOW_TOOL,// 工具开关
    SHOW_AREA,// 区域
    SCREEN_SHOOT,// 截图
    CLOSE_FLOATING, // 悬浮窗关闭
    HIDE_FLOATING,   //   隐藏缩小
    SHOW_CAMERA, // 人像开关
    CLOSE_CAMERA,// 人像开关
    SHOW_DRAWING,   // 画笔
    CLOSE_DRAWING,// 画笔
    RECORDER_BEGIN, // 开始录屏
    RECORDER_START,//开始
    RECORDER_PAUSE,// 暂停
    RECORDER_STOP,//结束
    RECORDER_COUNTDOWN,  // 倒计时
    /**
     * The SUCCESS, CANNOT and ACCIDENT constants report outcomes of the request constants above.
     */
    RECORDER_BEGIN_SUCCESS,//开始录屏成功
    RECORDER_START_SUCCESS,//开始
    RECORDER_START_CANNOT,//开始不成功
    RECORDER_PAUSE_SUCCESS, //暂停成功
    RECORDER_PAUSE_CANNOT,// 暂停不成功
    RECORDER_STOP_SUCCESS, //结束成功
    RECORDER_STOP_ACCIDENT, //意外结束
    REFRESH_LIST_VIDEO, // 设置  刷新 视频数据
    REFRESH_LIST_PICTURE,//设置  刷新 图片数据
    REFRESH_USER, //设置 刷新会员信息
    RECORDER_FROM_LIBRARY, //快速启动
    BEGIN_RECORDER_FROM_LIBRARY, //快速启动
    REFRESH_AREA,//区域录屏刷新悬浮窗
    FINISH_ACTIVITY,
    PAY_NOT_LOGIN,//非会员刷新
    WATER_MARK,//水印文字更新
    GET_SCREENSHOT_MEDIA_PICTURE,//图片截屏
    GET_SCREENSHOT_MEDIA_VIDEO,//视频截屏
    GET_SCREENSHOT_MEDIA_PUSH,//直播中截屏
    MOVE_ALL,//工具退后台
    MOVE_ONE,//工具退后台
    VOICE_SETTING,//声音设置
    GET_SCREENSHOT_MEDIA_VIDEO_FAIL,//视频截屏 失败
    GET_SCREENSHOT_MEDIA_PICTURE_FAIL,//图片截屏 失败


    TO_VIDEO,//跳转视频录制
    TO_PICTURE, //截屏
    TO_VOICE, //音频录制
    RECORDER_DESTROY,//销毁
}
