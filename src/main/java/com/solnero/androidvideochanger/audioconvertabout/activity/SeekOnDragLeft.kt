/*
 * When the player is playing and the left handle was dragged, playback restarts from the item's
 * left trim point.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.record.bean.FileExtItem

internal suspend fun seekOnDragLeft(
    activity: AudioSplicingActivity,
    isDragLeft: Boolean,
    item: FileExtItem
) {
    // 只在播放状态下才进行
    if (activity.itemHdPlayer.isPlaying && isDragLeft) {
        activity.itemHdPlayer.stop()
        // leftProgress scales the duration, so 0.25 with a duration of 8000 seeks to 2000.
        activity.itemHdPlayer.seekTo(item.leftProgress * activity.itemHdPlayer.duration)
        activity.itemHdPlayer
            .start()

    }
}
