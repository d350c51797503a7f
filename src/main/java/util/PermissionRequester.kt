/*
 * Requests permissions through PermissionHelper by wrapping up to three optional Kotlin lambdas
 * into one TaskCallback, and returns the helper that addObserver gives back.
 */
package util

import android.app.Activity
import app.callback4.TaskCallback
import app.toast.PermissionHelper

object PermissionRequester {

    fun requestPermissions(
        activity: Activity,
        onAllGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null,
        onResults: ((Map<String, Int>) -> Unit)? = null
    ): PermissionHelper {
        return PermissionHelper.addObserver(
            activity,
            PermissionCallback(
                allGranted = onAllGranted,
                denied = onDenied,
                results = onResults
            )
        )
    }

    /**
     * Each callback method calls its matching lambda when it is present and does nothing when it
     * is null; onResults passes the map of permission to result through unchanged.
     */
    private class PermissionCallback(
        private val allGranted: (() -> Unit)?,
        private val denied: (() -> Unit)?,
        private val results: ((Map<String, Int>) -> Unit)?
    ) : TaskCallback {
        override fun onAllGranted() {
            allGranted?.invoke()
        }

        override fun onResults(map: Map<String, Int>) {
            map["android.permission.WRITE_EXTERNAL_STORAGE"]
            results?.invoke(map)
        }

        override fun onDenied() {
            denied?.invoke()
        }
    }
}
