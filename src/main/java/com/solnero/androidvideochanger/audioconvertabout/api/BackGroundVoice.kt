/*
 * Background-sound entry used as an IPlayable whose play source is its url. setVoiceUrl ignores
 * its argument, and state falls back to STATE_PAUSE whenever playState is null.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState

data class BackGroundVoice(
    val id: String,
    val name: String,
    val duration: String,
    val url: String
) : IPlayable {
    override val play: String
        get() = url
    /**
     * Declared outside the constructor, so equals and copy ignore it.
     */
    private var playState: PlayState? = PlayState.STATE_PAUSE

    override fun setVoiceUrl(voiceUrl: String?) {

    }

    override var state: PlayState
        get() {
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }
        set(value) {
            playState = value
        }

}
