/*
 * Maps audio file names to a format by a case-insensitive extension check, falling back to
 * UNKNOWN; toSuffix builds the matching extension.
 */
package com.solnero.androidvideochanger.record.enums

import java.util.Locale

enum class EnAudioWaveFormat {
    WG1,

    WG2,

    UNKNOWN;

    override fun toString(): String {
        return this.name.uppercase(Locale.ROOT)
    }

    fun toSuffix(): String {
        return "." + this.name.uppercase(Locale.ROOT)
    }

    companion object {
        fun fromFileName(fileName: String?): EnAudioWaveFormat {
            if (fileName.isNullOrEmpty()) {
                return UNKNOWN
            }
            // Upper-casing the name makes the match case-insensitive, so "take.wg2" yields WG2,
            // while "take.wg" or a name without a dot yields UNKNOWN.
            return if (fileName.uppercase(Locale.ROOT)
                    .endsWith("." + WG1.toString())
            ) {
                WG1
            } else if (fileName.uppercase(Locale.ROOT)
                    .endsWith("." + WG2.toString())
            ) {
                WG2
            } else {
                UNKNOWN
            }
        }
    }
}
