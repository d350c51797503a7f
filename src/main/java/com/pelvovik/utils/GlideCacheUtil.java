package com.pelvovik.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's image caches: memory on the main thread, disk on a worker thread (Glide asks
 * for each).
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    private GlideCacheUtil() {
    }

    public void clearImageAllCache(Context context) {
        Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
        }
        new Thread(() -> Glide.get(appContext).clearDiskCache()).start();
    }
}
