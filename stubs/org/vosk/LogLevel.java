// Stand-in for Vosk's LogLevel: the verbosity levels of the (absent) native recogniser.
package org.vosk;

public enum LogLevel {
    WARNINGS, INFO, DEBUG
}
