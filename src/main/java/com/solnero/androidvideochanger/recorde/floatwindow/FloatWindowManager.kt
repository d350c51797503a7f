package com.solnero.androidvideochanger.recorde.floatwindow

import android.content.Context
import app.recorder.PermissionManager

/**
 * The screen recorder's overlay ("悬浮窗") permission: whether the app may draw over other apps,
 * and the way to the system screen that grants it.
 */
class FloatWindowManager private constructor() {

    companion object {
        private const val REQUEST_CODE_OVERLAY = 1001
        private val instance = FloatWindowManager()

        @JvmStatic
        fun getInstance(): FloatWindowManager = instance
    }

    fun hasPermission(context: Context): Boolean {
        return PermissionManager.getInstance().isPermissionGranted(context)
    }

    fun requestPermission(context: Context) {
        PermissionManager.getInstance().requestPermission(context, REQUEST_CODE_OVERLAY)
    }

    /** Asks for the permission only when it is not granted yet. */
    fun ensurePermission(context: Context) {
        if (!hasPermission(context)) {
            requestPermission(context)
        }
    }
}
