/*
 * Bundles sample values, tag entries, a maximum value and a wave format into one mutable object.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

import com.solnero.androidvideochanger.record.bean.CountInfo
import com.solnero.androidvideochanger.record.enums.EnAudioWaveFormat

class WaveBean(
    var waveList: MutableList<Short>,
    var tagList: MutableList<CountInfo>,
    var maxV: Float,
    var enAudioWaveFormat: EnAudioWaveFormat
)
