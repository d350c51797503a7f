package com.solnero.androidvideochanger.audioconvertabout.texttovoice.exoplayer.callback

/**
 * State changes of an HdExoPlayer, reported on the main thread.
 */
interface HdMediaPlayerAListener {
    fun onHdMediaPlayerAStart()
    fun onHdMediaPlayerAPause()
    fun onHdMediaPlayerACompletion()
    fun onHdMediaPlayerAError(error: String)
    fun onHdMediaPlayerLoadChanged(isLoading: Boolean)
}
