/*
 * Wraps an action so that it runs only when more than 600 ms of elapsed realtime have passed since
 * the previous tryInvoke call.
 */
package app.viewutil

import android.os.SystemClock

internal class ClickDebouncer(private val action: () -> Unit) {

    companion object {
        private const val TRIGGER_DELAY_TIMES = 600L
    }

    private var lastClickTime = 0L

    fun tryInvoke() {
        val currentTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentTime - lastClickTime

        // Updated before the check, so every tap, even a swallowed one, restarts the window; taps
        // at 0, 400 and 800 ms after a first accepted tap run only that first tap.
        lastClickTime = currentTime

        if (elapsedTime > TRIGGER_DELAY_TIMES) {
            action()
        }
    }
}
