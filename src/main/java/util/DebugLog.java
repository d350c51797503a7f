package util;

import android.util.Log;

/**
 * Debug log of the player's cache proxy.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
