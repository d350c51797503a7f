package com.solnero.androidvideochanger.audioconvertabout.api

/**
 * @param is_get_ABTest  cloud控制是否从abtest获得后续的控制,  空/"" 表示否
 */
data class ControlData(
    val is_get_ABTest: String? = ""
)
