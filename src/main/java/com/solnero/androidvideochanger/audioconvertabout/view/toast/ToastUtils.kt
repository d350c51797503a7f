/*
 * Process-wide facade over one HdToast, with static helpers so Java callers can show toasts
 * without holding an instance. init must run before any other call, or the lateinit field throws
 * UninitializedPropertyAccessException. Since every call goes through the same HdToast, each new
 * toast replaces the last one.
 */
package com.solnero.androidvideochanger.audioconvertabout.view.toast

import android.content.Context
import androidx.annotation.StringRes
import com.solnero.androidvideochanger.R

object ToastUtils {

    private lateinit var hdToast: HdToast


    fun init(context: Context) {
        hdToast = HdToast(context)
    }

    @JvmStatic
    fun cancelToast() {
        hdToast.cancelToast()
    }

    @JvmStatic
    fun showSingleToast(s: String?) {
        // Null or empty strings are dropped, so no blank toast appears.
        if (s == null || s.isEmpty()) return
        hdToast.showToast(s)
    }

    @JvmStatic
    fun showSingleToast(@StringRes res: Int) {
        hdToast.showToast(res)
    }

    @JvmStatic
    fun showToast(s: String?) {
        if (s == null || s.isEmpty()) return
        hdToast.showToast(s)
    }

    @JvmStatic
    fun showToast(@StringRes res: Int) {
        hdToast.showToast(res)
    }

    @JvmStatic
    fun showLongToast(text: String) {
        if (text.isEmpty()) return
        hdToast.showToast(text)
    }

    @JvmStatic
    fun showLongToast(@StringRes res: Int) {
        hdToast.showToast(res)
    }

    @JvmStatic
    fun showMoveToast(b: Boolean) {
        // The flag picks both the success or fail message and the matching icon.
        if (b)
            hdToast.showToast(b, R.string.toast_move_success)
        else
            hdToast.showToast(b, R.string.toast_move_fail)
    }

    @JvmStatic
    fun showConvertToast(b: Boolean, des: String) {
        hdToast.showToast(b, des)
    }

}
