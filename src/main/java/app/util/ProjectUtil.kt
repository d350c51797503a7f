package app.util

import android.app.ActivityManager
import android.content.Context

object ProjectUtil {

    /** Whether the app's service of this class name is running. */
    @JvmStatic
    fun isServiceRunning(context: Context, serviceClassName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (service.service.className == serviceClassName) {
                return true
            }
        }
        return false
    }

    /** The analytics name of a page (activity or fragment): its class's simple name. */
    @JvmStatic
    fun hdName(page: Any): String = page.javaClass.simpleName
}
