/*
 * RecordBean wrapping a mutable AudioFileSelectType, so the chosen operation can be reassigned
 * later.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.record.bean.RecordBean

data class AudioFileTypeUseCase(var audioFileSelectType: AudioFileSelectType) : RecordBean
