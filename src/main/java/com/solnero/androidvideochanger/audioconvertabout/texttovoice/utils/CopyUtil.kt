package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.content.Context
import kotlin.jvm.JvmStatic

object CopyUtil {

    /**
     * JvmStatic lets Java call CopyUtil.onCopyToClip directly.
     */
    @JvmStatic
    public fun onCopyToClip(context: Context, clipText: String?) {
        copyToClip(context, clipText)
    }
}
