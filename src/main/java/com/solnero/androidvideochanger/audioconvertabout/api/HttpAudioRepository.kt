/*
 * Singleton that configures one RetrofitManager on first access and forwards task creation,
 * download and state requests to TaskTranslateService. The init block sets the base URL and adds
 * an interceptor that puts a Connection: close header on every request, all before build, so every
 * later create call works on that setup.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean
import com.solnero.androidvideochanger.audioconvertabout.translate.DownloadUrlTaskBean
import okhttp3.RequestBody

object HttpAudioRepository {

    private var retrofitManager = RetrofitManager.newInstance()

    init {
        retrofitManager.setBaseUrl("https://service.example")
        retrofitManager.addInterceptor {
            it.proceed(it.request().newBuilder().addHeader("Connection", "close").build())
        }
        retrofitManager.build()
    }

    /**
     * Each method calls create for TaskTranslateService and returns its nullable result as is.
     */
    suspend fun createTask(body: RequestBody): AddTaskBean? {
        return retrofitManager.create(TaskTranslateService::class.java).createTask(body)
    }

    suspend fun requestTaskDownload(body: RequestBody): DownloadUrlTaskBean? {
        return retrofitManager.create(TaskTranslateService::class.java).requestTaskDownload(body)
    }

    suspend fun requestTaskState(
        body: RequestBody,
    ): TaskResponse? {
        return retrofitManager.create(TaskTranslateService::class.java).requestTaskState(body)
    }

}
