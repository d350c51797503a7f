/*
 * Groups a start index, two strings, a Pinyin list and a mutable replaceAll flag.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

data class SelectPinyin(
    val startIndex: Int,
    val hanzi: String,
    val extra: String,
    val pinyin: ArrayList<Pinyin>,
    var replaceAll: Boolean
)
