package util

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import app.util.ProjectUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen facts and small helpers of the screen recorder: the real screen size, whether one of the
 * app's services runs and the page name (both as ProjectUtil), file-name times and the layout of a
 * view shown over other apps.
 */
object ScreenSize {
    @JvmField
    val instance: ScreenSize = this

    /** Whether the app's service of that class name is running. */
    @JvmStatic
    fun isServiceRunning(context: Context, className: String): Boolean =
        ProjectUtil.isServiceRunning(context, className)

    private fun realMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics
    }

    /** The full screen width in pixels, system bars included. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = realMetrics(context).widthPixels

    /** The full screen height in pixels, system bars included. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = realMetrics(context).heightPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun screenHeight(context: Context): Int = getScreenHeight(context)

    /** The analytics name of the page (ProjectUtil.hdName). */
    @JvmStatic
    fun hdName(page: Any): String = ProjectUtil.hdName(page)

    /** A time for a screenshot's file name, e.g. 20240102_030405. */
    @JvmStatic
    fun formatTimestamp(millis: Long): String =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(millis))

    /** A time for a recording's file name, e.g. 20240102_030405. */
    @JvmStatic
    fun formatTime(millis: Long): String = formatTimestamp(millis)

    /** A centred, wrap-content view over other apps that takes no touches or focus. */
    @JvmStatic
    fun overlayLayoutParams(context: Context): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        @Suppress("DEPRECATION")
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.TRANSLUCENT
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        return params
    }
}
