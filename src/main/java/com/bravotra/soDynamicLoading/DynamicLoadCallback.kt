package com.bravotra.soDynamicLoading

/**
 * Reports the stages of a dynamic load: the json and zip downloads, then the loading of the libraries.
 */
interface DynamicLoadCallback {
    fun onAllLoaded()
    fun onJsonProgress(progress: Int)
    fun onZipProgress(soName: String, progress: Int)
    fun onLoadError(errorCode: Int, errorMessage: String)
    fun onZipDownloaded()
    fun onJsonDownloaded()
    fun onDownloadStart()
}
