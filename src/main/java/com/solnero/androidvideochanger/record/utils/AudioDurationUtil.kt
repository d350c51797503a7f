/*
 * Gives Java callers a static entry point to the file's duration lookup, returning milliseconds.
 */
package com.solnero.androidvideochanger.record.utils

import java.io.File

object AudioDurationUtil {
    @JvmStatic
    fun getAudioDurationMillis(file: File): Long = file.getDurationMillis()
}
