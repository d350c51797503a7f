package com.solnero.androidvideochanger.videomodel.cutsame

import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.Md5Util
import com.solnero.androidvideochanger.audioconvertabout.bean.FileUploadResp
import com.solnero.androidvideochanger.audioconvertabout.bean.ProcessState
import com.solnero.androidvideochanger.videomodel.request.HttpRequest
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.TreeMap
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.max

/**
 * Uploads a file to the task server in 1 MiB chunks (the chunk upload the audio tools use, on
 * the app's base URL setting), each signed with the device id, the server time difference and
 * the product info this repository was made with. The reply to the last chunk carries the file's
 * url.
 */
class UploadFileRepository(
    private val deviceId: String,
    private val timeDifference: Long,
    private val productInfo: String
) {

    interface ChunkUploadApi {
        @POST("/api/v4/sub/chunk-upload/ae-audio")
        fun uploadChunk(@Body body: MultipartBody): Call<FileUploadResp>
    }

    private var mimeType: String = "application/octet-stream"

    /**
     * Uploads the chunks one after the other, on an io thread; emits once, when the last chunk is
     * in, with the file's url. A failed chunk ends it with an error.
     */
    fun uploadFile(file: File, type: FileType): Observable<UploadFileProgressInfo> {
        mimeType = type.mimeType
        val chunkCount = max(1, ceil(file.length() / CHUNK_SIZE.toDouble()).toInt())
        val inputStream = FileInputStream(file)
        val uploader = ChunkUploader(
            Ref.IntRef(), inputStream, ByteArray(CHUNK_SIZE), this,
            Md5Util.fileMd5(file), file.name, 0, chunkCount, file
        )
        return Observable.range(0, chunkCount)
            .map(uploader)
            .map { it as UploadFileProgressInfo }
            .filter { it.state == ProcessState.UPLOAD_COMPLETE }
            .doFinally { inputStream.close() }
            .subscribeOn(Schedulers.io())
    }

    private fun chunkBody(
        uploadToken: String,
        fileName: String,
        index: Int,
        chunkCount: Int,
        data: ByteArray,
        length: Int
    ): MultipartBody {
        val params = TreeMap<String, String>()
        params["deviceid"] = Md5Util.md5(deviceId)
        params["timestamp"] = (System.currentTimeMillis() / 1000 + timeDifference).toString()
        params["productinfo"] = productInfo
        params["filemd5"] = uploadToken
        params["chunksize"] = CHUNK_SIZE.toString()
        params["chunkindex"] = index.toString()
        params["chunkcount"] = chunkCount.toString()
        val sign = params.entries.joinToString("&") { "${it.key}=${it.value}" }
        params["datasign"] = Md5Util.md5(sign + "SIGN_SALT_PLACEHOLDER")
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in params) {
            builder.addFormDataPart(key, value)
        }
        builder.addFormDataPart(
            "file", fileName,
            data.toRequestBody(mimeType.toMediaTypeOrNull(), 0, length)
        )
        return builder.build()
    }

    companion object {
        private const val CHUNK_SIZE = 1024 * 1024

        /**
         * Reads chunk index of the file into buffer and uploads it; indexRef counts the chunks
         * done.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun buildChunkBody(
            indexRef: Ref.IntRef,
            inputStream: FileInputStream,
            buffer: ByteArray,
            repository: UploadFileRepository,
            uploadToken: String,
            fileName: String,
            chunkOffset: Int,
            chunkCount: Int,
            sourceFile: File,
            index: Int
        ): UploadFileProgressInfo {
            val length = max(0, inputStream.read(buffer))
            if (length == 0 && sourceFile.length() > 0) {
                throw IOException("Chunk $index of ${sourceFile.name} can't be read")
            }
            val body = repository.chunkBody(uploadToken, fileName, index, chunkCount, buffer, length)
            val reply = HttpRequest.getService(ChunkUploadApi::class.java).uploadChunk(body).execute().body()
            if (reply == null || !reply.isSuccess) {
                throw IOException("上传失败，当前上传分块：$index，总分块数：$chunkCount")
            }
            indexRef.element = index + 1
            val done = indexRef.element - chunkOffset
            return UploadFileProgressInfo(
                progress = done * 100 / (chunkCount - chunkOffset),
                index = index,
                code = reply.code ?: 0,
                message = reply.message ?: "",
                state = if (indexRef.element == chunkCount) ProcessState.UPLOAD_COMPLETE else ProcessState.UPLOADING,
                url = reply.url
            )
        }
    }
}
