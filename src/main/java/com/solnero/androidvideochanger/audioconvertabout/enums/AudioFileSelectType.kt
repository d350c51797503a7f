/*
 * Lists the seven audio operations a file can be selected for, from mixing to merging.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

/**
 * 选择音频文件的目的
 */
enum class AudioFileSelectType{
    AUDIO_MIXING,
    AUDIO_EXTRACT_APM,
    AUDIO_EXTRACT_HUMAN_VOICE,
    AUDIO_CONVERSION,
    AUDIO_CUT,
    AUDIO_CHANGE_VOICE,
    AUDIO_MERGE,
}
