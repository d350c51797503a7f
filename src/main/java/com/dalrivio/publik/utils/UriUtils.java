package com.dalrivio.publik.utils;

import android.content.Context;
import android.net.Uri;

import util.UriPathResolver;

/**
 * File paths behind content URIs, for the SDK screens; the resolving is the app's
 * {@link UriPathResolver}.
 */
public class UriUtils {

    public static String getAbsolutePath(Context context, Uri uri) {
        return UriPathResolver.getPath(context, uri);
    }

    /**
     * The file path behind path: a URI string ("content://", "file://") is resolved, a plain
     * path is given back as it is.
     */
    public static String getAbsolutePath(Context context, String path) {
        if (path != null && path.contains("://")) {
            return getAbsolutePath(context, Uri.parse(path));
        }
        return path;
    }
}
