// Stand-in for Vosk's LibVosk: this build has no native Vosk library; the log level is only kept.
package org.vosk;

public final class LibVosk {
    private static LogLevel logLevel = LogLevel.WARNINGS;

    private LibVosk() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
