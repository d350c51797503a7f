/*
 * Serializable id and name pair for one sound-effect category.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import java.io.Serializable

data class SoundEffectClassify(
        val classifyid: String,
        val classifyname: String
): Serializable
