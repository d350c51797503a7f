/*
 * Retrofit endpoint that posts a body built by the caller and parses the reply as
 * UserSourceOcpcResult.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface OcpcService {

    /**
     * 获取ocpc信息
     */
    @POST("common/get_utm_source")
    suspend fun getOcpc(@Body body: RequestBody):UserSourceOcpcResult
}
