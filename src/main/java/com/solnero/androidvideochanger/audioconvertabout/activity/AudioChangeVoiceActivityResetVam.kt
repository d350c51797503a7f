/*
 * Rebuilds the player's virtual audio, then restores the playback position. It resets the audio,
 * reapplies speed and tone, re-adds the music and builds it, then recomputes the duration. A zero
 * duration shows the invalid-format dialog instead of seeking back.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.record.utils.secondsToMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.resetVam(activity: AudioChangeVoiceActivity) {
    // Captured before the reset so seekTo can return playback here afterwards.
    val saveTime = activity.mHdPlayer.curTime
    activity.mHdPlayer.mVirtualAudio?.reset()
    activity.updateSpeedAndTone()
    activity.mHdPlayer.mVirtualAudio?.addMusic(activity.mHdPlayer.mMusic)
    activity.mHdPlayer.mVirtualAudio?.build()
    // A zero result here makes the main-thread check below treat the audio as invalid.
    activity.mAudioDurationMs = secondsToMillis(activity.mHdPlayer.durationWithoutSpeed)
    // 切回主线程处理界面
    val invalid = withContext(Dispatchers.Main) {
        if (activity.mAudioDurationMs == 0L) {
            activity.showInvalidFormatDialog()
            // This only leaves the withContext block; the returned flag skips the seek and callback
            // below when the duration is zero.
            return@withContext true
        }
        false
    }
    if (invalid) return
    activity.mHdPlayer.seekTo(saveTime)
    activity.mHdPlayer.setCallback(PreparedPlayerCallback(activity))
}
