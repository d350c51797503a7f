package com.pelvovik.utils;

import android.os.StatFs;

/**
 * Size of the storage that holds a path, in MB.
 */
public class CheckSDSizeUtils {

    public static long getSDAllSize(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 1024 / 1024;
    }

    public static long getSDFreeSize(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024 / 1024;
    }
}
