// Stand-in for the AlvaZa editing engine SDK (com.alvaza): bitmap helpers of its base library.
package com.alvaza.base.lib.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /** Writes the bitmap as JPEG (PNG for a .png path) at the quality given. */
    public static boolean saveBitmapToFile(Bitmap bitmap, int quality, String path) {
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
