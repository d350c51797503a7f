/*
 * Request bean carrying the audio URL for a voice extraction call.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.bean.BaseRequestBean

data class VoiceExtractionReq(var audio_url: String) : BaseRequestBean()
