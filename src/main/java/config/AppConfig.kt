package config

import app.analytics.FileHelper

/**
 * Where the audio tools save their results, and the web pages the recorder links to (under the
 * app's H5 host, app.common.AppConfig.H5PageUrl, so they follow the one server setting).
 */
object AppConfig {

    /** The app's folder in the shared Music directory. */
    @JvmStatic
    val audioDir: String
        get() = FileHelper.getMusicAppPath()

    @JvmStatic
    fun getAudioOutputDir(): String = audioDir

    object StorageDirs {
        @JvmStatic
        fun audioDir(): String = AppConfig.audioDir
    }

    /** How to show the touches (video track) while recording. */
    @JvmStatic
    val showTrackUrl: String
        get() = app.common.AppConfig.H5PageUrl + "/notice/show_track.html"

    /** How to let the floating window show on this phone. */
    @JvmStatic
    val floatingWindowNoticeUrl: String
        get() = app.common.AppConfig.H5PageUrl + "/notice/floating_window.html"

    /** The customer service page. */
    @JvmStatic
    fun getServiceLink(): String = app.common.AppConfig.H5PageUrl + "/service/index.html"
}
