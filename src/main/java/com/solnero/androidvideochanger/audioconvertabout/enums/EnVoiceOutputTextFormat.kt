/*
 * Names three text output formats, parsed from a file extension by getFormat or from a constant
 * name by toEnum, both falling back to TXT.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

/**
 * 输出文本的格式
 */
enum class EnVoiceOutputTextFormat {
    TXT,
    SRT,
    TEXT;

    companion object {

        // 按文件扩展名判断格式，无法识别时默认为 TXT
        fun getFormat(string: String): EnVoiceOutputTextFormat {
            val lower = string.lowercase()
            when {
                lower.endsWith(".txt") -> {
                    return TXT
                }

                lower.endsWith(".srt") -> {
                    return SRT
                }

                lower.endsWith(".text") -> {
                    return TEXT
                }

                else -> {
                    return TXT
                }
            }
        }

        /**
         * valueOf needs the exact constant name, so "SRT" gives SRT, but the lowercase toString
         * form "srt" or any other string throws, is caught, and gives TXT.
         */
        fun toEnum(string: String): EnVoiceOutputTextFormat {
            try {
                return EnVoiceOutputTextFormat.valueOf(string)
            } catch (e: Exception) {
                return TXT
            }
        }

    }

    override fun toString(): String {
        return this.name.lowercase()
    }
}
