/*
 * Enumerates the three states a scanner can report, with ordinals following declaration order.
 */
package com.solnero.androidvideochanger.videoselect.scan.bean

// 扫描状态
enum class EnScannerStatus {
    NEED_INIT,
    SCANNING,
    SCANNED,
}
