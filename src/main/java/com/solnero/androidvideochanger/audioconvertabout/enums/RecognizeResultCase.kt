/*
 * Carries a FileExtItem with an EnResultStatus, a nullable EnVoiceToSrtStatus, a non-null
 * Throwable and a nullable File as a RecordBean.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.record.bean.RecordBean
import java.io.File

data class RecognizeResultCase(
        var item: FileExtItem,
        var type: EnResultStatus,
        var state: EnVoiceToSrtStatus?,
        var throwable: Throwable,
        var file: File?
) : RecordBean
