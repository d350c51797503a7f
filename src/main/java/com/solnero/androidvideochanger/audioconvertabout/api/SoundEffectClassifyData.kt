/*
 * Reply from getSoundEffectClassify, which adds the category list to the BaseResponse fields.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse

data class SoundEffectClassifyData(
        val classify: List<SoundEffectClassify>
): BaseResponse()
