/*
 * Sends requests to the audio processing server through one shared Retrofit client. It can create
 * voice-extraction tasks, poll their state, stream a result file into a caller's OutputStream, and
 * upload a local file in 1 MiB chunks. Each request object has build() called on it before it is
 * handed to an AudioProcessService proxy. The upload keeps chunkIndex, serviceUrl and the open
 * FileInputStream as state captured by its operators, so each uploadAudio call has its own
 * counters. A subscriber sees UPLOADING items, then a 100% item, then UPLOAD_COMPLETE, or a single
 * ERROR item if setup fails.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.bean.FileUploadResp
import com.solnero.androidvideochanger.audioconvertabout.bean.ProcessState
import com.solnero.androidvideochanger.audioconvertabout.bean.TaskInfoResp
import com.solnero.androidvideochanger.audioconvertabout.bean.TaskStateResp
import com.solnero.androidvideochanger.audioconvertabout.bean.VoiceExtractionProcessInfo
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

import kotlin.math.ceil

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody

object AudioProcessRepository {
    /**
     * Set up once, when the object is first used. The interceptor adds a Connection: close header
     * to every request, and build() runs only after the base URL and interceptor are set.
     */
    private val retrofitManager: RetrofitManager = RetrofitManager.newInstance().apply {
        setBaseUrl("https://api.audio-service.example")
        addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request: Request = chain.request()
                    .newBuilder()
                    .addHeader("Connection", "close")
                    .build()
                return chain.proceed(request)
            }
        })
        build()
    }

    /**
     * Nothing is posted until the returned Flowable is subscribed.
     */
    fun createVoiceExtractionTask(audio_url: String): Flowable<TaskInfoResp> {
        val req: VoiceExtractionReq = VoiceExtractionReq(audio_url)
        req.build()
        return retrofitManager.create(AudioProcessService::class.java)
            .createVoiceExtractionTask(req)
    }

    fun queryTaskState(task_id: String): Flowable<TaskStateResp> {
        val req: TaskStateReq = TaskStateReq(task_id)
        req.build()
        return retrofitManager.create(AudioProcessService::class.java)
            .queryTaskState(req)
    }

    /**
     * Copies url into outputStream and emits DownloadProgress with current and total byte counts.
     * outputStream is written but not closed here, so the caller owns it.
     */
    fun downloadFile(
        url: String,
        outputStream: OutputStream
    ): Flowable<DownloadProgress> {
        return retrofitManager.create(AudioProcessService::class.java)
            .downLoadFile(url)
            .flatMap(object : Function<ResponseBody, Flowable<DownloadProgress>> {
                override fun apply(t: ResponseBody): Flowable<DownloadProgress> {
                    // Flowable.create turns an exception thrown in subscribe, such as a failed
                    // read or write, into onError. BUFFER keeps every progress item if the
                    // subscriber is slower than the copy loop.
                    return Flowable.create(object :
                        FlowableOnSubscribe<DownloadProgress> {
                        override fun subscribe(emitter: FlowableEmitter<DownloadProgress>) {
                            val inputStream: InputStream = t.byteStream()
                            try {
                            var current = 0L
                            var total = 0L
                            val b = ByteArray(1024 * 1024)
                            var len = 0
                            var lastCurrent = 0L
                            while ((inputStream.read(b).also { len = it }) != -1) {
                                val progress = DownloadProgress()
                                total = t.contentLength()
                                progress.total = total
                                outputStream.write(b, 0, len)
                                current += len
                                progress.current = current
                                // only emit when the whole percentage changes
                                if (100 * current / t.contentLength() != lastCurrent) {
                                    emitter.onNext(progress)
                                }
                                // Example: with a content length of 10,000,000, the first
                                // 1,048,576 bytes give 100*1048576/10000000 = 10, which differs
                                // from 0 and is emitted; reads whose whole percentage stays 0 emit
                                // nothing.
                                lastCurrent = 100 * current / t.contentLength()
                            }

                            } finally {
                                inputStream.close()
                            }
                            // Reached only when the loop hits end of stream, after the finally
                            // block has closed the input.
                            emitter.onComplete()
                        }
                    }, BackpressureStrategy.BUFFER)
                }

            })
            .subscribeOn(Schedulers.io())
    }

    //分片上传音频
    @JvmOverloads
    fun uploadAudio(
        path: String,
        startIndex: Int = 0
    ): Flowable<VoiceExtractionProcessInfo> {
        // chunkIndex is the next chunk to send, and it rises after each successful response.
        // serviceUrl holds a URL the server returned before the last chunk.
        var chunkIndex = startIndex
        var serviceUrl = ""
        var inputStream: FileInputStream? = null

        // The try covers only setup (sizing, hashing, opening and skipping). Failures after
        // subscription arrive as onError, not as the ERROR item below.
        return try {
            val file = File(path)
            // Example: a 2,621,440-byte file gives 2.5, so 3 chunks, the last one 524,288 bytes.
            val chunkCount = ceil(file.length() / 1048576f).toInt()
            var len = 0
            val buf = ByteArray(1048576)
            val fileMd5 = MD5Utils.getFileMd5(path)
            inputStream = FileInputStream(file)
            // A startIndex past the end is clamped to the last chunk, so that chunk is sent again.
            // With 3 chunks and startIndex 5, reading starts at byte 2,097,152 and range emits
            // only 2.
            if (chunkIndex >= chunkCount) {
                chunkIndex = chunkCount - 1
            }
            inputStream.skip((chunkIndex * 1048576).toLong())
            // Each index reads the next bytes from the shared stream as range emits it, so index t
            // lines up with the bytes read for it.
            val ydf = Flowable.range(chunkIndex, chunkCount - chunkIndex)
                .flatMap(object : Function<Int, Flowable<FileUploadResp>> {
                    override fun apply(t: Int): Flowable<FileUploadResp> {
                        // Once a response has supplied serviceUrl, the remaining chunks are not
                        // uploaded. Each gets a local response with code 10000, and only the last
                        // index carries serviceUrl.
                        return if (serviceUrl.isEmpty()) {
                            len = inputStream!!.read(buf)
                            val curChunkIndex = t
                            val uploadChunk =
                                UploadChunk(fileMd5, 1048576, curChunkIndex, chunkCount)
                            uploadChunk.build()
                            val body = MultipartBody.Builder()
                            // These !! calls need uploadChunk.build() to have filled the fields; a
                            // null throws and reaches the subscriber as onError.
                            body.addFormDataPart("deviceid", uploadChunk.deviceid!!)
                            body.addFormDataPart("timestamp", uploadChunk.timestamp!!.toString())
                            body.addFormDataPart("productinfo", uploadChunk.productinfo!!)
                            body.addFormDataPart(
                                "filemd5",
                                fileMd5
                            )
                            body.addFormDataPart("chunksize", uploadChunk.chunksize.toString())
                            body.addFormDataPart(
                                "chunkindex",
                                uploadChunk.chunkindex.toString()
                            )
                            body.addFormDataPart(
                                "chunkcount",
                                uploadChunk.chunkcount.toString()
                            )
                            body.addFormDataPart("datasign", uploadChunk.datasign!!)
                            // Only the first len bytes of buf form the part, so a short final
                            // chunk sends none of the previous chunk's bytes.
                            val fileBody = buf.toRequestBody("application/json".toMediaTypeOrNull(), 0, len)
                            body.addFormDataPart("file", file.name, fileBody)
                            body.setType(MultipartBody.FORM)
                            val multiBody = body.build()
                            retrofitManager.create(AudioProcessService::class.java)
                                .uploadAudio(multiBody)
                        } else {
                            val fileUploadResp = FileUploadResp()
                            fileUploadResp.code = 10000
                            if (t == chunkCount - 1) {
                                fileUploadResp.url =
                                    serviceUrl
                            }
                            Flowable.just(fileUploadResp)
                        }
                    }

                })
                .map(object : Function<FileUploadResp, VoiceExtractionProcessInfo> {
                    override fun apply(t: FileUploadResp): VoiceExtractionProcessInfo {
                        // A failed response ends the stream with ApiException carrying the current
                        // chunkIndex and chunkCount.
                        if (!t.isSuccess) {
                            throw ApiException("上传失败，当前上传分块：${chunkIndex}，总分块数：$chunkCount")
                        } else {
                            chunkIndex++
                            if (t.url.length > 0 && chunkIndex < chunkCount) {
                                serviceUrl = t.url
                            }
                        }
                        // Example: with 3 chunks from index 0, the second success gives chunkIndex
                        // 2 and 66%; the third gives 3, 100% and UPLOAD_COMPLETE.
                        return VoiceExtractionProcessInfo(
                            chunkIndex * 100 / chunkCount,
                            chunkIndex,
                            if (chunkIndex == chunkCount) ProcessState.UPLOAD_COMPLETE else ProcessState.UPLOADING,
                            t.url
                        )
                    }
                })
                .flatMap(object :
                    Function<VoiceExtractionProcessInfo, Flowable<VoiceExtractionProcessInfo>> {
                    override fun apply(t: VoiceExtractionProcessInfo): Flowable<VoiceExtractionProcessInfo> {
                        // The completion item is preceded by an UPLOADING item at 100, so progress
                        // reaches 100 before UPLOAD_COMPLETE arrives.
                        return if (t.state === ProcessState.UPLOADING) {
                            Flowable.just(t)
                        } else {
                            Flowable.just(
                                VoiceExtractionProcessInfo(
                                    100,
                                    chunkIndex,
                                    ProcessState.UPLOADING,
                                    t.url
                                ), t
                            )
                        }
                    }

                })
                .doFinally {
                    // Closes the file on completion, error or cancellation.
                    inputStream!!.close()
                }
            ydf
        } catch (e: Exception) {
            // Setup failed: the stream is closed if it was opened, and the caller gets one ERROR
            // item at 0 instead of an error signal.
            inputStream?.close()
            val ydf = Flowable.just(
                VoiceExtractionProcessInfo(
                    0,
                    0,
                    ProcessState.ERROR,
                    ""
                )
            )
            ydf
        }
    }
}
