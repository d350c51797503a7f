package com.zaltevio.inscriptionuimodule.suspension

/**
 * Events of the teleprompter's floating window.
 */
enum class LiveDataBusEntity {
    SHOW_FLOATING,// 显示提词板
    SHOW_COUNT_DOWN,// 倒计时
    HIDE_FLOATING,// 隐藏
    SHOW_FLOATING_BUTTON,// 悬浮按钮
    SHOW_FLOATING_SETTINGS,// 设置面板
    START_SCROLL,// 开始滚动
    CLOSE_FLOATING,// 关闭
}
