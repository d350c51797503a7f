// Replacement for AndroidVideoCache's StorageUtils: the default cache folder of the proxy.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static File getIndividualCacheDirectory(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }
}
