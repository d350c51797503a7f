/*
 * Debug and error logging wrapper that stays silent until setEnabled(true).
 */
package app.download

import android.util.Log

object Logger2 {
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun debug(tag: String?, msg: String?) {
        if (enabled) {
            // The null assertion throws only when logging is enabled and msg is null.
            Log.d(tag, msg!!)
        }
    }

    fun error(tag: String?, msg: String?) {
        if (enabled) {
            Log.e(tag, msg!!)
        }
    }
}
