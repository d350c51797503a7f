/*
 * Handles scrubbing through the seek bar. During a user drag, the fraction stored in pgs updates
 * the time labels and the play line. Touching the bar pauses the player. Releasing it seeks to
 * that fraction and resumes through onClickPlayBtn.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.widget.SeekBar
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.solnero.androidvideochanger.record.utils.millisFloatToSeconds
import kotlin.jvm.internal.Ref

internal class SeekBarChangeListener(
    private val pgs: Ref.FloatRef,
    private val activity: AudioChangeVoiceActivity,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Progress 50 becomes 0.5, and pgs keeps it for the seek on release.
            pgs.element = (progress / 100.0f)
            activity.mBinding.currentTimeText.text =
                TimeUtils.formatClampedSeconds((activity.mAudioDurationMs * pgs.element).toLong())
            activity.mBinding.tipText.text = activity.mBinding.currentTimeText.text
            activity.mBinding.playLine.setPlayingProgress(pgs.element)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.onPausePlayer()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The seek target is scaled by mSpeed. For example, 10000 ms at speed 2 and fraction 0.5
        // gives 10000, which millisFloatToSeconds then converts.
        activity.mHdPlayer.seekTo(
            millisFloatToSeconds(activity.mAudioDurationMs * activity.mSpeed * pgs.element),
        )
        activity.onClickPlayBtn()
    }
}
