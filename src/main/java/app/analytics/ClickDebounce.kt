/*
 * Wraps a view's click listener so it fires at most once per 500 ms, while every tap, including
 * ignored ones, is still reported to Sensors auto-tracking.
 */
package app.analytics

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.abs

/**
 * 点击防抖（防连点）。
 */
object ClickDebounce {
    /**
     * 设置防连点点击事件
     */
    @JvmStatic
    fun View.setDebouncedClickListener(onClickListener: View.OnClickListener) {
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = -1

            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // With lastClickTime at -1 the first tap always passes; a tap 300 ms after the
                // last accepted one is dropped.
                if (abs(System.currentTimeMillis() - lastClickTime) > 500) {
                    onClickListener.onClick(v)
                    lastClickTime = System.currentTimeMillis()
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }
}
