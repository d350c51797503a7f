/*
 * File utilities for deleting single files or whole trees, reading file sizes and choosing an app
 * storage directory. Every delete goes through deleteFile, which uses java.nio on API 26 and later
 * and File.delete before that, reporting failure as false rather than throwing.
 */
package com.solnero.androidvideochanger.record.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;

public class FileHelper {

        /**
         * 删除文件
         */
        public static boolean deleteSafely(File file) {
            // Returns false for null, for a missing file, or when deletion fails or throws.
            try {
                if (file != null && file.exists()) {
                    return deleteFile(file);
                }
            } catch (Exception e) {
            }
            return false;
        }

        public static long getFileSize(String filePath) {
            final File file = new File(filePath);
            // File.length returns 0 for a missing path, so a nonexistent file reads as size 0.
            return getFileLength(file);
        }

        public static String getStorageDir(Context context, String subDir) {
            // The external app directory is used only when storage is mounted and the system
            // returns an existing directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File dir = context.getExternalFilesDir(subDir);
                if (dir != null && dir.isDirectory()) {
                    return dir.getAbsolutePath();
                }
            }
            // 外部存储不可用时使用内部文件目录
            File dir = new File(context.getFilesDir(), subDir);
            return dir.getAbsolutePath();
        }



        public static void deleteRecursively(File file) {
            if (!file.exists()) {
                return;
            }
            Log.d("FileUtils", "删除文件 file:" + file.getAbsolutePath());

            // Children are deleted before their directory, because a directory must be empty to be
            // removed.
            if (file.isFile()) {
                deleteFile(file);
            } else if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                // listFiles returns null on an I/O error; the directory delete is still attempted
                // afterwards.
                if (childFiles != null) {
                    for (File childFile : childFiles) {
                        deleteRecursively(childFile);
                    }
                }
                deleteFile(file);
            }
        }

    public static boolean deleteFile(File file) {
        // Files.delete throws for a missing file or a non-empty directory; each case becomes
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.delete(file.toPath());
                return true;
            } catch (Exception e) {
            }
            return false;
        } else {
            return file.delete();
        }
    }

    public static long getFileLength(File file) {
        return file.length();
    }
}
