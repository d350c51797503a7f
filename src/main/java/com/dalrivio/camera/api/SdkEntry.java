package com.dalrivio.camera.api;

import android.content.Context;

import java.io.File;

/**
 * Entry of the camera recorder module: keeps the app key and the cache folder it is started with.
 */
public class SdkEntry {
    private static Context appContext;
    private static String appKey;
    private static String cachePath;
    private static final SdkService sdkService = new SdkService();

    public static void initialize(Context context, String key, String cacheDir) {
        appContext = context.getApplicationContext();
        appKey = key;
        cachePath = cacheDir;
        if (cacheDir != null) {
            new File(cacheDir).mkdirs();
        }
    }

    public static SdkService getSdkService() {
        return sdkService;
    }
}
