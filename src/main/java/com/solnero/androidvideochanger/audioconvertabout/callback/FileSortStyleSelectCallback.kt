/*
 * Callbacks report a chosen sort style, which may be null, or a cancelled choice.
 */
package com.solnero.androidvideochanger.audioconvertabout.callback

import com.solnero.androidvideochanger.videoselect.scan.bean.EnFileSortStyle

interface FileSortStyleSelectCallback {
    fun onFileSortStyleSelect(style: EnFileSortStyle?)

    fun onCancelSelect()
}
