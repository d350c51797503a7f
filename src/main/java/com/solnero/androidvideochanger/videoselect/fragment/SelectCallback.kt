package com.solnero.androidvideochanger.videoselect.fragment

import app.scan.callback.VideoLimitListener
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem

/**
 * Told by a picker page (video tab or file manager) of the files now ticked on it, with the
 * page's tab index; the host calls videoLimitCallback to reject the last tick.
 */
interface SelectCallback {
    fun onFileSelectChange(scanflieList: List<FileItem>, tabIndex: Int, videoLimitCallback: VideoLimitListener)
}
