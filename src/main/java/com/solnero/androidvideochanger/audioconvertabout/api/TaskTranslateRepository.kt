/*
 * Keeps one shared Retrofit client for three task calls: create, state and download. The client is
 * built once, when the object is first used. Each call makes a `TaskTranslateService` from that
 * client, forwards the caller's body unchanged and returns the parsed reply.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean
import com.solnero.androidvideochanger.audioconvertabout.translate.DownloadUrlTaskBean

import okhttp3.Interceptor
import okhttp3.RequestBody

object TaskTranslateRepository {

    private var retrofitManager: RetrofitManager = RetrofitManager
        .newInstance().apply {
            setBaseUrl("https://app.converter.example")
            addInterceptor( Interceptor { chain ->
                val request = chain.request().newBuilder().apply {
                    // Each request asks the server to close the connection after its reply rather
                    // than keep it open for reuse.
                    addHeader("Connection","close")
                }.build()
                chain.proceed(request)
            } )
            // Runs after the base URL and interceptor are set, so the built client has both.
            build()
        }
    suspend fun createTask(body: RequestBody): AddTaskBean? {
        return retrofitManager.create(TaskTranslateService::class.java).createTask(body)
    }

    suspend fun requestTaskDownload(body: RequestBody): DownloadUrlTaskBean? {
        return retrofitManager.create(TaskTranslateService::class.java).requestTaskDownload(body)
    }

    suspend fun requestTaskState(body: RequestBody): TaskResponse? {
        return retrofitManager.create(TaskTranslateService::class.java).requestTaskState(body)
    }
}
