package util;

import java.util.Locale;

/** Formats a recording time given in whole seconds. */
public class TimeFormatter {

    /**
     * "m:ss", or "h:mm:ss" from one hour on or when showHours is set; with padFirst the first
     * field has two digits too ("05:07", "01:02:03").
     */
    public static String formatDuration(int seconds, boolean showHours, boolean padFirst) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        String first = padFirst ? "%02d" : "%d";
        if (showHours || hours > 0) {
            return String.format(Locale.US, first + ":%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, first + ":%02d", minutes, secs);
    }
}
