// Stand-in for the AlvaZa editing engine SDK (com.alvaza): copies a picture into the public Pictures folder and registers it with the media store.
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

public class InsertToGalleryUtils {
    /** Returns the gallery path of the copy, or null when it could not be written. */
    public static String insert2Gallery(Context context, String path, String title, String folder) {
        File dir = new File(folder != null ? folder : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        File target = new File(dir, new File(path).getName());
        if (!target.getAbsolutePath().equals(new File(path).getAbsolutePath())
                && !FileUtils.syncCopyFile(new File(path), target, null)) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
        return target.getAbsolutePath();
    }
}
