/*
 * Retrofit interface for the translation backend. Each method POSTs a caller-built RequestBody to
 * a relative api/v4 path and returns the reply as a typed bean. All but one return an RxJava
 * Observable.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.FastTextTranslateBean
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface TranslationService {

    /**
     * With Retrofit's RxJava adapter, the request is sent only when the returned Observable is
     * subscribed.
     */
    @POST("api/v4/quickfanyi")
    fun quickTranslateRx(@Body body: RequestBody): Observable<FastTextTranslateBean>

    /**
     * Same endpoint as quickTranslateRx, exposed as a suspend call instead of Observable.
     */
    @POST("api/v4/quickfanyi")
    suspend fun quickTranslate(@Body body: RequestBody): FastTextTranslateBean

    /**
     * The reply is an UploadPraResponse with task tag, token and timestamp.
     */
    @POST("api/v4/uploadpar")
    fun createTask(@Body body: RequestBody): Observable<UploadPraResponse>

    @POST("api/v4/taskdown")
    fun taskDownLoadUrl(@Body body: RequestBody): Observable<DownloadUrlTaskBean>

    /**
     * The reply is a TaskResponse describing the queried task.
     */
    @POST("api/v4/taskstate")
    fun getTask(@Body body: RequestBody): Observable<TaskResponse>

    /**
     * The reply carries only BaseResponse's code and message.
     */
    @POST("api/v4/uploadtext")
    fun uploadContext(@Body body: RequestBody): Observable<BaseResponse>

}
