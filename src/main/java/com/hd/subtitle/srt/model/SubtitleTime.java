package com.hd.subtitle.srt.model;

import java.util.Locale;

/**
 * A caption time in milliseconds.
 */
public class SubtitleTime {
    public int mseconds;

    /**
     * The time in the given format; "hh:mm:ss,ms" gives the SRT form, e.g. 3723004 ms gives
     * "01:02:03,004". The separators of the format are kept as written.
     */
    public String getTime(String format) {
        int h = mseconds / 3600000;
        int m = mseconds / 60000 % 60;
        int s = mseconds / 1000 % 60;
        int ms = mseconds % 1000;
        return format.replace("hh", String.format(Locale.US, "%02d", h))
                .replace("mm", String.format(Locale.US, "%02d", m))
                .replace("ss", String.format(Locale.US, "%02d", s))
                .replace("ms", String.format(Locale.US, "%03d", ms));
    }
}
