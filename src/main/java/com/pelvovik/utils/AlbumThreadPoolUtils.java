/*
 * Queues album-reading tasks on one lazily created single-thread executor, so they run in
 * submission order and never at the same time.
 */
package com.pelvovik.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for reading the device albums, so loads run one after another.
 */
public class AlbumThreadPoolUtils {
    private static volatile AlbumThreadPoolUtils sInstance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static AlbumThreadPoolUtils getInstance() {
        if (sInstance == null) {
            synchronized (AlbumThreadPoolUtils.class) {
                // Rechecked under the lock so two threads that both passed the first check still
                // create only one instance; volatile makes the write visible.
                if (sInstance == null) {
                    sInstance = new AlbumThreadPoolUtils();
                }
            }
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
