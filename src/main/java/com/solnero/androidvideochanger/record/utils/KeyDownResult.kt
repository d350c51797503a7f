package com.solnero.androidvideochanger.record.utils

import android.view.KeyEvent

/**
 * 按键按下事件结果
 */
data class KeyDownResult(
    val keyCode: Int,
    val event: KeyEvent,
)
