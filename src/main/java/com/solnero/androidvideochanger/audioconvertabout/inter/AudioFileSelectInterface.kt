/*
 * Callback for selecting an audio file from a list, giving the source, path and position.
 */
package com.solnero.androidvideochanger.audioconvertabout.inter

import com.solnero.androidvideochanger.audioconvertabout.enums.EnFileSource

interface AudioFileSelectInterface {
    fun onItemClickBtn(source: EnFileSource, path: String, position: Int)
}
