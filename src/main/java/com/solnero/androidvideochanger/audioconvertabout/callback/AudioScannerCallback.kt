/*
 * Scan events arrive through four callbacks: a status change, results grouped in a concurrent map
 * of lists, results as a flat list, and failure with an integer code.
 */
package com.solnero.androidvideochanger.audioconvertabout.callback

import com.solnero.androidvideochanger.audioconvertabout.bean.EnScanStatus
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import java.util.concurrent.ConcurrentHashMap

interface AudioScannerCallback {
    fun onAudioScannerStatusChange(key: String, status: EnScanStatus)
    /**
     * Each map key maps to its own list of scanned files; the key and path arguments come first in
     * this and the next two callbacks.
     */
    fun onAudioScannerQueryAllResult(key: String, path: String, result: ConcurrentHashMap<String, ArrayList<ScanFileBean>>)
    fun onAudioScannerQueryAllResultGoogle(key: String, path: String, result: List<ScanFileBean>)
    fun onAudioScannerQueryFail(key: String, path: String, code: Int)
}
