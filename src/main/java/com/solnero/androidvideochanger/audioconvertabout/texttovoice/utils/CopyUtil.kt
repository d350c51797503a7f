/*
 * Copies text to the system clipboard; CopyUtil exposes the top-level copyToClip as a static
 * method for Java callers.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import kotlin.jvm.JvmStatic

object CopyUtil {

    @JvmStatic
    public fun onCopyToClip(context: Context, clipText: String?) {
        copyToClip(context, clipText)
    }
}

/**
 * Puts the text on the system clipboard as plain text.
 */
fun copyToClip(context: Context, clipText: String?) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip has a null label and replaces whatever primary clip was on the clipboard before.
    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, clipText))
}
