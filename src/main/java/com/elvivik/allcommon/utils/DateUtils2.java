package com.elvivik.allcommon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    /**
     * 将日期时间字符串转换为毫秒时间戳，解析失败返回 0
     */
    public static long parseToMillis(String dateTimeStr) {
        // Parses in GMT+8 like the formatters, so a round trip
        // matches on any device. A string not matching this pattern returns 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT+8")); // 固定使用东八区
        try {
            Date date = format.parse(dateTimeStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 根据时间戳格式化成 yyyy-MM-dd HH:mm 字符串
     */
    public static String formatDateTime(long timestamp) {
        // Example: timestamp 0 formats with the time 08:00, not 00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8")); // 固定使用东八区
        try {
            return sdf.format(timestamp);
        } catch (Exception e) {
            // On failure it falls back to the current time instead of throwing.
            return sdf.format(System.currentTimeMillis());
        }
    }

    /**
     * 根据时间戳格式化成 yyyyMMdd_HHmmss 字符串
     */
    public static String formatFileName(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8")); // 固定使用东八区
        try {
            return sdf.format(timestamp);
        } catch (Exception e) {
            return sdf.format(System.currentTimeMillis());
        }
    }
}
