/*
 * Describes one planned audio segment: its index, source and output paths, and start and end
 * offsets in milliseconds, with a loggable string form.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

class AutoSplitBean(val id: Long, val srcPath: String, val destPath: String, val startTime: Long, val endTime: Long) {

    override fun toString(): String {
        return buildString {
            append("id=$id ")
            append("srcPath=$srcPath ")
            append("destPath=$destPath ")
            append("startTime=$startTime ")
            append("endTime=$endTime")
        }
    }

}
