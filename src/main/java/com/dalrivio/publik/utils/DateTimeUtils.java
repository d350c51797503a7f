package com.dalrivio.publik.utils;

import java.util.Locale;

/**
 * Time labels for the player and trim screens.
 */
public class DateTimeUtils {

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String stringForTime(long ms) {
        long totalSeconds = Math.max(0, ms) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    /**
     * A length in seconds with one decimal, e.g. "2.5s".
     */
    public static String stringForTime(float seconds) {
        return String.format(Locale.ENGLISH, "%.1fs", Math.max(0f, seconds));
    }

    /**
     * "mm:ss", with the hours first when existsHours is true or the time reaches an hour, and the
     * tenths of a second after a dot when withMillisecond is true.
     */
    public static String stringForMillisecondTime(long ms, boolean existsHours, boolean withMillisecond) {
        ms = Math.max(0, ms);
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder builder = new StringBuilder();
        if (existsHours || hours > 0) {
            builder.append(String.format(Locale.ENGLISH, "%02d:", hours));
        }
        builder.append(String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds));
        if (withMillisecond) {
            builder.append('.').append((ms % 1000) / 100);
        }
        return builder.toString();
    }
}
