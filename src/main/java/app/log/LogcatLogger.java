package app.log;

import android.util.Log;

import java.util.logging.Level;

/**
 * LiveEventBus logcat logger
 */
public class LogcatLogger implements Logger2 {

    /**
     * Log events and message to logcat at the specified level
     *
     * @param level - Log level.
     * @param msg   - Log message.
     */
    @Override
    public void log(Level level, String msg) {
        // Levels are compared by identity: SEVERE is error, WARNING warn, INFO info, CONFIG debug,
        // and OFF is dropped. Anything else, including FINE, ALL, custom levels or null, is logged
        // as verbose.
        if (level == Level.SEVERE) {
            Log.e("[LiveEventBus]", msg);
        } else if (level == Level.WARNING) {
            Log.w("[LiveEventBus]", msg);
        } else if (level == Level.INFO) {
            Log.i("[LiveEventBus]", msg);
        } else if (level == Level.CONFIG) {
            Log.d("[LiveEventBus]", msg);
        } else if (level == Level.OFF) {
            //do nothing
        } else {
            Log.v("[LiveEventBus]", msg);
        }
    }

    /**
     * Log events, message and exception to logcat at the specified level
     *
     * @param level - Log level.
     * @param msg   - Log message.
     * @param tr    - throwable to store into the log message.
     *
     */
    @Override
    public void log(Level level, String msg, Throwable tr) {
        // Uses the same level mapping as the two-argument method and passes the throwable through
        // to Logcat.
        if (level == Level.SEVERE) {
            Log.e("[LiveEventBus]", msg, tr);
        } else if (level == Level.WARNING) {
            Log.w("[LiveEventBus]", msg, tr);
        } else if (level == Level.INFO) {
            Log.i("[LiveEventBus]", msg, tr);
        } else if (level == Level.CONFIG) {
            Log.d("[LiveEventBus]", msg, tr);
        } else if (level == Level.OFF) {
            //do nothing
        } else {
            Log.v("[LiveEventBus]", msg, tr);
        }
    }
}
