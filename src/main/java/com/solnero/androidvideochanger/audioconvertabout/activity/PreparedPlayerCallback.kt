/*
 * Starts playback once the player is prepared, but only if the play button already shows the
 * playing state. Completion and progress callbacks do nothing.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayerCallback

internal class PreparedPlayerCallback(
    private val activity: AudioChangeVoiceActivity,
) : HdPlayerCallback {
    override fun onPrepared() {
        if (activity.mBinding.playButton.isPlaying) {
            activity.mHdPlayer.start()
        }
    }

    override fun onCompletion() {
    }

    override fun onProcess(playProcess: Float) {
    }
}
