/*
 * Timer task that runs on each tick while a bean is playing. It copies the player's current time
 * into that bean and posts a progress event, so the adapter can redraw the playing item.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.eventbus.EventBusId
import com.solnero.androidvideochanger.audioconvertabout.eventbus.SolneRoEvent
import java.util.TimerTask

class ImportAudioActivityPlayerTask(
    private val activity: ImportAudioActivity
) : TimerTask() {

    override fun run() {
        // Nothing is updated or posted when no bean is set or the bean is paused.
        if (activity.mPlayingBean != null && activity.mPlayingBean!!.isPlaying) {
            // curTime is scaled by 1000 and truncated, so a curTime of 2.5 is stored as 2500.
            activity.mPlayingBean!!.currentPosition = (activity.mHdPlayer.curTime * 1000.0).toLong()
            // Event 1102 carries the bean with its updated playback position
            activity.postSolneRoEvent(
                SolneRoEvent(
                    EventBusId.IAA_ADAPTER_PLAYING_PROGRESS,
                    activity.mPlayingBean,
                    ScanFileBean::class.java
                )
            )
        }
    }
}
