/*
 * Retrofit interface for the audio service: three POST endpoints send the given object as the body
 * and return a Flowable of the parsed reply.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.bean.FileUploadResp
import com.solnero.androidvideochanger.audioconvertabout.bean.TaskInfoResp
import com.solnero.androidvideochanger.audioconvertabout.bean.TaskStateResp

import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AudioProcessService {

    @POST("/api/v4/sub/chunk-upload/ae-audio")
    fun uploadAudio(@Body body: MultipartBody): Flowable<FileUploadResp>

    @POST("/api/v4/sub/ae-task/audio-separation")
    fun createVoiceExtractionTask(@Body req: VoiceExtractionReq): Flowable<TaskInfoResp>

    @POST("/api/v4/sub/ae-task/result")
    fun queryTaskState(@Body req: TaskStateReq): Flowable<TaskStateResp>

    @Streaming
    @GET
    fun downLoadFile(@Url url: String): Flowable<ResponseBody>
}
