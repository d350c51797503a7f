/*
 * Tracks read versus total length and completed versus total count.
 */
package com.solnero.androidvideochanger.videomodel.bean

data class DownloadProgress(
    var readLength: Long,
    var countLength: Long,
    var completeCount: Int,
    var totalCount: Int
)
