/*
 * Saves a downloaded ResponseBody to targetPath inside ioExecute and returns a File for that path.
 * The body is copied through a byte buffer until the stream ends, and both streams are closed on
 * success and on failure.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.exception.ioExecute
import java.io.File
import okhttp3.ResponseBody

class LocalService {


    /**
     * 文件下载
     */
    suspend fun writeResponseBodyToDisk(
        body: ResponseBody,
        targetPath: String
    ): File = ioExecute {
        var inStream: java.io.InputStream? = null
        var outStream: java.io.FileOutputStream? = null
        try {
            // Each pass copies at most 4096 bytes, so a 10000-byte body takes three writes: 4096,
            // then 4096, then 1808 bytes.
            val fileReader = ByteArray(4096)
            body.contentLength()

            inStream = body.byteStream()
            outStream = java.io.FileOutputStream(targetPath)

            while (true) {
                val read = inStream!!.read(fileReader)

                // -1 marks the end of the stream. An empty body breaks on the first read and
                // leaves an empty file at targetPath.
                if (read == -1) {
                    break
                }

                outStream.write(fileReader, 0, read)

            }

            outStream.flush()

        } catch (e: Throwable) {
            // 出错时关闭已打开的流后再抛出
            inStream?.close()
            outStream?.close()
            throw e
        }

        inStream!!.close()
        outStream!!.close()

        File(targetPath)
    }
}
