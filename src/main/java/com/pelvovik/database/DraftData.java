package com.pelvovik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;

import com.pelvovik.api.IShortVideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The editor's drafts, kept in a small database: name, cover, creation time and the media paths
 * (one per line).
 */
public class DraftData {
    private static final String TABLE = "draft";
    private static DraftData sInstance;
    private SQLiteOpenHelper mHelper;

    public static synchronized DraftData getInstance() {
        if (sInstance == null) {
            sInstance = new DraftData();
        }
        return sInstance;
    }

    public void initilize(Context context) {
        if (mHelper != null) {
            return;
        }
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), "draft.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, cover TEXT, "
                        + "create_time INTEGER, media TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Saves a draft of the given media and returns its id, -1 when it could not be saved. */
    public long insert(String name, String cover, List<String> mediaPaths) {
        if (mHelper == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("cover", cover);
        values.put("create_time", System.currentTimeMillis());
        values.put("media", String.join("\n", mediaPaths));
        return mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    /** Writes the draft's cover and media again; false when there is no such draft. */
    public boolean update(int id, String cover, List<String> mediaPaths) {
        if (mHelper == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("cover", cover);
        values.put("media", String.join("\n", mediaPaths));
        return mHelper.getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /** Newest first. */
    public List<IShortVideoInfo> getAll() {
        List<IShortVideoInfo> list = new ArrayList<>();
        if (mHelper == null) {
            return list;
        }
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, null, null, null, null,
                "create_time DESC")) {
            while (cursor.moveToNext()) {
                String media = cursor.getString(cursor.getColumnIndexOrThrow("media"));
                list.add(new DraftInfo(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("cover")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("create_time")),
                        media == null || media.isEmpty() ? new ArrayList<>() : Arrays.asList(media.split("\n"))));
            }
        }
        return list;
    }

    public boolean delete(int id) {
        if (mHelper == null) {
            return false;
        }
        return mHelper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    private static class DraftInfo implements IShortVideoInfo {
        private final int id;
        private final String name;
        private final String cover;
        private final long createTime;
        private final List<String> mediaPaths;

        DraftInfo(int id, String name, String cover, long createTime, List<String> mediaPaths) {
            this.id = id;
            this.name = name;
            this.cover = cover;
            this.createTime = createTime;
            this.mediaPaths = mediaPaths;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getCover() {
            return cover;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        /** The bytes of the draft's media files that still exist. */
        @Override
        public long getDraftSize() {
            long size = 0;
            for (String path : mediaPaths) {
                size += new File(path).length();
            }
            return size;
        }

        /** The summed length in seconds of the draft's media that can still be read; pictures add nothing. */
        @Override
        public float getDuration() {
            long millis = 0;
            for (String path : mediaPaths) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (duration != null) {
                        millis += Long.parseLong(duration);
                    }
                } catch (RuntimeException e) {
                    // A missing or unreadable file adds nothing.
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            return millis / 1000f;
        }

        @Override
        public List<String> getMediaPaths() {
            return mediaPaths;
        }
    }
}
