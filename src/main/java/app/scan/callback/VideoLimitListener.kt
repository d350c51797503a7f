package app.scan.callback

/**
 * Called with a duration; this interface does not fix its unit.
 */
interface VideoLimitListener {

    /**
     * 视频限制监听
     */
    fun videoLimit(duration: Int)
}
