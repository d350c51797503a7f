/*
 * Adds the audio at activity.mAudioFilePath to the VirtualAudio and computes its waveform. It
 * appends the values to waveData and returns addAll's Boolean result.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.utils.AudioWaveUtil
import com.alvaza.VirtualAudio

internal fun loadWaveformBlock(
    waveData: ArrayList<Float>,
    virtualAudio: VirtualAudio,
    activity: AudioChangeVoiceActivity,
) = waveData.addAll(
    AudioWaveUtil.getWaveformByMusic(
        virtualAudio.addMusic(activity.mAudioFilePath),
    ),
)
