package com.solnero.androidvideochanger.audioconvertabout.enums;

/**
 * @describe 语音转 字幕 转的标识枚举
 */
public enum EnVoiceToSrtStatus {

    /**
     * 开始创建任务
     */
    CREATE_TASK_START,

    /**
     * 创建任务完成
     */
    CREATE_TASK_COMPLETE,

    /**
     * 创建任务失败
     */
    CREATE_TASK_FAIL,


    /**
     * 上传文件开始
     */
    UPLOAD_FILE_START,

    /**
     * 上传文件完成
     */
    UPLOAD_FILE_COMPLETE,

    /**
     * 上传文件失败
     */
    UPLOAD_FILE_FAIL,


    /**
     * 周期查询处理状态开始
     */
    REQUEST_STATUS_START,

    /**
     * 周期查询处理状态结束
     */
    REQUEST_STATUS_COMPLETE,

    /**
     * 周期查询处理状态失败
     */
    REQUEST_STATUS_FAIL,


    /**
     * 获取下载地址开始
     */
    REQUEST_DOWNLOAD_URL_START,

    /**
     * 获取下载地址结束
     */
    REQUEST_DOWNLOAD_URL_COMPLETE,

    /**
     * 获取下载地址失败
     */
    REQUEST_DOWNLOAD_URL_FAIL,


    /**
     * 下载文件开始
     */
    DOWNLOAD_FILE_START,

    /**
     * 下载文件结束
     */
    DOWNLOAD_FILE_COMPLETE,

    /**
     * 下载文件失败
     */
    DOWNLOAD_FILE_FAIL
}
