/*
 * Deletes recording files by path, including the contents of the PCM directory from StoragePaths,
 * logging each step.
 */
package com.solnero.androidvideochanger.record.utils;

import android.util.Log;

import app.media.io.StoragePaths;

import java.io.File;

/**
 * 录音文件删除助手
 */
public class RecordFileCleaner {

    /**
     * 删除文件
     */
    public static boolean deletePath(String path) {
        Log.d("FileUtils", "删除文件 " + path);
        File file = new File(path);
        if (!file.exists()) {
            // A path that is already gone counts as deleted, so repeated calls return true.
            return true;
        }
        // The file is checked again inside deleteSafely, so if it vanishes in between, the result
        // is false.
        return FileHelper.deleteSafely(file);
    }

    /**
     * 删除文件夹下所有文件文件
     */
    private static void deleteDirContents(String path) {
        // Only direct children are deleted; deletion is not recursive, so a non-empty subdirectory
        // is left in place.
        Log.d("FileUtils", "删除文件夹下所有文件文件 ");
        File dir = new File(path);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (files == null) {
                return;
            }
            for (File file : files) {
                deletePath(file.getAbsolutePath());
            }
        }
    }


    public static void deletePcmFiles() {
        Log.d("FileUtils", "删除录音实时转写PCM文件 ");
        // The PCM directory itself is kept; only its entries are deleted.
        deleteDirContents(StoragePaths.getPcmDir());
    }
}
