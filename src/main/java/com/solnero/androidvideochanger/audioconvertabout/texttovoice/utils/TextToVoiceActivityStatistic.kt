/*
 * Maps a text-to-voice source code to a statistics string resource, and adds an extension on
 * TextToVoiceActivity that takes a source and a string id.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import androidx.annotation.StringRes
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.activity.EnTextToVoiceSource
import com.solnero.androidvideochanger.audioconvertabout.activity.TextToVoiceActivity

/**
 * 埋点id转为字符串id
 */
fun enTextToVoiceSourceToStatisticStringId(@EnTextToVoiceSource source: Int): Int {
    // Source 1 gives statistic_image_to_audio and 2 gives statistic_image_to_text. Any other
    // value, including 0, falls back to statistic_text_to_voice.
    return when (source) {
        1 -> R.string.statistic_image_to_audio
        2 -> R.string.statistic_image_to_text
        else -> R.string.statistic_text_to_voice
    }
}

/**
 *  @param source 来源
 *  @param stringId 数据id
 */
fun TextToVoiceActivity.trackHdEventButtonClick(@EnTextToVoiceSource source: Int,
                                                 @StringRes stringId: Int) {
    enTextToVoiceSourceToStatisticStringId(source)
}
