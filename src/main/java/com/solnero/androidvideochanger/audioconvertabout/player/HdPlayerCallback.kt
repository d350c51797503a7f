package com.solnero.androidvideochanger.audioconvertabout.player

/**
 * When no callback is set, HdPlayer posts these states to UseCaseStore instead.
 */
interface HdPlayerCallback {
    /**
     * 播放
     *
     * @param cur 播放的时长
     */
    fun onProcess(cur: Float)

    /**
     * 准备就绪
     */
    fun onPrepared()

    /**
     * 播放完成
     */
    fun onCompletion()
}
