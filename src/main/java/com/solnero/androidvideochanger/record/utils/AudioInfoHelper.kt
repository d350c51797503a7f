/*
 * Updates single fields of a FileExtItem's audio info: each setter reads audioInfoItem, changes
 * one field on that object, and assigns it back to the item.
 */
package com.solnero.androidvideochanger.record.utils

import com.solnero.androidvideochanger.record.bean.FileExtItem

/**
 * 更新 FileExtItem 中音频信息的辅助类。
 */
object AudioInfoHelper {


    @JvmStatic
    fun setWaveGraphPath(item: FileExtItem, waveGraphPath: String) {
        val childAtIndex = item.audioInfoItem
        childAtIndex.wgPath = waveGraphPath

        item.audioInfoItem = childAtIndex
    }

    @JvmStatic
    fun setAudioGain(item: FileExtItem, maxV: Float) {
        val childAtIndex = item.audioInfoItem
        // maxV is stored as given, with no range check.
        childAtIndex.maxV = maxV

        item.audioInfoItem = childAtIndex
    }

    @JvmStatic
    fun setTagPath(item: FileExtItem, tagPath: String) {
        val childAtIndex = item.audioInfoItem
        childAtIndex.tagPath = tagPath

        item.audioInfoItem = childAtIndex
    }
}
