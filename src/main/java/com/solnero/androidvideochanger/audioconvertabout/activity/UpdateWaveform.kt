/*
 * Passes the waveform values to the crop view for display.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

internal fun updateWaveform(
    activity: AudioChangeVoiceActivity,
    waveData: ArrayList<Float>,
) {
    activity.mBinding.cropView.setWaveform(waveData)
}
