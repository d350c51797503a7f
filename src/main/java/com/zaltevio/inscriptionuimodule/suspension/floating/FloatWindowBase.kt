/*
 * Base for overlay windows. It holds the WindowManager and context that subclasses use to add
 * views, builds default overlay layout params, and gives the screen size from ScreenSize.
 */
package com.zaltevio.inscriptionuimodule.suspension.floating

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import util.ScreenSize

abstract class FloatWindowBase(
    private val appContext: Context,
    val windowManager: WindowManager
) {
    val context: Context
        get() = appContext

    /**
     * Returns new params on each call, so a subclass can change its copy, as FloatCountDown sets
     * width and height to MATCH_PARENT.
     */
    fun createLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {

            // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on, and older versions
            // use TYPE_SYSTEM_ERROR.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
            }
            // RGBA_8888 gives the window translucent pixels. The flags below leave key focus and
            // touches outside the view to other windows, and let the window lay out over the whole
            // screen.
            format = PixelFormat.RGBA_8888
            //设置焦点|触摸事件传递
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN

            // With START|TOP, x and y count from the top-left corner, so 0,0 puts the window
            // there.
            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = 0
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }


    }

    fun getScreenWidth(): Int {
        return ScreenSize.getScreenWidth(appContext)
    }

    fun getScreenHeight(): Int {
        return ScreenSize.getScreenHeight(appContext)
    }
}
