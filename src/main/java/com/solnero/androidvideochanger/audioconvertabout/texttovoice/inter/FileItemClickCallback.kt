/*
 * Declares one callback that hands a list of ScanFileBean, a chosen position and a
 * VideoLimitListener to its implementer.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.inter

import app.scan.callback.VideoLimitListener
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean

interface FileItemClickCallback {
    fun onSelectFileAdapter(
        recordData: List<ScanFileBean>, position: Int,
        videoLimitListener: VideoLimitListener
    )

}
