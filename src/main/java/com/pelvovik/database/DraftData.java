/*
 * Keeps drafts in one SQLite table through a single shared DraftData, whose helper exists only
 * after initilize; until then reads give an empty result and writes report failure. insert and
 * update flatten a draft's scenes and music into newline-joined text columns through values.
 * getDraft rebuilds an edit from those columns, and getAll lists rows as DraftInfo, which reads
 * sizes and lengths from the files on each call. Each path line is paired with the volume line at
 * the same index, so the two columns are always written together.
 */
package com.pelvovik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The editor's drafts, kept in a small database: name, cover, creation time, the media paths and
 * their volumes, the music paths and their volumes (one per line).
 */
public class DraftData {
    private static final String TABLE = "draft";
    /**
     * Created on the first getInstance call and then shared for the rest of the process.
     */
    private static DraftData sInstance;
    /**
     * Null until initilize runs; every public method checks it before touching the database.
     */
    private SQLiteOpenHelper mHelper;

    public static synchronized DraftData getInstance() {
        if (sInstance == null) {
            sInstance = new DraftData();
        }
        return sInstance;
    }

    public void initilize(Context context) {
        // Only the first call builds the helper; later calls, even with another context, change
        // nothing.
        if (mHelper != null) {
            return;
        }
        // The application context is kept so the helper does not hold on to an activity; the
        // database file is draft.db at schema version 1.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), "draft.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // media with volume and music with music_volume are parallel newline-joined lists:
                // line i of volume is the mix factor of line i of media.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, cover TEXT, "
                        + "create_time INTEGER, media TEXT, volume TEXT, music TEXT, music_volume TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Saves a draft of the edit and returns its id, -1 when it could not be saved. */
    public long insert(String name, String cover, ShortVideoInfoImp info) {
        // Before initilize there is no database, so nothing is saved.
        if (mHelper == null) {
            return -1;
        }
        ContentValues values = values(cover, info);
        values.put("name", name);
        // create_time is set only here, so update keeps a draft's place in getAll's newest-first
        // order.
        values.put("create_time", System.currentTimeMillis());
        // SQLiteDatabase.insert gives the new row id, or -1 when the insert fails.
        return mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    /** Writes the draft's cover, media and music again; false when there is no such draft. */
    public boolean update(int id, String cover, ShortVideoInfoImp info) {
        if (mHelper == null) {
            return false;
        }
        // Name and creation time are left as they were; zero changed rows means no row has this
        // id.
        return mHelper.getWritableDatabase().update(TABLE, values(cover, info), "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /** The cover, the scenes' media paths with their volumes and the music paths with theirs. */
    private static ContentValues values(String cover, ShortVideoInfoImp info) {
        List<String> media = new ArrayList<>();
        List<String> volume = new ArrayList<>();
        // Media of every scene go into one flat list, so a scene holding several media comes back
        // from getDraft as that many single-media scenes.
        for (Scene scene : info.getSceneList()) {
            for (MediaObject object : scene.getAllMedia()) {
                // A media without a path is skipped together with its volume, which keeps both
                // lists the same length and aligned.
                if (!TextUtils.isEmpty(object.getMediaPath())) {
                    media.add(object.getMediaPath());
                    volume.add(String.valueOf(object.getMixFactor()));
                }
            }
        }
        List<String> music = new ArrayList<>();
        List<String> musicVolume = new ArrayList<>();
        for (SoundInfo sound : info.getMusicInfos()) {
            // Music uses the same pairing: no path, no volume line.
            if (!TextUtils.isEmpty(sound.getPath())) {
                music.add(sound.getPath());
                musicVolume.add(String.valueOf(sound.getMixFactor()));
            }
        }
        ContentValues values = new ContentValues();
        values.put("cover", cover);
        // An empty list joins to an empty string, which lines reads back as no entries; two paths
        // a and b become a, a newline, then b.
        values.put("media", String.join("\n", media));
        values.put("volume", String.join("\n", volume));
        values.put("music", String.join("\n", music));
        values.put("music_volume", String.join("\n", musicVolume));
        return values;
    }

    /** The draft's edit as saved: a scene for each media at its volume, and the music at its volume; empty without such a draft. */
    public ShortVideoInfoImp getDraft(int id) {
        ShortVideoInfoImp info = new ShortVideoInfoImp();
        // The id is set before any check, so even an empty result names the draft that was asked
        // for.
        info.setId(id);
        if (mHelper == null) {
            return info;
        }
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null)) {
            // No row with this id: the draft comes back with no scenes and no music.
            if (!cursor.moveToFirst()) {
                return info;
            }
            List<String> media = lines(cursor, "media");
            List<String> volume = lines(cursor, "volume");
            for (int i = 0; i < media.size(); i++) {
                Scene scene = VirtualVideo.createScene();
                // A media whose volume line is missing plays at 100; with three media and two
                // volume lines, the third gets 100.
                scene.addMedia(media.get(i)).setMixFactor(i < volume.size() ? Integer.parseInt(volume.get(i)) : 100);
                info.getSceneList().add(scene);
            }
            List<String> music = lines(cursor, "music");
            List<String> musicVolume = lines(cursor, "music_volume");
            for (int i = 0; i < music.size(); i++) {
                SoundInfo sound = new SoundInfo();
                sound.setPath(music.get(i));
                sound.setMixFactor(i < musicVolume.size() ? Integer.parseInt(musicVolume.get(i)) : 100);
                info.getMusicInfos().add(sound);
            }
        }
        return info;
    }

    private static List<String> lines(Cursor cursor, String column) {
        // Throws when the column does not exist; every caller passes a column from the create
        // statement.
        String text = cursor.getString(cursor.getColumnIndexOrThrow(column));
        // A null or empty column gives a new empty list; otherwise String.split, which drops
        // trailing empty strings, so text ending in a newline adds no empty path.
        return text == null || text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split("\n"));
    }

    /** Newest first. */
    public List<IShortVideoInfo> getAll() {
        List<IShortVideoInfo> list = new ArrayList<>();
        if (mHelper == null) {
            return list;
        }
        // Each row becomes a DraftInfo holding only id, name, cover, time and media paths; volumes
        // and music are not read here.
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, null, null, null, null,
                "create_time DESC")) {
            while (cursor.moveToNext()) {
                list.add(new DraftInfo(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("cover")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("create_time")),
                        lines(cursor, "media")));
            }
        }
        return list;
    }

    public boolean delete(int id) {
        if (mHelper == null) {
            return false;
        }
        // True only when a row was removed; deleting the same id twice gives false the second
        // time.
        return mHelper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Snapshot of one row for the draft list; size and duration are not stored but worked out from
     * the media files every time they are asked for.
     */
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
                // File.length is 0 for a path that no longer exists, so a deleted media adds
                // nothing to the sum.
                size += new File(path).length();
            }
            return size;
        }

        /** The summed length in seconds of the draft's media that can still be read; pictures add nothing. */
        @Override
        public float getDuration() {
            long millis = 0;
            for (String path : mediaPaths) {
                // A new retriever for each path, released in finally whether or not the file could
                // be read.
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
                        // Errors on release are swallowed so one bad file cannot stop the sum.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Milliseconds to seconds as a float: 1500 and 2500 ms sum to 4000, giving 4.0.
            return millis / 1000f;
        }

        @Override
        public List<String> getMediaPaths() {
            // The list comes from lines and, when the column had entries, is fixed size, so
            // callers cannot add or remove paths through it.
            return mediaPaths;
        }
    }
}
