/*
 * Playback states sent to Mp3Player's callback, each with an integer code.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

enum class PlayState(val value: Int) {
    STATE_PAUSE(0),
    STATE_PLAYING(1),
    STATE_LOADING(2),
    STATE_COMPLETE(3),
}
