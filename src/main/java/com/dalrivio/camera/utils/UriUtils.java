package com.dalrivio.camera.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import util.UriPathResolver;

/**
 * File paths behind content URIs for the camera screens: the path the providers give, or else a
 * copy of the content in the app's cache.
 */
public class UriUtils {

    public static String getAbsolutePath(Context context, Uri uri) {
        return UriPathResolver.getPath(context, uri);
    }

    /**
     * Copies the content behind uri into the cache folder named by type (e.g. "audio") and gives
     * the copy's path; null when it can't be read.
     */
    public static String getFilePathFromContentUri(Context context, Uri uri, String type) {
        if (context == null || uri == null) {
            return null;
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        if (TextUtils.isEmpty(name)) {
            name = type + "_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), type);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }
}
