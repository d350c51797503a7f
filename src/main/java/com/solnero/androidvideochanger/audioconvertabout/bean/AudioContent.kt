/*
 * Mutable string value with a selection flag, empty and unselected by default.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

data class AudioContent(
    var value: String = "",
    var selected:Boolean = false
)
