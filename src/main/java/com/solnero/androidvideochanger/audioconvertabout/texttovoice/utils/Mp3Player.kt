/*
 * Plays one audio URL at a time through a MediaPlayer and reports each state change to the block
 * callback as a PlayState. playVoice either toggles the current URL or replaces the player with a
 * fresh one and prepares it asynchronously, and onPrepared then starts playback. mCurrentUrl and
 * mPrepared record which source is loaded and whether it can be started.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.media.MediaPlayer

class Mp3Player(
    private val block: (PlayState) -> Unit
) : MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private var mMediaPlayer: MediaPlayer? = null
    private var mCurrentUrl: String? = null
    private var mPrepared = false
    private var mVoiceProgress = VoiceProgress(0, 0)

    fun playVoice(url: String) {
        // Same URL toggles; while it is still preparing, playOrPause does nothing because
        // mPrepared is still false.
        if (mCurrentUrl == url) {
            playOrPause()
        } else {
            block(PlayState.STATE_LOADING)
            mCurrentUrl = url
            initPlayer()
            try {
                mMediaPlayer?.setDataSource(url)
                mMediaPlayer?.prepareAsync()
            } catch (e: Exception) {
                release()
                block(PlayState.STATE_PAUSE)
            }
        }
    }

    fun pause() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.pause()
            block(PlayState.STATE_PAUSE)
        }
    }

    fun stop() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.stop()
            mCurrentUrl = null
            block(PlayState.STATE_COMPLETE)
        }
    }

    fun release() {
        mCurrentUrl = null
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    fun isPlaying() = mMediaPlayer?.isPlaying == true

    fun seekProgress(progress: Int) {
        mMediaPlayer?.seekTo(progress)
    }

    fun getVoiceProgress(): VoiceProgress {
        // The same VoiceProgress instance is filled and returned on every call, with values in
        // milliseconds, or 0 when no player exists.
        mVoiceProgress.progress = mMediaPlayer?.currentPosition ?: 0
        mVoiceProgress.duration = mMediaPlayer?.duration ?: 0
        return mVoiceProgress
    }

    private fun initPlayer() {
        mMediaPlayer?.release()
        mMediaPlayer = MediaPlayer()
        mPrepared = false
        mMediaPlayer?.setOnErrorListener(this)
        mMediaPlayer?.setOnBufferingUpdateListener(this)
        mMediaPlayer?.setOnCompletionListener(this)
        mMediaPlayer?.setOnPreparedListener(this)
    }

    private fun playOrPause() {
        if (mMediaPlayer?.isPlaying == true) {
            // Toggling off releases the player and clears the URL, so the next playVoice with that
            // URL loads it again from the start.
            release()
            block(PlayState.STATE_PAUSE)
        } else if (mPrepared) {
            mMediaPlayer?.start()
            block(PlayState.STATE_PLAYING)
        }
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }

    override fun onCompletion(mp: MediaPlayer?) {
        block(PlayState.STATE_COMPLETE)
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        mCurrentUrl = null
        block(PlayState.STATE_PAUSE)
        // Returning false makes MediaPlayer call onCompletion next, so the callback receives
        // STATE_PAUSE followed by STATE_COMPLETE.
        return false
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mPrepared = true
        mp?.start()
        block(PlayState.STATE_PLAYING)
    }
}
