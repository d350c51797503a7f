/*
 * Holds one pending FFmpeg command array together with the listener for its results.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

import com.solnero.mediakits.fftools.FFmpegCmd

data class FfmpegRunnerBean constructor(val commands: Array<String>, val onHandleListener: FFmpegCmd.FfmpegListener) {

}
