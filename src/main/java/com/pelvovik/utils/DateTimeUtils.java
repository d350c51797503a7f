package com.pelvovik.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time and date labels of the editor screens.
 */
public class DateTimeUtils {

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String stringForTime(long ms) {
        return com.dalrivio.publik.utils.DateTimeUtils.stringForTime(ms);
    }

    /**
     * "mm:ss.t" (t: tenths of a second), with the hours first from one hour on.
     */
    public static String stringForMillisecondTime(long ms) {
        return stringForMillisecondTime(ms, false, true);
    }

    /**
     * "mm:ss", with the hours first when existsHours is true or the time reaches an hour, and the
     * tenths of a second after a dot when withMillisecond is true.
     */
    public static String stringForMillisecondTime(long ms, boolean existsHours, boolean withMillisecond) {
        return com.dalrivio.publik.utils.DateTimeUtils.stringForMillisecondTime(ms, existsHours, withMillisecond);
    }

    /**
     * The day of this time (ms since 1970) as "yyyy-MM-dd".
     */
    public static String getDate(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(ms));
    }
}
