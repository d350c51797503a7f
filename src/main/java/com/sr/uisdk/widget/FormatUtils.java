package com.sr.uisdk.widget;

import java.util.Locale;

/**
 * Text formats of the floating windows.
 */
public class FormatUtils {

    public static class DimenUtils {

        /**
         * A recording duration given in milliseconds as text: "mm:ss", with "hh:" in front when
         * showHours is set or the time reaches an hour, minutes left out when showMinutes is off and
         * the time is under a minute, ".SSS" behind when showMillis is set, and the leading field
         * zero-padded when padFirst is set.
         */
        public static String formatTime(long milliseconds, boolean showHours, boolean showMinutes,
                                        boolean showMillis, boolean padFirst) {
            if (milliseconds < 0) {
                milliseconds = 0;
            }
            long totalSeconds = milliseconds / 1000;
            long hours = totalSeconds / 3600;
            long minutes = (totalSeconds % 3600) / 60;
            long seconds = totalSeconds % 60;
            String first = padFirst ? "%02d" : "%d";
            String text;
            if (showHours || hours > 0) {
                text = String.format(Locale.US, first + ":%02d:%02d", hours, minutes, seconds);
            } else if (showMinutes || minutes > 0) {
                text = String.format(Locale.US, first + ":%02d", minutes, seconds);
            } else {
                text = String.format(Locale.US, first, seconds);
            }
            if (showMillis) {
                text += String.format(Locale.US, ".%03d", milliseconds % 1000);
            }
            return text;
        }
    }
}
