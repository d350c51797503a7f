package com.bravotra.vecameravideochanger.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvaza.BaseVirtual;

/**
 * The camera module's stored settings: whether beauty is on, and the recording size, bitrate and
 * microphone level for each aspect mode. init must run first.
 */
public class FileSystemSetup {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("vecamera_config", Context.MODE_PRIVATE);
    }

    public static void saveBeautyState(boolean enabled) {
        prefs().edit().putBoolean("beauty_state", enabled).apply();
    }

    public static boolean loadBeautyState() {
        return prefs().getBoolean("beauty_state", false);
    }

    /**
     * Aspect modes 0 and 4 record the full screen in 9:16, 1 is square, 2 is 4:3 and 3 is 16:9.
     */
    public static BaseVirtual.Size getPreviewSize(int aspectMode) {
        switch (aspectMode) {
            case 1:
                return new BaseVirtual.Size(720, 720);
            case 2:
                return new BaseVirtual.Size(960, 720);
            case 3:
                return new BaseVirtual.Size(1280, 720);
            default:
                return new BaseVirtual.Size(720, 1280);
        }
    }

    /** Video bitrate in Mbit/s, 4 until the config screen sets another. */
    public static int getVideoBitrateMb() {
        return prefs().getInt("video_bitrate", 4);
    }

    public static void setVideoBitrateMb(int bitrate) {
        prefs().edit().putInt("video_bitrate", bitrate).apply();
    }

    /** Microphone gain in percent; 100 keeps the recorded level. */
    public static int getMicFactor() {
        return prefs().getInt("mic_factor", 100);
    }

    public static void setMicFactor(int factor) {
        prefs().edit().putInt("mic_factor", factor).apply();
    }
}
