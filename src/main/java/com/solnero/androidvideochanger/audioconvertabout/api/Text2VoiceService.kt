/*
 * Retrofit interface for the text-to-speech backend, where each suspend method sends a
 * form-encoded POST with the client field or request fields and returns a BaseApiData wrapper.
 * voicemember and bgmusic fetch the voice list and background-music map. texttoaudio submits text,
 * voice and rate settings, and textTaskInfo looks up a taskId; both return Text2VoiceData.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Text2VoiceService {
    @POST("v1/alivoice/voicemember")
    @FormUrlEncoded
    suspend fun voicemember(@Field("client") client: String = "android"): BaseApiData<List<ClassifyVoiceMember>>

    @POST("v1/alivoice/bgmusic")
    @FormUrlEncoded
    suspend fun bgmusic(@Field("client") client: String = "android"): BaseApiData<Map<String, BackGroundVoiceData>>

    @POST("v1/alivoice/texttoaudio")
    @FormUrlEncoded
    suspend fun texttoaudio(
        @Field("text") text: String,
        @Field("voice") voice: String,
        @Field("supplier") supplier: String,
        @Field("volume") volume: String,
        @Field("speech_rate") speech_rate: String,
        @Field("sample_rate") sample_rate: String = "16000",
        @Field("pitch_rate") pitch_rate: String = "5",
        @Field("format") format: String = "mp3",
        @Field("title") title: String = "one_key_record_${System.currentTimeMillis()}"
    ): BaseApiData<Text2VoiceData>

    @POST("v1/alivoice/textTaskInfo")
    @FormUrlEncoded
    suspend fun textTaskInfo(@Field("taskId") taskId: String): BaseApiData<Text2VoiceData>
}
