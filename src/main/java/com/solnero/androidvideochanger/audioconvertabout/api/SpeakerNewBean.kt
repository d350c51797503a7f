/*
 * Holds one voice entry from the voice list and makes it playable. A player reads `listen` through
 * `play` and tracks a per-entry `PlayState` that starts as paused.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState

import java.io.Serializable

data class SpeakerNewBean(
    val calssifyid: Int,
    val id: Int,
    val voicename: String,
    val voice: String,
    val voicetype: String,
    val scene: String,
    val appvoicetype: String,
    val appvoicetag: List<String>,
    val language: String,
    val languagetag: List<String>,
    val samplerate: List<Int>,
    val enableSubtitle: String,
    val quality: String,
    val listen: String,
    val portrait: String,
    val enable: Int,
    var isPlaying:Boolean,
    val orderno: Int
) : IPlayable, Serializable {
    override fun setVoiceUrl(voiceUrl: String?) {

    }

    override val play: String
        get() = listen
    /**
     * Nullable backing field for `state`, and its setter only ever stores non-null values. The
     * getter also turns a null back into `STATE_PAUSE`, so `state` never returns null and the `!!`
     * cannot throw.
     */
    private var playState: PlayState? =  PlayState.STATE_PAUSE

    //状态监听
    override var state: PlayState
        get() {
             if (playState == null)  playState=PlayState.STATE_PAUSE
            return playState!!
        }
        set(value) {
            playState = value
        }
}
