/*
 * Request bean naming one chunk of a split upload by file hash, size, index and count.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.bean.BaseRequestBean

data class UploadChunk(
    val filemd5: String,
    val chunksize: Int,
    val chunkindex: Int,
    val chunkcount: Int
) : BaseRequestBean()
