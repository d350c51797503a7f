/*
 * Breaks text into a flat list of FileExtra items. It cuts at each separator in turn and keeps
 * each separator as its own item between the pieces.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice

import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra

object SplitPre100Helper {

    fun split(text: String, splitStr: List<FileExtra>): List<FileExtra> {
        var result: List<FileExtra> = arrayListOf(FileExtra("", text))
        splitStr.forEach {
            result = split(result, it)
        }
        return result
    }

    private fun split(list: List<FileExtra>, extra: FileExtra): List<FileExtra> {
        val result = mutableListOf<FileExtra>()
        list.forEach {
            result.addAll(split(it, extra))
        }
        return result
    }

    private fun split(text: FileExtra, splitStr: FileExtra): List<FileExtra> {
        // Separator items inserted by earlier passes go through untouched, so later passes never
        // cut them again.
        if (text.isExtra()) return arrayListOf(text)
        val result = mutableListOf<FileExtra>()
        val splitResult = text.original.split(splitStr.getExtra())
        splitResult.forEachIndexed { index, s ->
            if (s.isNotEmpty()) result.add(FileExtra("", s))
            // Empty pieces are dropped but separators still go in: "a||b" cut on "|" gives a,
            // separator, separator, b.
            if (index != splitResult.size - 1) result.add(splitStr)
        }
        return result
    }

}
