package app.callback4

/**
 * onResults receives each permission's raw grant result, after onAllGranted or onDenied.
 */
interface TaskCallback {
    fun onAllGranted()
    fun onDenied()
    fun onResults(results: Map<String, Int>)
}
