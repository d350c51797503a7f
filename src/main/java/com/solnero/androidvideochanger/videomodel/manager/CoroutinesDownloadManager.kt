package com.solnero.androidvideochanger.videomodel.manager

import com.solnero.androidvideochanger.videomodel.download.DownloadService
import com.solnero.androidvideochanger.videomodel.request.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * Downloads one file into a folder from a coroutine; the callbacks run on the main thread.
 */
object CoroutinesDownloadManager {

    /**
     * The file keeps the last part of the url as its name; onSuccess gets its path.
     */
    suspend fun download(
        dirPath: String,
        url: String,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        try {
            val body = HttpRequest.getService(DownloadService::class.java).coroutinesDownload(url)
                ?: throw IOException("No body for $url")
            val name = url.substringAfterLast('/').substringBefore('?')
                .ifEmpty { "download_${System.currentTimeMillis()}" }
            val file = File(dirPath, name)
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            withContext(Dispatchers.Main) { onSuccess(file.absolutePath) }
        } catch (e: IOException) {
            withContext(Dispatchers.Main) { onError(e) }
        } catch (e: RuntimeException) {
            withContext(Dispatchers.Main) { onError(e) }
        }
    }
}
