package com.dalrivio.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the lite screens remember between runs: whether the watermark (OSD) screen's tips were
 * shown.
 */
public class LiteConfig {

    private static final String PREFERENCES = "lite_config";
    private static final String KEY_OSD_FIRST = "osd_first";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * True until setupOSDFirst is called.
     */
    public static boolean getOSDIsfirst(Context context) {
        return preferences(context).getBoolean(KEY_OSD_FIRST, true);
    }

    public static void setupOSDFirst(Context context) {
        preferences(context).edit().putBoolean(KEY_OSD_FIRST, false).apply();
    }
}
