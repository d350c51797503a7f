/*
 * Carries mutable progress, index, result code, message, state and one or several URLs, all
 * defaulted so an instance can be built empty; Serializable so it travels whole.
 */
package com.module.imageeffect.entity

import com.solnero.androidvideochanger.audioconvertabout.bean.ProcessState
import java.io.Serializable

data class UploadFileProgressInfo(
    var progress: Int = 0,
    var index: Int = 0,
    var code: Int = 0,
    var message: String = "",
    var state: ProcessState = ProcessState.IDLE,
    var url: String = "",
    var urls: List<String> = mutableListOf()
) : Serializable
