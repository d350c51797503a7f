package com.solnero.androidvideochanger.recorde.entity

/**
 * Declaration order sets each ordinal, so reordering changes ordinal() values.
 */
enum class ToolsDispenseEnum {
    RECORD,//录制管理
    FLOATING,//悬浮装饰
    CAMERA,// 人像开关
    DRAWING,//直播画笔
    TOOL,//工具开关
    AREA,//区域录制
    SCREEN_SHOOT//截图
}
