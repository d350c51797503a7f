/*
 * Response holding a task tag, token and timestamp, plus the inherited code and message.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate

data class UploadPraResponse(
    val tasktag: String,
    val tasktoken: String,
    val timestamp: String
):BaseResponse()
