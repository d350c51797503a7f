/*
 * Wraps Android debug and error logging behind one static switch; when it is off, nothing is
 * logged and 0 is returned.
 */
package com.cylavio.wenldbanner;

import android.util.Log;

/**
 * 日志调试类
 */
public class DebugLog {
    static boolean enabled = true;

    public static int debug(String tag, String msg) {
        return enabled ? Log.d(tag, msg) : 0;
    }

    public static int error(String tag, String msg) {
        return enabled ? Log.e(tag, msg) : 0;
    }
}
