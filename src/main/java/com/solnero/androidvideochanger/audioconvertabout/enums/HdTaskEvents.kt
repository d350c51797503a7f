/*
 * Groups compile-time string labels, one per task kind: audio editing, image, text and voice
 * conversion, file import and screen recording. Each value is a Chinese task name rather than a
 * code, and every value is distinct, so a label identifies exactly one task. Because these are
 * const val, callers that use them are compiled with the value copied in and must be rebuilt after
 * a value changes.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

object HdTaskEvents {

    //分割
    const val TASK_AUDIO_SPLIT = "音频分割"
    //截取
    const val TASK_AUDIO_CUT = "音频剪辑"
    //音频
    const val TASK_AUDIO_CONVERSION = "音频格式转换"
    //音频裁剪
    const val TASK_AUDIO_CROP = "音频裁剪"
    //音频拼接
    const val TASK_AUDIO_MERGE = "音频拼接"
    //变声变调
    const val TASK_AUDIO_CHANGE_VOICE = "变声变调"
    //音频混合
    const val TASK_AUDIO_MIXING = "音频混合"
    //人声提取
    const val TASK_AUDIO_EXTRACT_HUMAN_VOICE = "人声提取"

    //音频自动分割
    const val TASK_AUDIO_AUTO_SPLIT = "音频自动分割"

    //伴奏提取
    const val TASK_AUDIO_EXTRACT_APM = "伴奏提取"

    //音频转文字
    const val TASK_AUDIO_TO_TEXT = "音频转文字"

    //立体声分离
    const val TASK_AUDIO_STEREO_SEPARATION = "立体声分离"
    //声音倒放
    const val TASK_AUDIO_PLAYBACK = "音频倒放"

    //立体声环绕
    const val TASK_AUDIO_STEREO_SURROUND = "立体声环绕"

    //立体声合成
    const val TASK_AUDIO_STEREO_SYNTHESIS = "立体声合成"

    /**
     * Label for turning an image into text.
     */
    const val TASK_IMAGE_TO_TEXT = "图片转文字"

    /**
     * Label for turning text into speech.
     */
    const val TASK_TEXT_TO_VOICE = "文字转语音"

    /**
     * Label for turning an image into speech.
     */
    const val TASK_IMAGE_TO_VOICE = "图片转语音"

    // 导入文件的时候
    const val TASK_IMPORT_FILE = "导入文件"

    // 录屏
    const val TASK_RECORDER_SCREEN = "录制屏幕"
}
