/*
 * Holds a file link and task id; either may be null.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import java.io.Serializable

data class Text2VoiceData(
    val file_link: String?,
    val task_id: String?
): Serializable
