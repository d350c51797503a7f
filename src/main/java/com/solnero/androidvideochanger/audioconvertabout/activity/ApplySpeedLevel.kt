/*
 * Applies a speed level to the editor's player, then refreshes the scope view's range and the time
 * labels on the main thread so they match the new speed.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import androidx.lifecycle.lifecycleScope
import com.solnero.androidvideochanger.audioconvertabout.player.setSpeedByLevel
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.solnero.androidvideochanger.record.utils.secondsToMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.applySpeedLevel(activity: AudioEditorActivity, level: Int) {
    async {
        // setSpeedByLevel returns the speed factor it applied, and the label code below divides
        // player time by that factor.
        activity.mPlayerSpeed = activity.mHdPlayer.setSpeedByLevel(level)
    }.await()
    // Awaiting first means mPlayerSpeed is already updated before the UI update reads it.
    activity.lifecycleScope.launch(Dispatchers.Main) {

        activity.mAudioDurationMs =
            secondsToMillis(activity.mHdPlayer.durationWithoutSpeed)
        activity.mBinding.scopeView.setDuration(activity.mAudioDurationMs)
        activity.mBinding.scopeView.setProgressLeftUnSelect(activity.mStartProgress)
        activity.mBinding.scopeView.setProgressRightUnSelect(activity.mEndProgress)
        activity.invalidPlayerPosition()
        // The shown position is player time divided by speed, e.g. curTime 10 at speed 2 shows 5.
        activity.mBinding.cropVolumeText.setText(
            TimeUtils.formatFloatWithTenths(
                activity.mHdPlayer.curTime / activity.mPlayerSpeed
            )
        )
        activity.mBinding.cropTimeTitle.setText(
            TimeUtils.formatFloatWithTenths(activity.mAudioDurationMs.toFloat())
        )
        activity.invalidCancelBtn()
    }
}
