/*
 * Declares Retrofit suspend endpoints for server time, speaker lists, sound-effect categories and
 * items, background-music upload and deletion, and raw downloads. Retrofit builds the
 * implementation. A ResponseBody from download has the type that
 * LocalService.writeResponseBodyToDisk takes to save it.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.bean.ServerUtcTimeBean
import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface NormalService {


    @GET("/api/v4/getUTCTime")
    suspend fun getUTCTime(): ServerUtcTimeBean

    // 音频合成的发音人
    @FormUrlEncoded
    @POST("/api/v4/getvoicelist")
    suspend fun getVoiceList(@Field("classifyid") classifyid: String, @Field("isorder") isorder:String = "0"): BaseResponse

    /**
     * Shares its path with getSoundEffect. The two differ only in the form field they send and the
     * type the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("/api/v4/getsoundeffect")
    suspend fun getSoundEffectClassify(@Field("isorder") isorder: String = "0"): SoundEffectClassifyData

    @FormUrlEncoded
    @POST("/api/v4/getsoundeffect")
    suspend fun getSoundEffect(@Field("classifyid") classifyid: String): SoundEffectData


    /**  背景音 */

    // 上传背景音
    @POST("/api/v4/CosUploadFileSimple")
    suspend fun uploadBgm(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
                          @Query("filename") filename: String,
                          @Query("maxsize") maxsize: String,
                          @Query("foldername") foldername: String,
                          @Query("chunk") chunk: String,
                          @Body body: RequestBody): BaseApiData<String>

    // 删除背景音
    @POST("/api/v4/DelCosFile")
    suspend fun delBgm(@Query("cosfilepath") cosfilepath: String): BaseApiData<String>

    @GET
    suspend fun download(@Url url: String): ResponseBody

}
