/*
 * Voice entry usable as an IPlayable, exposing supplier and en_name as the playback voice and a
 * preview URL supplied through setVoiceUrl. Its play state starts paused and reads never return
 * null.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState

data class VoiceMember(
    val id: String,
    val pid: String,
    val en_name: String,
    val names: String,
    val character: String,
    val supplier: String,
    var scene_tag: String? = "",
    var head_pic: String? = "",
) : IPlayable {
    private var playUrl: String? = null

    override fun setVoiceUrl(playUrl: String?) {
        this.playUrl = playUrl
    }

    override val play: String
        get() {
            // Yields an empty string until setVoiceUrl stores a non-null URL.
            return playUrl ?: ""
        }

    override val voiceSupplier: String
        get() = supplier
    override val voices: String
        get() = en_name
    private var playState: PlayState? = PlayState.STATE_PAUSE

    override var state: PlayState
        get() {
            // Falls back to STATE_PAUSE when the backing field is null, which keeps the !! below
            // from throwing.
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }
        set(state) {
            this.playState = state
        }
}
