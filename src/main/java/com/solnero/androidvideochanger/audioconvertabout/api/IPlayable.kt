/*
 * Serializable playable item with a play string, settable voice URL and PlayState; voices defaults
 * to null, voiceSupplier to empty.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState
import java.io.Serializable

interface IPlayable : Serializable {

    val play: String

    fun setVoiceUrl(voiceUrl: String?)

    var state: PlayState

    val voices: String?
        get() = null

    val voiceSupplier: String
        get() = ""

}
