/*
 * Posts a form with one classify id and gets its voice list. `isorder` is sent as "0" unless the
 * caller passes another value.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SpeakerService {
	@POST("/api/v4/getvoicelist")
	@FormUrlEncoded
	suspend fun getVoiceList(@Field("classifyid") type: String, @Field("isorder") isorder: String = "0"): SpeakerClassifyData
}
