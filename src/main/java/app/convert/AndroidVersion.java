package app.convert;

import android.os.Build;

/**
 * Android version checks and names.
 */
public class AndroidVersion {

    /** Android 10 (Q) or newer: scoped storage. */
    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The release name of an API level, e.g. 29 gives "Android 10". */
    public static String getSdkText(int sdkInt) {
        switch (sdkInt) {
            case 21: return "Android 5.0";
            case 22: return "Android 5.1";
            case 23: return "Android 6.0";
            case 24: return "Android 7.0";
            case 25: return "Android 7.1";
            case 26: return "Android 8.0";
            case 27: return "Android 8.1";
            case 28: return "Android 9";
            case 29: return "Android 10";
            case 30: return "Android 11";
            case 31: return "Android 12";
            case 32: return "Android 12L";
            case 33: return "Android 13";
            case 34: return "Android 14";
            case 35: return "Android 15";
            default: return "Android (API " + sdkInt + ")";
        }
    }
}
