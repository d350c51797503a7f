// Stand-in for the AlvaZa editing engine SDK (com.alvaza): opens a file, content Uri or "asset://" path for reading.
package com.alvaza.internal.editor.utils;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    private static final String ASSET = "asset://";

    public static InputStream openStream(Context context, String path) throws IOException {
        if (path.startsWith(ASSET)) {
            return context.getAssets().open(path.substring(ASSET.length()));
        }
        if (path.startsWith("content://") || path.startsWith("file://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new FileNotFoundException(path);
            }
            return in;
        }
        return new FileInputStream(path);
    }
}
