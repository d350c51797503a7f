/*
 * Mutable holder of a sound effect's selected position, default speed, pitch value and filter
 * type, passed around as a RecordBean.
 */
package com.solnero.androidvideochanger.audioconvertabout.data.usecase

import com.solnero.androidvideochanger.record.bean.RecordBean
import com.alvaza.models.MusicFilterType

class DefaultSoundEffectUseCase(
    /**
     * 选中的位置
     */
    var position: Int,
    /**
     * 默认播放速度
     */
    var speed: Float,
    /**
     * 变调参数
     */
    var tone: Int,

    var type: MusicFilterType
) : RecordBean
