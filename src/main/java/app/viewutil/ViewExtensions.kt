/*
 * Click helpers for views. clickWithTrigger throttles clicks, keeping its last time and delay in
 * the view's tags. clickWithDebounce delegates to a ClickDebouncer. Both report every click,
 * skipped or not, to the autotrack helper.
 */
package app.viewutil

import android.view.View
import com.solnero.androidvideochanger.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Kept as a view tag so the state lives with the view; it reads 0 when unset, so the first click
 * passes.
 */
private var <T : View> T.triggerLastTime: Long
    get() = if (this.getTag(R.id.triggerLastTimeKey) != null) this.getTag(R.id.triggerLastTimeKey) as Long else 0
    set(value) = this.setTag(R.id.triggerLastTimeKey, value)

/**
 * Reads -1 when unset, so any click passes the check until a delay is stored.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (this.getTag(R.id.triggerDelayKey) != null) this.getTag(R.id.triggerDelayKey) as Long else -1
    set(value) = this.setTag(R.id.triggerDelayKey, value)

fun <T : View> T.clickWithTrigger(time: Long = 500, block: (T) -> Unit) {
    // Stored before the listener is set; calling again replaces both the delay and the listener.
    triggerDelay = time
    setOnClickListener {
        if (this.shouldTrigger) {
            block(this)
        }
        // Reported on every click, including throttled ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

private val <T : View> T.shouldTrigger: Boolean
    get() {
        val currentClickTime = System.currentTimeMillis()
        // Uses >=, so with a delay of 500, clicks at 1000 and 1500 ms both run, while clicks at
        // 1000 and 1400 ms run only the first.
        val methodInvoke = currentClickTime - triggerLastTime >= triggerDelay
        // Every click resets the timestamp, so rapid tapping keeps blocking until a gap of at
        // least the delay.
        triggerLastTime = currentClickTime
        return methodInvoke
    }

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}


fun View.clickWithDebounce(action: () -> Unit) {
    // One debouncer is created per call, and its timing state is shared only by clicks through
    // this listener.
    val clickDebouncer = ClickDebouncer(action)
    setOnClickListener {
        clickDebouncer.tryInvoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
