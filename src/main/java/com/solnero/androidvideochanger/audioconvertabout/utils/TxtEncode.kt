/*
 * Names the text encoding choices as plain constants with no behavior.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

enum class TxtEncode {
    GB2312, UTF_16, Unicoce, Utf_8
}
