package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import java.io.File
import java.io.RandomAccessFile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Blocking block upload: posts bytes chunk * blockSize (at most blockSize of them) of the file at
 * filePath as the multipart part "file" and returns the response body text ("" without a body).
 */
object BaseHttpUploadUtils {

    @JvmStatic
    fun uploadFile(url: String, filePath: String, chunk: Int, blockSize: Int): String {
        val file = File(filePath)
        val block = RandomAccessFile(file, "r").use { randomAccessFile ->
            val buffer = ByteArray(blockSize)
            randomAccessFile.seek(chunk.toLong() * blockSize)
            val len = randomAccessFile.read(buffer).coerceAtLeast(0)
            buffer.copyOf(len)
        }
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, block.toRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .build()
        val request = Request.Builder().url(url).post(requestBody).build()
        OkHttpClient().newCall(request).execute().use { response ->
            return response.body?.string() ?: ""
        }
    }
}
