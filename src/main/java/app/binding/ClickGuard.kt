/*
 * Throttles clicks on bound views with one shared timestamp, so a click on any guarded view within
 * 500 ms of the last dispatched click is dropped.
 */
package app.binding

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object ClickGuard {

    private var lastClickTime: Long = 0

    /**
     * 绑定点击事件，防止快速点击
     *
     * @param view     要绑定的view
     * @param listener 监听器
     */
    fun bindClickListener(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener { v -> onClick(listener, view, v) }
    }

    /**
     * 距上次分发超过500毫秒才分发点击事件
     */
    @SensorsDataInstrumented
    private fun onClick(listener: View.OnClickListener?, oldView: View, currentView: View) {
        val curTime = System.currentTimeMillis()
        // Only dispatched clicks move the timestamp. Clicks at 0, 400 and 600 ms fire at 0 and
        // 600.
        if (curTime - lastClickTime > 500 || curTime - lastClickTime < 0) {
            lastClickTime = curTime
            listener?.onClick(oldView)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(currentView)
    }
}
