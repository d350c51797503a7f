package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding an image at about screen size, and saving a bitmap to a file.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Decodes the image sampled down by powers of two until both sides fit the screen; null when
     * it can't be read.
     */
    public static Bitmap ImageSizeCompress(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int maxWidth = Math.max(1, metrics.widthPixels);
            int maxHeight = Math.max(1, metrics.heightPixels);
            int sampleSize = 1;
            while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return decode(context, uri, options);
        } catch (Exception e) {
            Log.e(TAG, "ImageSizeCompress: " + e);
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Writes the bitmap to path, as PNG when png is true, else as JPEG; true when written.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, boolean png) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Log.e(TAG, "saveBitmapToFile: " + e);
            return false;
        }
    }
}
