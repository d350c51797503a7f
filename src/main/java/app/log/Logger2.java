package app.log;

import java.util.logging.Level;

/**
 * LiveEventBus logger
 */
public interface Logger2 {

    /**
     * Log an event and message.
     *
     * @param level   - log level.
     * @param message - log message.
     */
    void log(Level level, String message);

    /**
     * Log an event, messge and exception.
     *
     * @param level     - log level.
     * @param message   - log message.
     * @param throwable - log exception.
     */
    void log(Level level, String message, Throwable throwable);
}
