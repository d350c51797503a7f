/*
 * Immutable value pairing a file name with its path; equality compares both.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

data class AlbumImageItem(val fileName: String, val filePath: String)
