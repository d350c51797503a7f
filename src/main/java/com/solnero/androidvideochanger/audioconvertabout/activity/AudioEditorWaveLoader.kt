package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.utils.AudioWaveUtil
import com.alvaza.VirtualAudio

/**
 * 为当前音乐获得对于的波形图
 *
 * @receiver [ArrayList]<[Float]>
 * @param virtualAudio [VirtualAudio]
 * @param activity [AudioEditorActivity]
 * @return [Boolean] 是否添加成功
 */
fun ArrayList<Float>.loadWaveData(
    virtualAudio: VirtualAudio,
    activity: AudioEditorActivity
): Boolean {
    // Appends to the list without clearing it. Returns false when the waveform adds nothing, for
    // example when it is empty.
    return addAll(
        AudioWaveUtil.getWaveformByMusic(
            virtualAudio.addMusic(activity.mAudioFilePath)
        )
    )
}
