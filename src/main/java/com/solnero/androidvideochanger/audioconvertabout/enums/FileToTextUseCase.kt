package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.record.bean.RecordBean

/**
 * The text extracted from a document, handed to the next screen through the use case store.
 */
data class FileToTextUseCase(val text: String) : RecordBean
