package com.bravotra.vecameravideochanger.utils;

import android.content.Context;

/**
 * Keeps the engine key the camera screens were set up with. The key is only kept: it unlocks
 * nothing.
 */
public class SdkKeyRegistry {

    private static String sKey;

    public static void register(String key, Context context) {
        sKey = key;
    }
}
