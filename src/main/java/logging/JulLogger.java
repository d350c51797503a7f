/*
 * Forwards a message to the java.util.logging logger named by the tag; Log.INFO maps to Level.INFO
 * and every other level maps to WARNING.
 */
package logging;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

class JulLogger {
    static void logMessage(int logLevel, String tag, String message) {
        Logger onLine = Logger.getLogger(tag);
        Level level;
        if (logLevel == Log.INFO) {
            level = Level.INFO;
            onLine.log(level, message);
        } else {
            level = Level.WARNING;
            onLine.log(level, message);
        }
    }
}
