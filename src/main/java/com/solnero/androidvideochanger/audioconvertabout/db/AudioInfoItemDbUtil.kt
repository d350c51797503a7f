/*
 * Updates a FileExtItem's audio info: each method reads the info object through getAudioInfoItem,
 * sets one or more fields and hands it back through setAudioInfoItem, so the item's other info
 * fields keep their values.
 */
package com.solnero.androidvideochanger.audioconvertabout.db

import com.solnero.androidvideochanger.record.bean.FileExtItem

/**
 * 音效保存的信息
 */
object AudioInfoItemDbUtil {
    private const val TAG = "AudioInfoItemDbUtil"
    /**
     * 设置波形图完成
     *
     * @param item
     * @param waveGraphPath
     * @param tagPath
     * @param duration
     */
    @JvmStatic
    fun setAudioInfo(item: FileExtItem, waveGraphPath: String, tagPath: String, duration: Long) {
        // Sets waveform path, tag path and duration together in a single read-modify-write cycle.
        val infoItem = item.getAudioInfoItem()
        infoItem.wgPath = waveGraphPath
        infoItem.tagPath = tagPath
        infoItem.duration = duration
        item.setAudioInfoItem(infoItem)
    }

    @JvmStatic
    fun setMaxVolume(
        item: FileExtItem,
        duration: Float
    ) {
        val infoItem = item.getAudioInfoItem()
        // The float passed as duration is stored in maxV, the maximum volume field.
        infoItem.maxV = duration
        item.setAudioInfoItem(infoItem)
    }


    /**
     * 设置标签路径
     *
     * @param item
     * @param tagPath
     */
    @JvmStatic
    fun setTagPath(
        item: FileExtItem,
        tagPath: String
    ) {
        val infoItem = item.getAudioInfoItem()
        infoItem.tagPath = tagPath
        item.setAudioInfoItem(infoItem)
    }

    /**
     * 设置波形图完成
     *
     * @param item
     * @param waveGraphPath
     */
    @JvmStatic
    fun setWaveGraphPath(
        item: FileExtItem,
        waveGraphPath: String
    ) {
        val infoItem = item.getAudioInfoItem()
        // Only the waveform path changes here.
        infoItem.wgPath = waveGraphPath
        item.setAudioInfoItem(infoItem)
    }




}
