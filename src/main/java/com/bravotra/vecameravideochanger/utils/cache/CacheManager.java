package com.bravotra.vecameravideochanger.utils.cache;

import android.content.Context;

import java.io.File;

/**
 * The camera module's cache folder, created at start-up under the app's cache directory.
 */
public class CacheManager {

    private static File cacheDir;

    public static void init(Context context) {
        cacheDir = new File(context.getCacheDir(), "vecamera");
        cacheDir.mkdirs();
    }
}
