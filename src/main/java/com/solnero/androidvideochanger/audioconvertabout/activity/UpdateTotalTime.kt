/*
 * Shows the full duration from mAudioDurationMs in the end-time label.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.record.utils.TimeUtils

internal fun updateTotalTime(activity: AudioChangeVoiceActivity) {
    activity.mBinding.endTimeText.text =
        TimeUtils.formatClampedSeconds(activity.mAudioDurationMs)
}
