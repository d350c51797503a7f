/*
 * Callback contract through which a download reports its start, integer progress, completion or
 * error, each with the DownloadArg it concerns.
 */
package com.solnero.androidvideochanger.audioconvertabout.download.urlconnection

import com.solnero.androidvideochanger.audioconvertabout.download.data.DownloadArg

interface DownloadCallback {
    fun onDownloadStart(arg: DownloadArg)
    fun onDownloadComplete(arg: DownloadArg)
    fun onDownloadProgress(arg: DownloadArg, progress: Int)
    fun onDownloadError(arg: DownloadArg)
}
