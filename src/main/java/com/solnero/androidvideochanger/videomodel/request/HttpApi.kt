/*
 * Declares the Retrofit endpoints as suspend functions that POST a prebuilt RequestBody. The two
 * file-manage calls decode into BaseHttpEntity lists, which fit HttpHandler.handleResult, while
 * the statistic, image-upload and ae-server calls return a raw JsonObject, which fits
 * handleResultString. Non-2xx responses are thrown as HttpException from the suspend call, and
 * HttpHandler.handleException turns them into codes.
 */
package com.solnero.androidvideochanger.videomodel.request

import com.google.gson.JsonObject
import com.solnero.androidvideochanger.videomodel.bean.BaseHttpEntity
import com.solnero.androidvideochanger.videomodel.bean.HomeCutSameTypeBean
import com.solnero.androidvideochanger.videomodel.bean.HomeItemBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface HttpApi {
    /**
     * These two set only the language header, so the content type comes from the RequestBody
     * passed in.
     */
    @Headers("Accept-Language:zh-CN")
    @POST("/filemanage2/public/filemanage/file/appdata")
    suspend fun postHomeItemList(@Body requestBody: RequestBody): BaseHttpEntity<ArrayList<HomeItemBean>>

    @Headers("Accept-Language:zh-CN")
    @POST("/filemanage2/public/filemanage/file/typedata")
    suspend fun postHomeCutSameType(@Body requestBody: RequestBody): BaseHttpEntity<ArrayList<HomeCutSameTypeBean>>

    /**
     * The leading slash makes each path resolve from the root of the base URL's host.
     */
    @POST("/api/statistic")
    @Headers(
        "Content-Type: application/json",
        "Accept-Language:zh-CN",
    )
    suspend fun postStatistic(@Body requestBody: RequestBody): JsonObject

    @POST("/api/v4/material/image-upload")
    @Headers(
        "Content-Type: application/json",
        "Accept-Language:zh-CN",
    )
    suspend fun postImageUpload(@Body requestBody: RequestBody): JsonObject

    @POST("/api/v4/material/ae-server/handle")
    @Headers(
        "Content-Type: application/json",
        "Accept-Language:zh-CN",
    )
    suspend fun postAeServerHandle(@Body requestBody: RequestBody): JsonObject

    @POST("/api/v4/material/ae-server/result")
    @Headers(
        "Content-Type: application/json",
        "Accept-Language:zh-CN",
    )
    suspend fun postAeServerResult(@Body requestBody: RequestBody): JsonObject
}
