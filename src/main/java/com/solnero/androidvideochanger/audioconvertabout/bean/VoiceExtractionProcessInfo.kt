/*
 * Holds the serializable state of one voice extraction job, with defaults of zero, IDLE, empty
 * strings and null.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

import java.io.Serializable

data class VoiceExtractionProcessInfo(
    var progress: Int = 0,
    var index: Int = 0,
    var state: ProcessState = ProcessState.IDLE,
    var url: String = "",
    var task_id: String = "",
    var taskStateResp: TaskStateResp? = null,
    var outPath: String = "",
) : Serializable
