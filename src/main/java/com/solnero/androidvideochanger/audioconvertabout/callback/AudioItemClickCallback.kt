/*
 * One callback receives the audio items, the chosen position and a limit callback to report
 * through.
 */
package com.solnero.androidvideochanger.audioconvertabout.callback

import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean

interface AudioItemClickCallback {

    fun onSelectVideoAdapter(items: List<ScanFileBean>, position: Int, callback: AudioLimitCallback)

}
