/*
 * Audio container types, each with a lower-case form that serves as its format string.
 */
package com.solnero.androidvideochanger.record.enums;

import java.util.Locale;

public enum AudioFormat {
    AAC, MP3, AMR, M4A, WMA, WAV, OGG, FLAC;

    public static AudioFormat toAudioFormat(String format) {
        try {
            // valueOf matches exact constant names and throws on null or unknown input, so "WAV"
            // gives WAV but "wav" falls back to MP3.
            return valueOf(format);
        }catch (Exception e) {
            return MP3;
        }
    }

    public String getFormat() {
        // For example FLAC gives "flac".
        return name().toLowerCase(Locale.ROOT);
    }
}
