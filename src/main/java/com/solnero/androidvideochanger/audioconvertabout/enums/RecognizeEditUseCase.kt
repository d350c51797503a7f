/*
 * Bundles editable text with two FileExtra HashSets as a RecordBean; fileExtraList is also a set,
 * so it holds no duplicates.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra
import com.solnero.androidvideochanger.record.bean.RecordBean

data class RecognizeEditUseCase(
        var editContent: String,
        val fileExtraSet: HashSet<FileExtra>,
        val fileExtraList: HashSet<FileExtra>
) : RecordBean
