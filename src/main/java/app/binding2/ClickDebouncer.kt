/*
 * Wraps a view's click listener so that clicks arriving within 500 ms of the last forwarded click
 * are dropped. One shared lastClickTime covers every view, so a click on one view also blocks
 * quick clicks on any other view. The analytics click tracking runs for every click, forwarded or
 * not.
 */
package app.binding2

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object ClickDebouncer {
    private var lastClickTime: Long = 0

    @SensorsDataInstrumented
    private fun debounceClick(listener: View.OnClickListener?, view: View, v: View) {
        val now = System.currentTimeMillis()
        // A negative difference means the clock moved backwards, so the click is forwarded to
        // avoid a long block. For example, with a last click at 1000 and now at 1300, the
        // difference is 300 and the click is skipped.
        if ((now - lastClickTime) > 500L || now - lastClickTime < 0) {
            lastClickTime = now
            // 添加防抖策略
            listener?.onClick(view)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setDebouncedClickListener(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener {
            debounceClick(listener, view, it)
        }
    }
}
