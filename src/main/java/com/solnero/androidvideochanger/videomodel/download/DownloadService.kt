/*
 * Retrofit endpoints that stream a file from a full URL, one as a suspend call and one as an
 * RxJava Flowable.
 */
package com.solnero.androidvideochanger.videomodel.download

import io.reactivex.Flowable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {

    @Streaming
    @GET
    suspend fun coroutinesDownload(@Url fileUrl: String): ResponseBody?

    @Streaming
    @GET
    fun rxJavaDownload(@Url fileUrl: String): Flowable<ResponseBody>
}
