/*
 * Suspend helpers that move file data over HTTP on the IO dispatcher. One streams a URL into a
 * local file and reports percent progress. The other two each send one fixed-size block of a local
 * file and return the server's reply text. Each logs its arguments, runs its blocking work inside
 * withContext(Dispatchers.IO) and rethrows failures through toAppException. For the block uploads,
 * the byte offset read is curBlockNum times blockLength.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.util.Log

import com.solnero.androidvideochanger.audioconvertabout.exception.toAppException

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun onDownloadFileBlock(
    uploadUrl:String,
    outputFile: File,
    callbackProgress :(Double)->Unit
) {
    return withContext(Dispatchers.IO) {
        Log.d("FileToTextModel", "onDownloadFileBlock ${uploadUrl} ${outputFile.absolutePath}")
        // Reports 0.0 before connecting, so the listener starts at zero even when no later
        // progress arrives.
        callbackProgress(0.0)
        var count: Int
        var total:Int =0
        try {
            val url = URL(uploadUrl)
            val conn = url.openConnection()
            conn.connect()
            // contentLength is -1 when the server sends no length; the check below then skips
            // progress reports entirely rather than dividing by it.
            val lengthOfFile = conn.contentLength
            val input: InputStream = BufferedInputStream(url.openStream())
            input.use {
            val output: OutputStream = FileOutputStream(outputFile)
            output.use {
            val data = ByteArray(1024*10)
            while (true){
                // read may fill less than the 10 KB buffer, so only count bytes are written and
                // added to total.
                count = input.read(data)
                if(count==-1){
                    break
                }
                total+=count
                output.write(data,0,count)
                if (lengthOfFile > 0) {
                    // Percent of bytes received so far; for example, 10240 of 40960 bytes gives
                    // 25.0, and 100.0 is reached only when total equals the advertised length.
                    val progress = 100 * (total.toDouble() / lengthOfFile.toDouble())
                    Log.d("","${progress}")
                    callbackProgress(progress)
                }
            }
            output.flush()
            }
            input.close()
            }
        }catch (e:Exception){
            // Any failure, whether connecting, reading or writing, is rethrown, and outputFile may
            // already hold a partial copy by then.
            Log.d("","doHttpConnection ${e.message}")
            throw e.toAppException()
        }
    }

}

suspend fun onUploadFileBlock(
    uploadUrl:String,
    curBlockNum: Int,
    blockLength: Int,
    file: File
): String{
    return withContext(Dispatchers.IO){
        Log.d("FileToTextModel", "onUploadFileBlock uploadUrl:${uploadUrl} " +
                "curBlockNum:${curBlockNum} " +
                "blockLength:${blockLength} fileName:${file.name}")
        try {
            // Read block number curBlockNum of the file and post it as multipart form data
            val randomAccessFile = RandomAccessFile(file, "r")
            val blockSize = blockLength
            val bB = ByteArray(blockSize)
            val len = randomAccessFile.use {
                // The offset is block number times block length; for example, block 2 of 1024-byte
                // blocks starts at byte 2048.
                randomAccessFile.seek((curBlockNum * blockSize).toLong())
                randomAccessFile.read(bB)
            }
            // The last block may be short: with a 2500-byte file, block 2 reads 452 bytes, and
            // only those 452 bytes are sent.
            val autBB = ByteArray(len)
            System.arraycopy(bB, 0, autBB, 0, len)
            val client = OkHttpClient().newBuilder()
                .build()
            val mediaType: MediaType? = "application/octet-stream".toMediaTypeOrNull()
            val requestBody: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file", file.name,
                    autBB.toRequestBody(mediaType)
                )
                .build()
            val request: Request = Request.Builder()
                .url(uploadUrl)
                .method("POST", requestBody)
                .build()
            // execute blocks this IO thread until the reply arrives; the status code is not
            // inspected, and whatever body text arrives is returned, or an empty string if there
            // is none.
            val response = client.newCall(request).execute()
            val result = response.body?.string()?:""
            response.close()
            Log.d("FileToTextModel", "onUploadFileBlock result $result")
            result
        }catch (e:IOException){
            Log.e("FileToTextModel", "onUploadFileBlock error $e")
            throw e.toAppException()
        }

    }
}

suspend fun onUploadFileBlockHttp(
    uploadUrl:String,
    curBlockNum: Int,
    blockLength: Int,
    file: File
): String {
    return withContext(Dispatchers.IO){
        Log.d("FileToTextModel", "onUploadFileBlock uploadUrl:${uploadUrl} " +
                "curBlockNum:${curBlockNum} " +
                "blockLength:${blockLength} fileName:${file.name}")
        try {
            // Reading and sending the block is left to BaseHttpUploadUtils.uploadFile, given the
            // file's absolute path; here any Exception is converted, not only IOException.
            val result = BaseHttpUploadUtils.uploadFile(uploadUrl,file.absolutePath,curBlockNum,blockLength)
            Log.d("FileToTextModel", "onUploadFileBlock result $result")
            result
        }catch (e:Exception){
            throw e.toAppException()
        }
    }

}
