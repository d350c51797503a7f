package com.bravotra.vecameravideochanger.utils;

import android.content.Context;

/**
 * Keeps the camera SDK's app key, registered once at start-up.
 */
public class SdkKeyRegistry {

    private static String appKey;

    public static void register(String key, Context context) {
        appKey = key;
    }
}
