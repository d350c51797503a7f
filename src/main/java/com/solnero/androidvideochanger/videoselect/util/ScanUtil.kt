/*
 * Collects media helpers for a video picker: checking that a path loads into a playable scene,
 * pulling a first-frame thumbnail, reading duration, matching extensions against fixed video and
 * audio lists, and labelling a file by the storage folder prefix it sits under. The suspend
 * helpers move blocking work onto the IO dispatcher and turn any exception into false or null. The
 * folder prefixes are built once from the external storage root, and the classifier expects the
 * caller to pass an already lowercased path.
 */
package com.solnero.androidvideochanger.videoselect.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alvaza.VirtualVideo
import com.alvaza.VirtualVideoView
import com.alvaza.models.Scene
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ScanUtil {

    /**
     * Tests playability by building a one-scene video. The view is created on the caller's
     * dispatcher and only build runs on IO. Any exception from adding the media or building is
     * logged and yields false, so false covers both missing files and unsupported formats.
     */
    @JvmStatic
    suspend fun isCanPlay(filePath: String, context: Context): Boolean {
        return try {
            val scene = VirtualVideo.createScene()
            scene.addMedia(filePath)
            val virtualVideo = VirtualVideo()
            virtualVideo.addScene(scene)
            val view = VirtualVideoView(context, null)
            withContext(Dispatchers.IO) {
                virtualVideo.build(view)
            }
            true
        } catch (e: Exception) {
            Log.e("ScanUtil", e.toString())
            false
        }
    }

    /**
     * Read once when the object is initialised, and every prefix below is derived from it, so a
     * later change of storage root is not picked up.
     */
    private val externalStorageDir: File = Environment.getExternalStorageDirectory()
    private val cameraPath = "${externalStorageDir.absolutePath}/Dcim/Camera"
    /**
     * Most prefixes are lowercased here so they compare directly against the lowercased path given
     * to getFileSourceType; those left mixed-case are lowercased at the comparison instead.
     */
    private val dingTalkPath = "${externalStorageDir.absolutePath}/DingTalk".lowercase()
    private val weComFileCachePath =
        "${externalStorageDir.absolutePath}/Tencent/WeixinWork/filecache".lowercase()
    private val weComDcimPath = "${externalStorageDir.absolutePath}/Dcim/WeixinWork".lowercase()
    private val larkPath = "${externalStorageDir.absolutePath}/Movies/Lark".lowercase()
    private val baiduNetdiskPath =
        "${externalStorageDir.absolutePath}/BaiduNetdisk".lowercase()
    private val weiyunPath =
        "${externalStorageDir.absolutePath}/Android/data/com.qq.qcloud/files/Tencent/weiyun"
    private val weiyunFilesPath =
        "${externalStorageDir.absolutePath}/微云保存的文件"
    private val aliYunPath =
        "${externalStorageDir.absolutePath}/AliYunPan"
    private val mobileQqPath =
        "${externalStorageDir.absolutePath}/Tencent/MobileQQ".lowercase()
    private val mobileQqDataPath =
        "${externalStorageDir.absolutePath}/Android/data/com.tencent.mobileqq".lowercase()
    private val qqMailPath =
        "${externalStorageDir.absolutePath}/Download/QQMail".lowercase()
    private val qqPicturesPath =
        "${externalStorageDir.absolutePath}/Pictures/QQ".lowercase()
    private val weChatPath =
        "${externalStorageDir.absolutePath}/Tencent/MicroMsg".lowercase()
    private val weChatDataPath =
        "${externalStorageDir.absolutePath}/Android/data/com.tencent.mm".lowercase()
    private val weiXinPicturesPath =
        "${externalStorageDir.absolutePath}/Pictures/WeiXin".lowercase()
    private val appVideoPath =
        "${externalStorageDir.absolutePath}/Dcim/androidvideochanger".lowercase()
    private val appMusicPath =
        "${externalStorageDir.absolutePath}/Music/androidvideochanger".lowercase()

    /**
     * Returns null instead of throwing when no frame can be decoded. submit().get() blocks until
     * the bitmap is ready, which is why it runs inside the IO context; the application context
     * keeps the request apart from any activity lifecycle.
     */
    @JvmStatic
    suspend fun getVideoThumbByGlide(context: Context, path: String): Bitmap? {
        return try {
            withContext(Dispatchers.IO) {
                // Decode the first frame of the video as the thumbnail
                return@withContext Glide.with(context.applicationContext)
                    .applyDefaultRequestOptions(RequestOptions().frame(0L)).asBitmap()
                    .load(path).submit().get()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Entries keep the leading dot and are lowercase, the same form getFileExtension returns, so
     * its result can be checked with contains.
     */
    @JvmStatic
    fun getVideoExtensions(): List<String> {
        return listOf(
            ".mp4",
            ".mov",
            ".mkv",
            ".avi",
            ".wmv",
            ".m4v",
            ".mpg",
            ".flv",
            ".webm",
            ".3gp",
            ".f4v",
            ".mpeg",
            ".3g2",
            ".asf",
            ".mts",
            ".m2ts",
            ".ts",
            ".dv",
            ".ogv",
            ".h264",
            ".amv",
            ".mtv",
            ".trp",
            ".rm",
            ".rmvb"
        )
    }

    /**
     * Same dotted lowercase form as the video list; several entries, such as .h264 and .rmvb, are
     * in both lists, so one extension can pass either check.
     */
    @JvmStatic
    fun getAudioExtensions(): List<String> {
        return listOf(
            ".h264",
            ".amv",
            ".mtv",
            ".trp",
            ".dat",
            ".rm",
            ".rmvb",
            ".mp3",
            ".wav",
            ".flac",
            ".m4a",
            ".wma",
            ".ogg",
            ".aac",
            ".ape",
            ".m4r",
            ".ac3",
            ".amr"
        )
    }

    // Classifies a lowercased file path by the app folder it was saved in
    @JvmStatic
    fun getFileSourceType(lowFilePath: String): String {
        // Branches are tried top to bottom and the first matching prefix wins. Matching is a
        // case-sensitive startsWith, so a path that still has uppercase letters falls through to
        // OTHER; for example root/DCIM/Camera/a.mp4, once lowercased, returns CAMERA.
        return if (lowFilePath.startsWith(mobileQqPath) || lowFilePath.startsWith(mobileQqDataPath)
            || lowFilePath.startsWith(qqMailPath) || lowFilePath.startsWith(qqPicturesPath)
        ) {
            "QQ"
        } else if (lowFilePath.startsWith(cameraPath.lowercase())) {
            "CAMERA"
        } else if (lowFilePath.startsWith(weChatPath) || lowFilePath.startsWith(weChatDataPath) || lowFilePath.startsWith(
                weiXinPicturesPath
            )
        ) {
            "WE_CHAT"
        } else if (lowFilePath.startsWith(dingTalkPath.lowercase())) {
            "DING_TALK"
        } else if (lowFilePath.startsWith(weComFileCachePath.lowercase()) || lowFilePath.startsWith(
                weComDcimPath.lowercase()
            )
        ) {
            "ENTERPRISE_WECHAT"
        } else if (lowFilePath.startsWith(larkPath.lowercase())) {
            "FEI_SHU"
        } else if (lowFilePath.startsWith(baiduNetdiskPath.lowercase())) {
            "BAIDU_SKYDIRVE"
        } else if (lowFilePath.startsWith(aliYunPath.lowercase())) {
            "ALI_YUN"
        } else if (lowFilePath.startsWith(weiyunPath.lowercase()) || lowFilePath.startsWith(
                weiyunFilesPath.lowercase()
            )
        ) {
            "TECENT_WEIYUN"
        } else if (lowFilePath.startsWith(appMusicPath.lowercase())) {
            "SOLNERO"
        } else if (lowFilePath.startsWith(appVideoPath.lowercase())) {
            "HUDUNVIDEO"
        } else {
            "OTHER"
        }
    }

    @JvmStatic
    fun getVideoDuration(filePath: String): Long {
        // A missing file returns 0, while a file the scene cannot load returns -1, so callers can
        // tell the two cases apart.
        if (!File(filePath).exists())
            return 0
        var duration: Long = -1
        val scene: Scene = VirtualVideo.createScene()
        try {
            scene.addMedia(filePath)
            // Scaled by 1000 and then truncated, so a scene duration of 2.5 becomes 2500 and any
            // fraction below that is dropped.
            duration = (scene.duration * 1000L).toLong()
        } catch (e: Exception) {
            Log.e("ScanUtil", "getVideoDuration ${e.message}")
        }
        return duration
    }

    @JvmStatic
    fun getFileExtension(filePath: String): String {
        val lastDotIndex = filePath.lastIndexOf(".")
        // lastIndexOf gives -1 when there is no dot, which the range check rejects, so the result
        // is an empty string. Otherwise the result keeps the dot and is lowercased with
        // Locale.ROOT, e.g. /x/Clip.MP4 gives .mp4.
        return if (lastDotIndex in 0..filePath.length) {
            filePath.substring(lastDotIndex).lowercase(Locale.ROOT)
        } else {
            ""
        }
    }
}
