/*
 * Shares a local video through the system chooser: share checks that the path exists,
 * buildShareIntent wraps a content or file Uri in an ACTION_SEND intent with a MIME type guessed
 * from the extension, and the chooser is started as a new task. Any exception along the way is
 * caught and shown as a toast.
 */
package app.analytics

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.toast.ToastUtils2
import com.solnero.androidvideochanger.R
import java.io.File
import java.util.Locale

/**
 * 分享（调用系统分享组件）。
 */
object VideoShare {

    private val mQQComponentName: ComponentName =
        ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
    private val mQQComponentName2: ComponentName =
        ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
    private val mQQComponentName3: ComponentName =
        ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
    private val mQQComponentName4: ComponentName =
        ComponentName("com.qzone", "com.qzone.module.operation.ui.QZonePublishMoodActivity")

    private fun isFileMissing(path: String?): Boolean =
        TextUtils.isEmpty(path) || !File(path).exists()

    private fun getShareUri(ctx: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT > 23) {
            FileProvider.getUriForFile(ctx, ctx.packageName + ".fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * Falls back to video/x-f4v when the file has no usable extension or MimeTypeMap doesn't know
     * it, e.g. clip.MP4 gives mp4 and video/mp4, while clip gives the fallback.
     */
    private fun getMimeType(file: File): String {
        val extensionFromMimeType = getFileExtension(file)
        var mimeTypeFromExtension: String? = "video/x-f4v"
        if (extensionFromMimeType != null) {
            val singleton: MimeTypeMap = MimeTypeMap.getSingleton()
            mimeTypeFromExtension =
                singleton.getMimeTypeFromExtension(extensionFromMimeType)
            if (mimeTypeFromExtension == null) {
                mimeTypeFromExtension = "video/x-f4v"
            }
        }
        return mimeTypeFromExtension!!
    }

    private fun buildShareIntent(ctx: Context, file: File): Intent {
        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        val intent = Intent("android.intent.action.SEND")
        intent.putExtra("android.intent.extra.STREAM", getShareUri(ctx, file))
        intent.setType(getMimeType(file))
        // Lets the receiving app read the content Uri granted by the FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    private fun getFileExtension(file: File?): String? {
        if (file == null || !file.exists() || file.isDirectory) {
            return null
        }
        val name: String = file.name
        if (name == "" || name.endsWith(".")) {
            return null
        }
        // For movie.final.MP4 the last dot wins, giving mp4.
        val index: Int = name.lastIndexOf(".")
        return if (index != -1) {
            name.substring(index + 1).lowercase(Locale.US)
        } else null
    }

    fun share(ctx: Context, path: String) {
        try {
            if (isFileMissing(path)) {
                ToastUtils2.showToast("文件不存在")
                return
            }
            val createChooser =
                Intent.createChooser(
                    buildShareIntent(ctx, File(path)),
                    ctx.getString(R.string.share),
                )
            // ctx may be any Context, and starting an activity from a non-Activity context needs
            // NEW_TASK.
            createChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(createChooser)
        } catch (e: Exception) {
            ToastUtils2.showToast("无法获取视频的媒体类型，无法分享")
            e.printStackTrace()
        }
    }
}
