/*
 * Builds timestamped file names and paths for recorded videos and screenshots under a base
 * directory set through setBaseDir. Names follow prefix_yyyyMMdd_kkmmss.extension, so two files
 * with the same prefix made within one second get the same name. createImageFile and
 * createVideoFile return a path only below Android 10 (API 29) and null otherwise. createMediaFile
 * also adds or removes a .nomedia marker in the target directory.
 */
package app.recorder;

import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 媒体文件管理工具类
 * 处理录制文件的创建、命名、目录管理
 */
public class MediaFileUtils {

    /**
     * Must be set before createImageFile or createVideoFile; a null path makes new File throw a
     * NullPointerException.
     */
    private static String baseDir;

    public static void setBaseDir(String dir) {
        baseDir = dir;
        // An empty or null value is still stored, but no directory is created; a failed mkdirs is
        // not reported.
        if (!TextUtils.isEmpty(baseDir)) {
            File dirFile = new File(baseDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
    }

    public static String getBaseDir() {
        return baseDir;
    }

    public static String buildVideoFileName(String extension) {
        return MediaFileUtils.buildTimestampedName("Video", extension);
    }

    /**
     * Returns a path only: the directory is created, but the media file itself is not. isMedia
     * true removes any .nomedia marker from the directory.
     */
    public static String createMediaFile(String path, String type, String extension, boolean isMedia) {
        File mediaDir = new File(path);
        setNoMediaFlag(mediaDir, isMedia);
        // kk gives hours 1 to 24, so midnight prints as 24 rather than 00.
        File mediaFile = new File(mediaDir, String.format("%s_%s.%s",
                type,
                DateFormat.format("yyyyMMdd_kkmmss", new Date()),
                extension));
        return mediaFile.toString();
    }

    public static String createImageFile() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return createMediaFile(baseDir, "IMG", "jpg", true);
        }
        return null;
    }

    /**
     * 设置.nomedia文件标志
     * @param dir 目录
     * @param show 是否在媒体库中显示
     */
    private static void setNoMediaFlag(File dir, boolean show) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File noMediaFile = new File(dir, ".nomedia");
        // Deleting .nomedia makes the directory visible to the media scanner; creating it hides
        // the directory, and a failed create is silently ignored.
        if (show) {
            if (noMediaFile.exists()) {
                noMediaFile.delete();
            }
        } else {
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String buildTimestampedName(String prefix, String extension) {
        return String.format("%s_%s.%s",
                prefix,
                DateFormat.format("yyyyMMdd_kkmmss", new Date()),
                extension);
    }

    public static String createVideoFile(String extension) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return createMediaFile(baseDir, "Video", extension, true);
        }
        return null;
    }
}
