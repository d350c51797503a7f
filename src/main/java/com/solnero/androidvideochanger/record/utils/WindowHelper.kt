package com.solnero.androidvideochanger.record.utils

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * The recorder pages' window: content under a transparent status bar with dark icons.
 */
object WindowHelper {
    fun applyWindowStyle(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }
}
