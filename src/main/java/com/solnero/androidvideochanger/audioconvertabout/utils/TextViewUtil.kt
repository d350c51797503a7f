package com.solnero.androidvideochanger.audioconvertabout.utils

import android.widget.TextView

object TextViewUtil {
    /**
     * The view's text without surrounding blanks; a view with no text gives "".
     */
    fun safeGetTrimText(textView: TextView?): String {
        return textView?.text?.toString()?.trim() ?: ""
    }
}
