/*
 * Declares the three task calls. Each posts a raw `RequestBody` the caller has already encoded and
 * reads the reply as a nullable bean. The paths have no leading slash, so Retrofit resolves them
 * against the client's base URL.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean
import com.solnero.androidvideochanger.audioconvertabout.translate.DownloadUrlTaskBean

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface TaskTranslateService {



	@POST("api/v4/uploadpar")
	suspend fun createTask(@Body body: RequestBody): AddTaskBean?

	@POST("api/v4/taskdown")
	suspend fun requestTaskDownload(@Body body: RequestBody): DownloadUrlTaskBean?


	@POST("api/v4/taskstate")
	suspend fun requestTaskState(@Body body: RequestBody): TaskResponse?
}
