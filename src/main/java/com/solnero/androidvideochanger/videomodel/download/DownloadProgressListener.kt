/*
 * Receives byte counts as a download proceeds, plus a flag once it is done.
 */
package com.solnero.androidvideochanger.videomodel.download

interface DownloadProgressListener {
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
