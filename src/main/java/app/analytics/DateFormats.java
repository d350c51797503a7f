/*
 * Static helpers that turn epoch milliseconds into display strings. Some pass the value through
 * fixed SimpleDateFormat patterns held in static fields, which use the default time zone. The
 * duration helpers instead treat the value as a length of time and split it with integer
 * arithmetic.
 */
package app.analytics;

import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.Locale;

public class DateFormats {
    private static final SimpleDateFormat DATE_DAY2 = new SimpleDateFormat("MM-dd");
    private static final SimpleDateFormat YMD = new SimpleDateFormat("yyyy/MM/dd");
    private static final SimpleDateFormat DATE_MINUTE = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat DATE_SHORT_TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private static final SimpleDateFormat DATE_YMD_TIME = new SimpleDateFormat("yyyy年MM月dd日");

    private static final SimpleDateFormat DATE_MS = new SimpleDateFormat("MM-dd HH:mm:ss-SSS");

    private static final SimpleDateFormat DF_DOT_DATE = new SimpleDateFormat("yyyy.MM.dd");

    private static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat DATE_SHORT_TIME2 = new SimpleDateFormat("MM月dd日");


    public static String formatDateTime(long millis) {
        return DATE_TIME.format(millis);
    }

    public static String formatShortTime(long millis) {
        return DATE_MINUTE.format(millis);
    }

    public static String formatDay(long millis) {
        return YMD.format(millis);
    }

    /**
     * Hours are not wrapped at 24, so the first field keeps growing for long durations. For
     * example, 3,725,000 ms gives 3725 s, which is 1 h, 2 min and 5 s, printed as 01:02:05.
     */
    public static String formatDuration(long millis) {

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        long totalSeconds = millis / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        formatBuilder.setLength(0);

        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();

    }


    /**
     * Minutes are not capped at 60: 3,725,000 ms gives 3725 s, split into 62 minutes and 5 seconds
     * and printed as 62:05. Each part gets a leading zero only when it is below 10.
     */
    public static String formatMinutesSeconds(long millis) {
        // Integer division drops the sub-second remainder, so 59,999 ms counts as 59 seconds.
        int totalSeconds = (int) (millis / 1000);

        int minutes = totalSeconds / 60;

        int seconds = totalSeconds % 60;

        StringBuilder formatBuilder = new StringBuilder();
        if (minutes < 10) {
            formatBuilder.append("0");
        }
        formatBuilder.append(minutes);
        formatBuilder.append(":");
        if (seconds < 10) {
            formatBuilder.append("0");
        }
        formatBuilder.append(seconds);
        return formatBuilder.toString();
    }

    public static String formatDotDate(long millis) {
        return DF_DOT_DATE.format(millis);
    }

}
