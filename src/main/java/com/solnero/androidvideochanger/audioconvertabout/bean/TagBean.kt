/*
 * Holds a position and text, plus an optional time string and a numeric time that defaults to -1.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

class TagBean @JvmOverloads constructor(var pos: Int, var info: String, var time: String = "", var timeLong: Long = -1)
