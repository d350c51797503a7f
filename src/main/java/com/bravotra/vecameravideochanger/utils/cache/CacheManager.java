package com.bravotra.vecameravideochanger.utils.cache;

import android.content.Context;

import java.io.File;

/**
 * The camera screens' cache folder (thumbnails and pieces of a recording): "vecamera" in the
 * app's cache folder, made by init.
 */
public class CacheManager {

    private static File sCacheDir;

    public static void init(Context context) {
        File dir = new File(context.getCacheDir(), "vecamera");
        if (dir.exists() || dir.mkdirs()) {
            sCacheDir = dir;
        }
    }
}
