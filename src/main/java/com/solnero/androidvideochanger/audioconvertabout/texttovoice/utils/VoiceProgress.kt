/*
 * Mutable pair of an integer progress and an integer duration.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

data class VoiceProgress(var progress: Int, var duration: Int)
