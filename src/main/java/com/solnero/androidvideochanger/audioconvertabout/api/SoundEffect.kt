/*
 * Playable sound-effect item whose play address is urlwav. Its state is held in a nullable field
 * that reads back as pause when it is empty.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState
import java.io.Serializable

data class SoundEffect(
        val id: String,
        val name: String,
        val urlwav: String
) : IPlayable, Serializable {

    override val play: String
        get() = urlwav

    /**
     * A null here is replaced by STATE_PAUSE the next time state is read.
     */
    private var playState: PlayState? = PlayState.STATE_PAUSE
    override var state: PlayState
        get() {
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }
        set(state) {
            playState = state
        }

    override fun setVoiceUrl(voiceUrl: String?) {

    }
}
