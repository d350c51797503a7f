/*
 * Serializable speaker category with an id, a name and an order number.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import java.io.Serializable

data class SpeakerClassify(
    val classifyid: String,
    val classifyname: String,
    val orderno: Int
) : Serializable
