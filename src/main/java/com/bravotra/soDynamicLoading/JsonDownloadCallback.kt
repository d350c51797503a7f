/*
 * Handles the result of downloading the JSON config file. On success it posts onJsonDownloaded to
 * the main thread, stores the version under lastJsonFile and calls loadSos with the same names. On
 * failure it deletes the partial file and retries through loadJsonConfig, reporting error -3 once
 * the module's jsonRetryCount reaches 5.
 */
package com.bravotra.soDynamicLoading

import app.download.FileDownloader
import app.download.Logger2
import app.download.PrefsHelper
import java.io.File

internal class JsonDownloadCallback internal constructor(
    private val names: Array<out String>,
    private val jsonFile: File,
) : FileDownloader.DownloadListener {

    override fun onSuccess() {
        SoDynamicLoadingModule.mainHandler.post { SoDynamicLoadingModule.listener?.onJsonDownloaded() }
        PrefsHelper.put("lastJsonFile", SoDynamicLoadingModule.version)
        SoDynamicLoadingModule.loadSos(*names)
    }

    override fun onError(errorMsg: String?) {
        if (jsonFile.exists()) jsonFile.delete()
        // jsonRetryCount is a module field that getSoFileMD5's retries also increment, so failures
        // from both paths count toward the same limit of 5.
        if (SoDynamicLoadingModule.jsonRetryCount == 5) {
            SoDynamicLoadingModule.mainHandler.post {
                SoDynamicLoadingModule.listener?.onLoadError(
                    -3,
                    errorMsg.toString(),
                )
            }
            return
        }
        SoDynamicLoadingModule.jsonRetryCount++
        SoDynamicLoadingModule.loadJsonConfig(
            *names,
        )
        Logger2.error(
            SoDynamicLoadingModule.TAG,
            "json文件下载失败，原因：$errorMsg",
        )
    }

    override fun onProgress(progress: Int) {
        SoDynamicLoadingModule.mainHandler.post {
            SoDynamicLoadingModule.listener?.onJsonProgress(
                progress,
            )
        }
    }
}
