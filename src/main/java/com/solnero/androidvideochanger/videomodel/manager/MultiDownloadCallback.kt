/*
 * Declares callbacks for a multi-file download: start, progress, the downloaded paths on success,
 * completion and errors.
 */
package com.solnero.androidvideochanger.videomodel.manager

import com.solnero.androidvideochanger.videomodel.bean.DownloadProgress

interface MultiDownloadCallback {
    fun onStart()
    fun onProgress(progress: DownloadProgress)
    fun onSuccess(downloadedPaths: MutableList<String>)
    fun onComplete()
    fun onError(ret: Throwable)
}
