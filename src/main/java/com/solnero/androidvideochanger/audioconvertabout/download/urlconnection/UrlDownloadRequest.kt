/*
 * Downloads a URL into a file and reports start, progress, completion or error through
 * DownloadCallback on the main thread. request launches a main-thread coroutine that resets the
 * retry count, calls onDownloadStart, switches to IO for doHttpConnectionWithRetry, then picks
 * complete or error from its Boolean. The retry wrapper re-enters doHttpConnection while sharing
 * the mTry counter.
 */
package com.solnero.androidvideochanger.audioconvertabout.download.urlconnection

import android.util.Log
import androidx.annotation.WorkerThread
import com.solnero.androidvideochanger.audioconvertabout.download.data.DownloadArg
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UrlDownloadRequest(val url: String, val filePath: String) {
    companion object {
        const val TAG = "UrlDownloadThread"
    }

    internal val downloadArg = DownloadArg(url, filePath)
    private var mJob: Job? = null
    /**
     * Counts retries after IOException; request resets it to 0 before each transfer.
     */
    private var mTry = 0

    @WorkerThread
    private fun doHttpConnection(scope: CoroutineScope, strUrl: String, callback: DownloadCallback?): Boolean {
        Log.d(TAG, "doHttpConnection ")
        val url = URL(strUrl)
        val urlConn = url.openConnection()
        urlConn.connect()
        // This is -1 when the server sends no length, and then no progress callbacks are posted.
        val contentLength = urlConn.getContentLength()

        BufferedInputStream(url.openStream()).use { input ->
            FileOutputStream(downloadArg.targetFileAbsPath).use { output ->
                var data = ByteArray(1024)
                var total = 0
                var count: Int
                do {
                    count = input.read(data)
                    if (count != -1) {
                        total += count
                        output.write(data, 0, count)
                        if (contentLength > 0) {
                            // Percent of bytes read so far, e.g. 1024 of 2048 bytes gives 50.0,
                            // sent as 50.
                            val per = (100 * (total.toDouble() / contentLength))
                            Log.d("", "" + per)
                            // Each chunk launches a Main coroutine in the passed scope, so
                            // progress reaches the callback on the main thread.
                            scope.launch(Dispatchers.Main) {
                                callback?.onDownloadProgress(downloadArg, per.toInt())
                            }
                        }
                    }
                } while (count != -1)
                output.flush()
                input.close()
            }
        }
        return true
    }

    // Retries the download up to 3 times when an IOException occurs
    @WorkerThread
    internal fun doHttpConnectionWithRetry(scope: CoroutineScope, strUrl: String, callback: DownloadCallback?): Boolean {
        var ret = false
        try {
            ret = doHttpConnection(scope, strUrl, callback)
        } catch (e: Exception) {
            // Only IOException retries, and only while mTry is below 3, so a transfer gets at most
            // four attempts; any other exception returns false at once.
            if (e is IOException && mTry < 3) {
                mTry++
                return doHttpConnectionWithRetry(scope, strUrl, callback)
            } else {
                ret = false
            }
        }
        return ret
    }

    fun request(callback: DownloadCallback?) {
        Log.d(TAG, "request url:${downloadArg.urlStr} 保存:${downloadArg.targetFileAbsPath}")
        // The callbacks update dialogs and show toasts, so they run on the main thread; only the
        // transfer runs on IO.
        mJob = GlobalScope.launch(Dispatchers.Main) {
            mTry = 0
            callback?.onDownloadStart(downloadArg)
            var isSuccess = true
            // Suspends the main coroutine until the transfer and its retries finish; the progress
            // launches are children of this scope, so it waits for them too.
            withContext(Dispatchers.IO) {
                isSuccess = doHttpConnectionWithRetry(this, downloadArg.urlStr, callback)
            }
            if (isSuccess) {
                callback?.onDownloadComplete(downloadArg)
            } else {
                callback?.onDownloadError(downloadArg)
            }
            mJob?.cancel()
        }
    }

}
