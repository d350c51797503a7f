/*
 * Debounces clicks on bound views with one shared timestamp that every click refreshes, so a
 * steady stream of clicks less than 500 ms apart dispatches only the first.
 */
package app.toast

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object ClickDebouncer {

    private var lastClickTimestamp: Long = 0

    /**
     * 绑定点击事件，防止快速点击
     *
     * @param view     要绑定的view
     * @param listener 监听器
     */
    fun bindClickListener(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener { v -> dispatchClick(listener, view, v) }
    }

    /**
     * 每次点击都刷新时间戳，距上次点击超过500毫秒才分发点击事件
     */
    @SensorsDataInstrumented
    private fun dispatchClick(listener: View.OnClickListener?, oldView: View, currentView: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTimestamp > 500 || currentTime - lastClickTimestamp < 0) {
            listener?.onClick(oldView)
        }
        // Updated after the check even for dropped clicks. Clicks at 0, 400 and 800 ms fire only
        // at 0.
        lastClickTimestamp = currentTime
        SensorsDataAutoTrackHelper.trackViewOnClick(currentView)
    }
}
