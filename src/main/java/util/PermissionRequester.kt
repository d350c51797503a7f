package util

import android.app.Activity
import app.callback4.TaskCallback
import app.toast.PermissionHelper

/**
 * Registers the given lambdas as a TaskCallback through PermissionHelper.addObserver and returns
 * that helper. Any lambda left null makes its event a no-op.
 */
object PermissionRequester {

    fun requestPermissions(
        activity: Activity,
        onStart: (() -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onCountsReady: ((Map<String, Int>) -> Unit)? = null
    ): PermissionHelper {
        return PermissionHelper.addObserver(
            activity,
            PermissionCallback(
                start = onStart,
                complete = onComplete,
                countsReady = onCountsReady
            )
        )
    }

    /**
     * Wraps the optional lambdas. Each override invokes its lambda only when it is non-null.
     */
    private class PermissionCallback(
        private val start: (() -> Unit)?,
        private val complete: (() -> Unit)?,
        private val countsReady: ((Map<String, Int>) -> Unit)?
    ) : TaskCallback {
        override fun onStart() {
            start?.invoke()
        }

        override fun onCountsReady(map: Map<String, Int>) {
            map["android.permission.WRITE_EXTERNAL_STORAGE"]
            countsReady?.invoke(map)
        }

        override fun onComplete() {
            complete?.invoke()
        }
    }
}
