package com.dalrivio.camera.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;

/**
 * Helpers of the recorder screen: time units, temp clips and the photo album.
 */
public class Utils {

    /** Seconds to milliseconds. */
    public static int s2ms(float seconds) {
        return com.dalrivio.publik.utils.Utils.s2ms(seconds);
    }

    /**
     * "mm:ss" of a time in ms, with the hours first when existsHours is true (or from one hour on),
     * and the tenths of a second when withMillisecond is true.
     */
    public static String stringForTime(int ms, boolean existsHours, boolean withMillisecond) {
        return DateTimeUtils.stringForMillisecondTime(ms, existsHours, withMillisecond);
    }

    /**
     * Deletes a recorded temp file; missing paths and folders are skipped.
     */
    public static void cleanTempFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Moves the file into the app's DCIM folder and returns its new path; the old path is returned
     * when the file is already there or cannot be moved.
     */
    public static String cutFile2DCIM(Context context, String path) {
        if (TextUtils.isEmpty(path) || !FileUtils.isExist(context, path)) {
            return path;
        }
        File src = new File(path);
        File dir = new File(PathUtils.getVEDCIM());
        if (dir.getAbsolutePath().equals(src.getParentFile() == null ? null : src.getParentFile().getAbsolutePath())) {
            return path;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return path;
        }
        File target = new File(dir, src.getName());
        if (src.renameTo(target)) {
            return target.getAbsolutePath();
        }
        if (FileUtils.syncCopyFile(src, target, null)) {
            src.delete();
            return target.getAbsolutePath();
        }
        return path;
    }

    /**
     * Registers the file with the media store, so the album shows it, and returns its gallery path
     * (null when it could not be written).
     */
    public static String insertToGallery(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        File file = new File(path);
        String folder = file.getParentFile() == null ? null : file.getParentFile().getAbsolutePath();
        return InsertToGalleryUtils.insert2Gallery(context, path, file.getName(), folder);
    }
}
