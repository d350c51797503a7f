// Stand-in for the AlvaZa editing engine SDK (com.alvaza): file helpers of its base library; "asset://" paths are read from the app's assets.
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    private static final String ASSET = "asset://";

    public static boolean isExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean isExist(Context context, String path) {
        if (path != null && path.startsWith("content://")) {
            try (InputStream in = context.getContentResolver().openInputStream(android.net.Uri.parse(path))) {
                return in != null;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
        return isExist(path);
    }

    public static void deleteAll(String path) {
        if (path != null) {
            deleteAll(new File(path));
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public static long getAvailableMB(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes() / (1024 * 1024);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()) : null;
        return type != null ? type : "*/*";
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static String readTxtFile(String path) {
        return path != null ? readTxtFile(new File(path)) : null;
    }

    public static String readTxtFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readTxtFile(Context context, String path) {
        if (path != null && path.startsWith(ASSET)) {
            try (InputStream in = context.getAssets().open(path.substring(ASSET.length()))) {
                return readAll(in);
            } catch (IOException e) {
                return null;
            }
        }
        return readTxtFile(path);
    }

    /** Copies a file, or a folder with the files the filter accepts (all when null). */
    public static boolean syncCopyFile(File src, File dst, FileFilter filter) {
        if (src.isDirectory()) {
            dst.mkdirs();
            File[] children = src.listFiles(filter);
            boolean ok = children != null;
            if (children != null) {
                for (File child : children) {
                    ok &= syncCopyFile(child, new File(dst, child.getName()), filter);
                }
            }
            return ok;
        }
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** Unzips into the folder and returns the folder. */
    public static String unzip(String zipPath, String targetDir) throws IOException {
        try (InputStream in = new FileInputStream(zipPath)) {
            return unzip(in, targetDir);
        }
    }

    public static String unzip(Context context, String zipPath, String targetDir) throws IOException {
        if (zipPath != null && zipPath.startsWith(ASSET)) {
            try (InputStream in = context.getAssets().open(zipPath.substring(ASSET.length()))) {
                return unzip(in, targetDir);
            }
        }
        return unzip(zipPath, targetDir);
    }

    private static String unzip(InputStream source, String targetDir) throws IOException {
        File root = new File(targetDir);
        root.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(source)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(zip, os);
                    }
                }
            }
        }
        return root.getAbsolutePath();
    }
}
