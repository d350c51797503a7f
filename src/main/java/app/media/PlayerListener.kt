/*
 * Callbacks for playback preparation, completion and fractional progress updates.
 */
package app.media

interface PlayerListener {
    fun onPrepared()
    fun onCompletion()
    fun onProcess(process: Float)
}
