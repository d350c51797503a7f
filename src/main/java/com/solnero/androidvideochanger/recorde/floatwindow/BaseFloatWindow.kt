/*
 * Supplies overlay windows with the screen size and a shared set of WindowManager layout
 * parameters. Subclasses keep the given context and window manager and build their views on the
 * params from createLayoutParams, which they may change before adding a view.
 */
package com.solnero.androidvideochanger.recorde.floatwindow

import util.ScreenSize

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager

abstract class BaseFloatWindow(
    val context: Context,
    val windowManager: WindowManager,
) {
    /**
     * Read anew on each access, so a later size or rotation change is picked up.
     */
    val displayWidth: Int
        get() = ScreenSize.screenWidth(context)

    val displayHeight: Int
        get() = ScreenSize.screenHeight(context)

    fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        params.format = PixelFormat.RGBA_8888
        // Not focusable, so the overlay takes no key input and touches outside it pass to the
        // windows below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        params.gravity = Gravity.START or Gravity.TOP
        params.x = 0
        params.y = 0
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        return params
    }
}
