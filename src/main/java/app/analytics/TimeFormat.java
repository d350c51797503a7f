/*
 * Static helpers for elapsed-time display fields, calendar-day comparison, pattern-based
 * formatting and throttling. The seconds, minutes and centiseconds helpers each return a
 * two-digit-or-longer string, meant to be combined into a clock face. shouldRefresh shares a
 * single timestamp across all callers.
 */
package app.analytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class TimeFormat {
    private static long lastCheckMillis;


    public static String formatSeconds(long ms){
        // Takes the seconds within the current minute: 125,000 ms % 60,000 = 5,000, then / 1000 =
        // 5, giving "05".
        long seconds=ms%60000/1000;

        if(seconds<10){
            return  "0"+seconds;
        }else {
            return seconds+"";
        }
    }

    public static String formatMinutes(long ms){
        // Total minutes, not wrapped at 60, so 3,900,000 ms gives "65".
        long minutes=ms/1000/60;

        if(minutes<10){
            return  "0"+minutes;
        }else {
            return minutes+"";
        }
    }


    /**
     * The arguments are seconds, not milliseconds, since both are multiplied by 1000. Two values
     * match only when year and day-of-year agree in the default time zone.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1 * 1000);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2 * 1000);

        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (subYear != 0) {
            return false;
        } else {
            int subDay = cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR);
            return subDay == 0;
        }
    }


    /*
     * 传入要格式化的时间  指定格式　ex:yyyy-MM-dd HH:mm
     * */
    public static String formatDate(long time, @NotNull String formatStr) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.getDefault());
        return format.format(date);
    }

    //控制最长1s 检查一次系统时间的变化
    public static boolean shouldRefresh(){
        // The timestamp is updated on every call, so the result is true only when at least a
        // second has passed since the previous call of any outcome. The very first call sees 0 and
        // returns true.
        long now = System.currentTimeMillis();
        boolean result = now - lastCheckMillis >= 1000;
        lastCheckMillis = now;
        return  result;
    }

    public static String formatCentiseconds(long ms){

        // Hundredths within the current second: 1,234 ms % 1000 = 234, then / 10 = 23, giving
        // "23".
        long centiseconds=(ms%1000/10);

        if(centiseconds<10){
            return  "0"+centiseconds;
        }else {
            return centiseconds+"";
        }
    }



}
