package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.record.bean.FileExtItem

/**
 * 应用拖拽进度
 *
 * 如果当前是在播放状态，会先 **暂停播放**，跳转到左侧进度后再继续播放
 *
 * ```
 * 拖拽进度
 *  |
 *  |--(如果播放中)--> 暂停播放
 *  |
 * 应用进度
 *  |
 * 继续播放
 * ```
 *
 * **Note** 如果 **不是拖拽到左边**，则 **不作处理**
 *
 * @receiver [AudioMixingActivity]
 * @param left [Boolean]
 * @param fileExtItem [FileExtItem]
 */
fun AudioMixingActivity.applyDragProgress(
    left: Boolean,
    fileExtItem: FileExtItem
) {
    // Does nothing while paused. Right-side drags never seek here.
    if (itemHdPlayer.isPlaying() && left) {
        itemHdPlayer.getPlayer()?.pause()
        // leftProgress is a fraction of the duration. For example, 0.25 × 200000 seeks to 50000.
        itemHdPlayer.getPlayer()?.seekTo(
            fileExtItem.leftProgress * itemHdPlayer.getPlayer()!!.getDuration()
        )
        itemHdPlayer.getPlayer()?.start()
    }
}
