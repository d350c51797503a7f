// Stand-in for the AlvaZa editing engine SDK (com.alvaza): its logger; debug and info lines are written only after enableDebug(true).
package com.alvaza.base.lib.utils;

import android.util.Log;

public class LogUtil {
    private static boolean debug;

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
