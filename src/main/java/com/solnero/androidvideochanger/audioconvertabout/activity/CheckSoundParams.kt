/*
 * Waits 100 ms, then checks whether the seek bar and speed match the use case's tone and speed; if
 * both match, it cancels the rebuild job and resets the activity.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.data.usecase.DefaultSoundEffectUseCase
import kotlinx.coroutines.delay

internal suspend fun checkSoundParams(
    activity: AudioChangeVoiceActivity,
    useCase: DefaultSoundEffectUseCase,
) {
    delay(100)
    // The tone is offset by 12 to give a progress value, so a tone of -3 matches progress 9.
    if (activity.mBinding.volumeSeekBar.progress == ((useCase.tone + 12) / 1.0f).toInt() && activity.mSpeed == useCase.speed) {
        activity.invalidCancelBtn()
        activity.jobRebuild?.cancel()
        activity.resetVam()
    }
}
