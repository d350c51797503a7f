/*
 * Lists ten audio conversion formats; ordinals follow declaration order, MP3 first.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

/** 音频转换文件格式枚举 */
enum class SelectFormat {
    MP3,
    WAV,
    FLAC,
    AAC,
    OGG,
    M4A,
    WMA,
    AC3,
    M4R,
    AMR
}
