package com.dalrivio.publik.utils;

import android.content.ContentValues;
import android.provider.MediaStore;

/**
 * The media-store record of an export that is written through a content URI.
 */
public class ExportUtils {

    /** dateTaken 0 means now. */
    public static ContentValues createContentValue(int width, int height, long durationMs, String artist,
                                                   String displayName, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.WIDTH, width);
        values.put(MediaStore.Video.Media.HEIGHT, height);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.ARTIST, artist);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken != 0 ? dateTaken : System.currentTimeMillis());
        return values;
    }
}
