/*
 * Callbacks for an audio list item's play button, set button and seek, each given the item and its
 * position.
 */
package com.solnero.androidvideochanger.audioconvertabout.callback

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem

interface ImportAudioAdapterCallback {


    fun onImportAudioAdapterPlayerBtn(item: FileItem, position: Int)

    fun onImportAudioAdapterSetBtn(item: FileItem, position: Int)

    /**
     * Seek also passes the new progress value.
     */
    fun onImportAudioAdapterSeek(item: FileItem, position: Int, progress: Int)
}
