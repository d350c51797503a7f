package com.dalrivio.camera.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The songs of the device's media store: type 1 scans the audio files, type 2 the videos (their
 * sound track), any other type both. A path starting with one of the filters is left out; a
 * cancelled scan stops at the next row.
 */
public class MusicItems extends ArrayList<MusicItem> {

    private final Context mContext;
    private volatile boolean mIsCancel;

    public MusicItems(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setIsCancel(boolean isCancel) {
        mIsCancel = isCancel;
    }

    public void loadMusicItems(int type, ArrayList<String> filters) {
        clear();
        mIsCancel = false;
        if (type != 2) {
            load(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, filters);
        }
        if (type != 1) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, filters);
        }
    }

    private void load(Uri uri, ArrayList<String> filters) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DURATION};
        try (Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.TITLE)) {
            while (cursor != null && !mIsCancel && cursor.moveToNext()) {
                String path = cursor.getString(0);
                int duration = cursor.getInt(2);
                if (TextUtils.isEmpty(path) || duration <= 0 || isFiltered(path, filters)) {
                    continue;
                }
                add(new MusicItem(path, cursor.getString(1), duration));
            }
        } catch (RuntimeException ignored) {
            // No permission to read the media store: nothing is found.
        }
    }

    private static boolean isFiltered(String path, ArrayList<String> filters) {
        if (filters != null) {
            for (String filter : filters) {
                if (!TextUtils.isEmpty(filter) && path.startsWith(filter)) {
                    return true;
                }
            }
        }
        return false;
    }
}
