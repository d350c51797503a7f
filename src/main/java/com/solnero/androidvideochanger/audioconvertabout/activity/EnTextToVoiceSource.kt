/*
 * IntDef annotation that limits an Int to the three screen-source constants declared in its
 * companion object.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import androidx.annotation.IntDef

@IntDef(EnTextToVoiceSource.TEXT_TO_VOICE,
        EnTextToVoiceSource.IMAGE_TO_VOICE,
        EnTextToVoiceSource.IMAGE_TO_TEXT)

annotation class EnTextToVoiceSource {
    companion object {
        const val TEXT_TO_VOICE = 0
        const val IMAGE_TO_VOICE = 1
        const val IMAGE_TO_TEXT = 2
    }
}
