package com.bravotra.soDynamicLoading

/**
 * Reports the stages of a dynamic load, from start through retry.
 */
interface DynamicLoadCallback {
    fun onLoadStart()
    fun onProgress(progress: Int)
    fun onLoadSuccess(dexPath: String, optimizationCount: Int)
    fun onLoadError(errorCode: Int, errorMessage: String)
    fun onCancel()
    fun onComplete()
    fun onRetry()
}
