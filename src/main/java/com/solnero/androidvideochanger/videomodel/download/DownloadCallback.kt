/*
 * Callbacks a download reports through: start, progress, saved path, completion or error.
 */
package com.solnero.androidvideochanger.videomodel.download

import com.solnero.androidvideochanger.videomodel.bean.DownloadProgress

interface DownloadCallback {
    fun onStart()
    fun onProgress(progress: DownloadProgress)
    fun onSuccess(path: String)
    fun onComplete()
    fun onError(error: Throwable)
}
