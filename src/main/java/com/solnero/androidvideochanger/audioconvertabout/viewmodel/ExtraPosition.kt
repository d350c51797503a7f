package com.solnero.androidvideochanger.audioconvertabout.viewmodel

/**
 * Holds a start and end position together with its text content.
 */
data class ExtraPosition(val start:Int, val end:Int, val content:String)
