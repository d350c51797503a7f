/*
 * Static logger gated by a single flag: the message methods reach log, which writes nothing unless
 * enabled is true.
 */
package sls.log;

import android.util.Log;

public class SlsLogger {

    /**
     * Static boolean, so it starts false and log prints nothing until it is set.
     */
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * When enabled, sends msg to Logcat at debug level under tag, then passes it and locationFlag
     * to logInternal.
     */
    public static void log(String tag, String msg, boolean locationFlag) {
        if (enabled) {
            Log.d(tag, msg);
            logInternal(msg, locationFlag);
        }
    }


    /**
     * logDefault, logDebug and debug all reach log with locationFlag true; only debugDefaultFlag
     * lets the caller choose the flag.
     */
    public static void logDefault(String msg) {
        logDebug("OSS-Android-SDK", msg);
    }


    public static void logDebug(String tag, String msg) {
        log(tag, msg, true);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg, true);
    }

    private static void logInternal(String content, boolean locationFlag) {
    }


    public static void debugDefault(String msg) {
        debug("OSS-Android-SDK", msg);
    }

    public static void debugDefaultFlag(String msg, boolean locationFlag) {
        log("OSS-Android-SDK", msg, locationFlag);
    }


    public static void logThrowable(Throwable th) {
    }
}
