/*
 * Resizes an activity's content view as the soft keyboard opens or closes by comparing, on each
 * global layout, the window's visible height with the root view's height. attach builds an
 * instance that its own layout listener keeps reachable, so callers hold no reference; each attach
 * adds another listener.
 */
package com.solnero.androidvideochanger.mine

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.alvaza.base.lib.utils.LogUtil
import kotlin.math.abs

class SoftKeyboardHelper private constructor(activity: Activity) {
    private var lastVisibleHeight = 0
    /**
     * Needs setContentView to have run and the content child to carry FrameLayout.LayoutParams,
     * else the lookup or cast throws.
     */
    private val contentView: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private val contentLayoutParams = contentView.layoutParams as FrameLayout.LayoutParams

    init {
        contentView.viewTreeObserver.addOnGlobalLayoutListener {
            adjustLayoutForKeyboard(
                activity
            )
        }
    }

    private fun adjustLayoutForKeyboard(activity: Activity) {
        val newVisibleHeight = getVisibleHeight()
        // lastVisibleHeight starts at 0, so the first layout pass always adjusts.
        if (newVisibleHeight != lastVisibleHeight) {
            val rootViewHeight = contentView.rootView.height
            val heightDiff = rootViewHeight - newVisibleHeight
            // A gap over a quarter of the root height counts as a keyboard: root 2000 px with 1200
            // px visible gives 800 > 500, so the content height becomes 1200.
            if (heightDiff > rootViewHeight / 4) {
                // 键盘弹出，调整布局
                contentLayoutParams.height = rootViewHeight - heightDiff
            } else {
                // 键盘隐藏，恢复布局
                contentLayoutParams.height =
                    rootViewHeight - getNavigationBarHeight(activity)
            }
            // Storing the height stops the relayout this triggers from adjusting again.
            contentView.requestLayout()
            lastVisibleHeight = newVisibleHeight
        }
    }

    private fun getVisibleHeight(): Int {
        val visibleFrame = Rect()
        contentView.getWindowVisibleDisplayFrame(visibleFrame)
        return visibleFrame.bottom - visibleFrame.top
    }

    fun getNavigationBarHeight(context: Activity): Int {
        val windowManager = context.window.windowManager
        val display = windowManager.defaultDisplay
        val realSize = Point()
        display.getRealSize(realSize)
        val decorView = context.window.decorView
        val resources = context.resources
        var orientation = resources.configuration.orientation
        var result = 0
        // Landscape takes the width gap between the real screen and the content view; portrait
        // takes the gap between the visible frame bottom and the real height, e.g. 2340 - 2214 =
        // 126.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            val select = decorView.findViewById<View>(android.R.id.content)
            result = abs(realSize.x - select.width)
        } else {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            result = abs(rect.bottom - realSize.y)
        }
        LogUtil.i("SoftKeyboardHelper", "getNavigationBarHeight:$result")
        return result
    }

    companion object {
        fun attach(activity: Activity) {
            SoftKeyboardHelper(
                activity
            )
        }
    }
}
