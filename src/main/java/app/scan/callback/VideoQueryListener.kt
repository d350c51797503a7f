package app.scan.callback

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem

/**
 * Each ready callback carries its own VideoLimitListener for rejecting the last selection.
 */
interface VideoQueryListener {

    /**
     * 视频查询监听
     *
     * @param videoList 视频
     * @param listener 回调视频限制
     */
    fun onFileSelectChange(videoList: List<FileItem>, tabIndex: Int,
                      listener: VideoLimitListener)

}
