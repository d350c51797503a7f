/*
 * Sink for log lines taking an Android log level, a tag and text.
 */
package logging;

public interface Logger2 {
    void log(int logLevel, String tag, String message);

}
