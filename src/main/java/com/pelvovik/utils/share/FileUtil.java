package com.pelvovik.utils.share;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uri of a local file that another app may read through a share intent.
 */
public class FileUtil {

    private static final String AUTHORITY = "com.solnero.androidvideochanger.fileProvider";

    /**
     * The app's FileProvider gives a content uri; a file outside its paths (getUriForFile throws)
     * falls back to a file uri. type is kept for the callers' signature: the intent carries it.
     */
    public static Uri getFileUri(Context context, String type, File file) {
        try {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
