/*
 * Wraps one lazily created MediaPlayer and reports each change to an HdMediaPlayerAListener.
 * mPreparing and mPrepared track asynchronous preparation. The first start() sets the data source
 * and calls prepareAsync, and the prepared callback then starts playback. Later start() calls only
 * resume. setAudioUrl resets the player before switching URLs, and onRelease frees it, after which
 * the next start() builds a new player.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.exoplayer

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.exoplayer.callback.HdMediaPlayerAListener

/**
 * Plays one audio URL at a time (speaker samples). start() prepares the URL on first use and
 * resumes after pause(); stop(true) also drops the prepared source so the next start()
 * prepares again.
 */
class HdExoPlayer(private val listener: HdMediaPlayerAListener) {
    private var mMediaPlayer: MediaPlayer? = null
    private var mAudioUrl: String? = null
    /**
     * True from the prepared callback until a reset, release or error. It guards seekTo and
     * currentPosition, which need a prepared player.
     */
    private var mPrepared = false
    /**
     * True between prepareAsync and its callback, so a second start() in that window does not
     * reset the player mid-preparation.
     */
    private var mPreparing = false

    val audioUrl: String?
        get() = mAudioUrl

    val isPlaying: Boolean
        get() = mPrepared && mMediaPlayer?.isPlaying == true

    fun setAudioUrl(url: String?) {
        // stop(true) resets the player, so the next start() prepares the new URL, even when the
        // URL is the same as before.
        stop(true)
        mAudioUrl = url
    }

    fun start() {
        val url = mAudioUrl ?: return
        if (mPrepared) {
            mMediaPlayer?.start()
            listener.onHdMediaPlayerAStart()
            return
        }
        if (mPreparing) return
        // Created on the first start() or on the first start() after onRelease.
        val player = mMediaPlayer ?: createPlayer().also { mMediaPlayer = it }
        try {
            // reset returns the player to the idle state that setDataSource requires, including
            // after an earlier error.
            player.reset()
            player.setDataSource(url)
            // The flag and the loading notice are set before prepareAsync, so the prepared
            // callback that clears them comes after.
            mPreparing = true
            listener.onHdMediaPlayerLoadChanged(true)
            player.prepareAsync()
        } catch (e: Exception) {
            // setDataSource or prepareAsync threw. Clearing the flag lets a later start() try
            // again.
            mPreparing = false
            listener.onHdMediaPlayerAError(e.message ?: e.toString())
        }
    }

    fun pause() {
        if (isPlaying) {
            mMediaPlayer?.pause()
            listener.onHdMediaPlayerAPause()
        }
    }

    /**
     * @param reset true also forgets the prepared source.
     */
    fun stop(reset: Boolean) {
        val player = mMediaPlayer ?: return
        // With reset false the player stays prepared at position 0, so the next start() plays from
        // the beginning without preparing again.
        if (isPlaying) player.pause()
        if (mPrepared) player.seekTo(0)
        if (reset) {
            // reset also abandons a preparation still in progress, so both flags are cleared.
            player.reset()
            mPrepared = false
            mPreparing = false
        }
    }

    fun getCurrentPosition(): Long {
        // Milliseconds; 0 before preparation finishes.
        return if (mPrepared) (mMediaPlayer?.currentPosition ?: 0).toLong() else 0L
    }

    fun onRelease() {
        // A released MediaPlayer cannot be reused, so the reference is dropped and createPlayer
        // runs again on the next start().
        mMediaPlayer?.release()
        mMediaPlayer = null
        mPrepared = false
        mPreparing = false
    }

    private fun createPlayer(): MediaPlayer {
        return MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            setOnPreparedListener {
                mPreparing = false
                mPrepared = true
                listener.onHdMediaPlayerLoadChanged(false)
                // Playback begins as soon as preparation finishes; start() does not have to be
                // called again.
                it.start()
                listener.onHdMediaPlayerAStart()
            }
            setOnCompletionListener {
                listener.onHdMediaPlayerACompletion()
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            setOnErrorListener { _, what, extra ->
                mPreparing = false
                mPrepared = false
                listener.onHdMediaPlayerAError("what=$what extra=$extra")
                true
            }
        }
    }
}
