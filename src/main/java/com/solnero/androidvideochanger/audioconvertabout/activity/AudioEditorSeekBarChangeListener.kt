/*
 * Drives the audio editor's seek bar. While the user drags, it mirrors the position into the time
 * label and scope view. Touching pauses playback, and releasing seeks the player and resumes. The
 * shared FloatRef carries the last drag fraction from dragging through to release.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.widget.SeekBar
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.solnero.androidvideochanger.record.utils.millisFloatToSeconds
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

class AudioEditorSeekBarChangeListener(
    private val pgs: Ref.FloatRef,
    private val activity: AudioEditorActivity
) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Divides progress by 100 to get a fraction, so 25 becomes 0.25.
            pgs.element = progress.toFloat() / 100
            this.activity.mBinding.cropVolumeText.setText(
                TimeUtils.formatFloatWithTenths(
                    activity.mAudioDurationMs * pgs.element
                )
            )
            this.activity.mBinding.scopeView.setPlayProgress(pgs.element);
        }

    }

    override fun onStartTrackingTouch(bar: SeekBar?) {
        this.activity.onPausePlayer()
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        this.activity.mHdPlayer
            .seekTo(
                millisFloatToSeconds(activity.mAudioDurationMs * activity.mPlayerSpeed * pgs.element)
            )
        this.activity.onClickPlayBtn()
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
