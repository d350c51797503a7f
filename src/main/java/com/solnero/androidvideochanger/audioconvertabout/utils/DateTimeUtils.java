/*
 * Formats a millisecond timestamp with a SimpleDateFormat pattern, using the default locale and
 * time zone.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    private DateTimeUtils() {
    }

    /**
     * 毫秒时间戳按 pattern 格式化，如 "yyMMdd"
     */
    public static String stampToDate(long timeMillis, String pattern) {
        // A new formatter per call means concurrent calls share no SimpleDateFormat state.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
