package app.scan.callback

/**
 * Called to reject the last selection, with the number of videos already checked.
 */
interface VideoLimitListener {

    /**
     * 视频限制监听
     */
    fun videoLimit(checkedCount: Int)
}
