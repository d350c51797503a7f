/*
 * Immutable pair of two strings, with data-class equality and copy.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

data class Pinyin(
    val maskPy:String,
    val numberPy:String
)
