/*
 * Serializable MP3 encoding settings made of channel mode, bitrate and sample rate.
 */
package com.solnero.androidvideochanger.record.config

import com.naman14.androidlame.LameBuilder
import java.io.Serializable

data class Mp3OutputConfig(
    val mode: LameBuilder.Mode = LameBuilder.Mode.MONO,
    val bit: Mp3Bit = Mp3Bit.Normal,
    val sample: Mp3Sample = Mp3Sample.S16000
) : Serializable {

    companion object {
        /**
         * Unlike defaultConfig, which gives mono, 128 kbps and 16000 Hz, this gives mono, 320 kbps
         * and 44100 Hz.
         */
        fun created() = Mp3OutputConfig(LameBuilder.Mode.MONO, Mp3Bit.Highest, Mp3Sample.S44100)
        fun defaultConfig() = Mp3OutputConfig()
    }

}
