package app.log;

import java.util.logging.Level;

/**
 * Wrapper logger for filer log messags
 */
public class FilteredLogger implements Logger2 {

    private Logger2 delegate;
    /**
     * No method in this class changes this flag, so every message currently reaches the delegate.
     */
    private boolean enabled = true;

    public FilteredLogger(Logger2 oriLogger) {
        // A null delegate is accepted here and fails only at the first log call.
        delegate = oriLogger;
    }

    /**
     * Log a message at the specified level.
     *
     * @param level   - log level.
     * @param message - log message.
     *
     */
    @Override
    public void log(Level level, String message) {
        if (enabled) {
            delegate.log(level, message);
        }
    }

    /**
     * Log a message and an exception at the specified level.
     *
     * @param level     - log level.
     * @param message   - log message.
     * @param throwable - log exception.
     *
     */
    @Override
    public void log(Level level, String message, Throwable throwable) {
        if (enabled) {
            delegate.log(level, message, throwable);
        }
    }
}
