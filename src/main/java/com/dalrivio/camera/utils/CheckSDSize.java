package com.dalrivio.camera.utils;

import com.pelvovik.utils.CheckSDSizeUtils;

import java.io.File;

/**
 * Whether the storage that holds a path has room for a recording.
 */
public class CheckSDSize {
    /** Free space, in MB, that a recording needs at least. */
    private static final long MIN_FREE_MB = 100;

    public static boolean getSDIsThanCurrentSize(String path) {
        // The folder may not exist yet: the storage is read at its nearest existing parent.
        File file = path == null ? null : new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return false;
        }
        return CheckSDSizeUtils.getSDFreeSize(file.getAbsolutePath()) > MIN_FREE_MB;
    }
}
