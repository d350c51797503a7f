/*
 * Reply from getSoundEffect, carrying the sound-effect items of one category.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse

data class SoundEffectData(
        val data: List<SoundEffect>
): BaseResponse()
