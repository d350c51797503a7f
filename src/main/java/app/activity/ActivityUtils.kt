/*
 * Null-tolerant checks on an Activity: whether it is finishing or destroyed, and whether a
 * possibly null reference is still usable.
 */
package app.activity

import android.app.Activity
import android.os.Build

fun Activity.isDestroyedOrFinishing(): Boolean {
    // Activity.isDestroyed exists only from API 17, so older devices can only check isFinishing.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        isFinishing || isDestroyed
    } else {
        isFinishing
    }
}

fun Activity?.isNullOrFinishing(): Boolean {
    return (this == null) || this.isDestroyedOrFinishing()
}

val Activity?.isActive: Boolean
    get() {
        return this != null && !this.isNullOrFinishing()
    }
