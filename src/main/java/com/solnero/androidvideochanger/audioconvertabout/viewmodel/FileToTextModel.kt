package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.util.Log
import java.util.regex.Pattern

fun parseStatusDetail(statusDetail: String?): Int {
    Log.d("", "parseStatusDetail $statusDetail")
    return if (statusDetail.isNullOrEmpty()) {
        52500
    } else {
        // Strips every non-digit, so "code 1234" becomes "1234" and the result is -1234. No digits
        // or an Int overflow gives 52500.
        val compile: Pattern = Pattern.compile("-?[^0-9]")
        val replaceAll: String = compile.matcher(statusDetail).replaceAll("")
        try {
            -replaceAll.toInt()
        } catch (e: Exception) {
            52500
        }
    }
}

/**
 * An existing FileToTextException is returned as is rather than wrapped again.
 */
fun Throwable.toFileToTextException() = this as? FileToTextException ?: FileToTextException(this)
