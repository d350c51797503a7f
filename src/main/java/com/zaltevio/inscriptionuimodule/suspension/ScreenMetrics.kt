package com.zaltevio.inscriptionuimodule.suspension

import android.content.Context
import app.util.ProjectUtil

/**
 * Whether one of the app's services runs, for the teleprompter's floating window.
 */
object ScreenMetrics {

    @JvmStatic
    fun isServiceRunning(context: Context, className: String): Boolean =
        ProjectUtil.isServiceRunning(context, className)

    @JvmStatic
    fun isAlive(context: Context, className: String): Boolean = isServiceRunning(context, className)
}
