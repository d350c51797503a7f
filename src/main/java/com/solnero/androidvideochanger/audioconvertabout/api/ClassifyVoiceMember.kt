/*
 * Serializable group of VoiceMember entries under one classify label, flagged by is_hot.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import java.io.Serializable

data class ClassifyVoiceMember(
    val classify: String,
    val list: List<VoiceMember>,
    var is_hot: Int = 0//是否展示hot标识

) : Serializable
