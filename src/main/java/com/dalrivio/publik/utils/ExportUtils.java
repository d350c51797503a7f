/*
 * Builds the values a media-store row needs for an exported file, and inserts such a row.
 * createContentValue fills the video columns for an export written through a content URI.
 * insertToAlbumP reads name and size from the file already at path and picks the audio or video
 * table by type.
 */
package com.dalrivio.publik.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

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
        // DATE_TAKEN is in milliseconds, unlike DATE_ADDED in insertToAlbumP, which is in seconds.
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken != 0 ? dateTaken : System.currentTimeMillis());
        return values;
    }

    /** Media type of insertToAlbumP: an audio file. */
    public static final int TYPE_AUDIO = 3;

    /**
     * Records the file at path in the media store (the audio table for TYPE_AUDIO, else the video
     * table), so galleries and players list it; returns its new URI or null.
     */
    public static Uri insertToAlbumP(Context context, String path, int width, int height, int type, String artist,
                                     long durationMs) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // File.length gives 0 when nothing is at path, so the row is still made, with size 0.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DURATION, durationMs);
        values.put(MediaStore.MediaColumns.ARTIST, artist);
        Uri table;
        if (type == TYPE_AUDIO) {
            // The MIME subtype comes from the file's extension, e.g. song.MP3 gives audio/mp3 and
            // a name without one gives audio/mp4.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + extension(file.getName(), "mp4"));
            table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.WIDTH, width);
            values.put(MediaStore.MediaColumns.HEIGHT, height);
            table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        try {
            return context.getContentResolver().insert(table, values);
        } catch (Exception e) {
            return null;
        }
    }

    private static String extension(String name, String fallback) {
        int dot = name.lastIndexOf('.');
        // The dot must exist and not be last: clip.m4a gives m4a, while clip. and clip give the
        // fallback.
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : fallback;
    }
}
