/*
 * Integer support levels for a language. TranslateServiceConverter only ever produces UN_SET or
 * CORE1.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate

enum class FastTranslateCoreTag(val value: Int) {
    UN_SET(0), // 不支持的语言
    CORE1(1),  // 通用语言
    CORE2(2),
}
