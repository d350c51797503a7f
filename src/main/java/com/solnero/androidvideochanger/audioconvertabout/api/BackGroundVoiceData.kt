/*
 * Named group of background sounds; id sits outside the constructor, so equality ignores it.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import java.io.Serializable

data class BackGroundVoiceData(
    val name: String, val list: List<BackGroundVoice>
) : Serializable {
    var id: String = ""
}
