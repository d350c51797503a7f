package com.solnero.androidvideochanger.audioconvertabout.inter

import com.solnero.androidvideochanger.record.bean.FileExtItem

/**
 * Actions raised by the file list adapter. Each carries the item, and most also carry its
 * position, so the host can refresh that row.
 */
interface FileAdapterCallback {

    /**
     * 文件夹Item, 去详情
     * @param item FileExtItem
     */
    fun onFileAdapterFolderGotoAudioDetail(item: FileExtItem)

    /**
     * 点击Item按钮
     * @param item FileExtItem
     * @param position Int
     */
    fun onFileAdapterFolderItem(item: FileExtItem, position: Int)

    /**
     * 播放
     * @param item FileExtItem
     * @param position Int
     */
    fun onFileAdapterClickPlayBtn(item: FileExtItem, position: Int)

    /**
     * 设置
     * @param position Int
     */
    fun onFileAdapterClickSetBtn(item: FileExtItem, position: Int)

    /**
     * 设置
     * @param position Int
     */
    fun onFileAdapterFolderSetBtn(item: FileExtItem, position: Int)

    /**
     * 分享
     * @param item FileExtItem
     * @param position Int
     */
    fun onFileAdapterClickShareBtn(item: FileExtItem, position: Int)

    /**
     * 停止识别
     * @param item FileExtItem
     * @param position Int
     */
    fun onFileAdapterStopRecognizeBtn(item: FileExtItem, position: Int)

    /**
     * 显示/隐藏 音乐浮动菜单
     * @param item FileExtItem
     * @param show Boolean
     */
    fun onFloatMenuShow(item: FileExtItem, show: Boolean)

    /**
     * 当前播放的音频Item, 跳转播放点
     * @param item FileExtItem
     * @param curTime Int 播放开始时间
     */
    fun onSeekTo(item: FileExtItem, curTime: Int)
}
