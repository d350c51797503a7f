/*
 * Sets the audio mode to MODE_NORMAL and unmutes the microphone. Returns without changes if the
 * service is not an AudioManager.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

import android.content.Context
import android.media.AudioManager

/**
 * 音频处理结束后把音频模式恢复为普通并取消麦克风静音，之后录音才有声音
 */
fun fixAudioRecordNoVoice(context: Context) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
    audioManager.mode = AudioManager.MODE_NORMAL
    audioManager.isMicrophoneMute = false
}
