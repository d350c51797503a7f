/*
 * Formats millisecond or second counts as zero-padded hour:minute:second strings, optionally with
 * a tenths digit, and formats timestamps by passing fixed patterns to TimeFormat.formatDate. The
 * duration helpers return a zero clock for zero or negative input.
 */
package com.solnero.androidvideochanger.record.utils;

import app.analytics.TimeFormat;

public class TimeUtils {
    /**
     * Each part is padded to two digits, and hours past 99 simply take more digits, so 3725 gives
     * 01:02:05 and 360000 gives 100:00:00.
     */
    public static String formatHms(long totalSeconds) {
        String hourString;
        String minuteString;
        String secondString;
        long secondsLeft = 0;

        long hourleft = totalSeconds / 3600;
        if (hourleft > 9) {
            hourString = hourleft + "";
        } else {
            hourString = "0" + hourleft;
        }

        secondsLeft = totalSeconds % 3600;
        long minutes = secondsLeft / 60;
        if (minutes > 9) {
            minuteString = minutes + "";
        } else {
            minuteString = "0" + minutes;
        }
        long seconds = secondsLeft % 60;
        if (seconds > 9) {
            secondString = seconds + "";
        } else {
            secondString = "0" + seconds;
        }
        return hourString + ":" + minuteString + ":" + secondString;
    }

    public static String formatDuration(long milliSeconds) {
        if (milliSeconds <= 0) {
            return "00:00:00";
        }
        // Float division followed by truncation drops the fraction, so 1999 ms shows as 00:00:01.
        return formatHms((long) (milliSeconds / 1000f));
    }

    public static String formatFloatWithTenths(float milliSeconds) {
        if (milliSeconds <= 0) {
            return "00:00:00.0";
        }
        // The cast drops any fraction of a millisecond before formatting.
        return formatWithTenths((long) milliSeconds);
    }

    public static String formatClampedSeconds(long milliSeconds) {
        if (milliSeconds <= 0) {
            return "00:00:00";
        }
        // Any positive value under one second shows as one second rather than as zero.
        if (milliSeconds < 1000) {
            return "00:00:01";
        }
        return formatHms(milliSeconds / 1000);
    }

    public static String formatMonthToSecond(long timeStampMil) {
        // These pattern strings are passed unchanged to TimeFormat.formatDate, which does the
        // actual formatting.
        String schema = "MMddHHmmss";
        return TimeFormat.formatDate(timeStampMil, schema);
    }

    public static String formatMillis(long timeStampMil) {
        String schema = "MMddHHmmssSSS";
        return TimeFormat.formatDate(timeStampMil, schema);
    }

    public static String formatFullTimestamp(long timeStampMil) {
        String schema = "yyyyMMddHHmmss";
        return TimeFormat.formatDate(timeStampMil, schema);
    }

    public static String formatMonthToMinute(long timeStampMil) {
        String schema = "MM-dd HH:mm";
        return TimeFormat.formatDate(timeStampMil, schema);

    }

    /**
     * A remainder above 900 ms rounds up to the next whole second, so 1950 becomes 2000 and prints
     * 00:00:02.0. Otherwise the tenths digit is rounded up: 1230 leaves 230, 2.3 rounds up to 3,
     * and the result is 00:00:01.3.
     */
    public static String formatWithTenths(long milliSeconds) {
        long fl = (milliSeconds % 1000);
        int ceil = (int) Math.ceil(fl);
        boolean b = ceil > 900;
        if (b) {
            milliSeconds = milliSeconds - fl + 1000;
        }
        String hourString;
        String minuteString;
        String secondString;
        long secondsLeft = 0;
        long totalSeconds = milliSeconds;

        totalSeconds /= 1000;

        long hourLeft = totalSeconds / 3600;
        if (hourLeft > 9) {
            hourString = hourLeft + "";
        } else {
            hourString = "0" + hourLeft;
        }

        secondsLeft = totalSeconds % 3600;
        long minutes = secondsLeft / 60;
        if (minutes > 9) {
            minuteString = minutes + "";
        } else {
            minuteString = "0" + minutes;
        }
        long seconds = secondsLeft % 60;
        if (seconds > 9) {
            secondString = seconds + "";
        } else {
            secondString = "0" + seconds;
        }

        /*Milliseconds*/
        long leftMilliSeconds = milliSeconds % 1000;
        float l = leftMilliSeconds / 100f;
        int i = (int) Math.ceil(l);


        return hourString + ":" + minuteString + ":" + secondString + "."
                + ((i > 9) ? 0 : (int) (Math.ceil(l)));
    }

}
