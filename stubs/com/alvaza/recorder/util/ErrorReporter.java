// Stand-in for the AlvaZa editing engine SDK (com.alvaza): logs recorder failures.
package com.alvaza.recorder.util;

import android.util.Log;

public class ErrorReporter {
    public static void report(Exception e) {
        Log.e("Recorder", "error", e);
    }
}
