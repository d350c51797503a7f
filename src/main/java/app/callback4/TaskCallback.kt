package app.callback4

/**
 * onCountsReady receives counts keyed by string, between onStart and onComplete.
 */
interface TaskCallback {
    fun onStart()
    fun onComplete()
    fun onCountsReady(counts: Map<String, Int>)
}
