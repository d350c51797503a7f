/*
 * Reply holding speaker items and a nullable list of speaker categories.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse

data class SpeakerClassifyData(
    val classify: List<SpeakerClassify>?,
    val data: List<SpeakerNewBean>
): BaseResponse()
