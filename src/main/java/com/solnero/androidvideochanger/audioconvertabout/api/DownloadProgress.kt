/*
 * Mutable current and total download counters, both starting at zero.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

class DownloadProgress {
    var current = 0L//当前值

    var total = 0L//总值
}
