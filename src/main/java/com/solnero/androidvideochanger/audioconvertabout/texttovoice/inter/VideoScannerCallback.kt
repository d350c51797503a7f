/*
 * Declares three callbacks for a video scan: the full results map, a failure with an integer code,
 * and status changes. Each one carries the scanId, so one listener can tell scans apart.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.inter

import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.videoselect.scan.bean.EnScannerStatus
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

interface VideoScannerCallback {
    /**
         * 查询到视频
         */
        fun onVideoScannerQueryAllResult(scanId: String, scanPath: String, results: ConcurrentHashMap<String, ArrayList<ScanFileBean>>)

        /**
         * 扫描异常回调
         *
         */
        fun onVideoScannerQueryFail(scanId: String, scanPath: String, exceptionCode: Int)


        /**
         * 扫描状态变化回调
         *
         */
        fun onVideoScannerStatusChange(scanId: String, status: EnScannerStatus)
}
