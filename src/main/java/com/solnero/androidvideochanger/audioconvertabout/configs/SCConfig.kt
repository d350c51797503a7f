/*
 * Holds process-wide mutable state: a scan flag, a start timestamp and a thread-safe map of
 * bitmaps keyed by string.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs

import android.graphics.Bitmap

import java.util.concurrent.ConcurrentHashMap

object SCConfig {

    var isScan = false

    var startTime: Long = 0

    var hashMap = ConcurrentHashMap<String, Bitmap>()

    private var hdSubitem = ""

}
