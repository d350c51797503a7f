/*
 * Reads the downloaded effects from their own SQLite table through one shared EffectData. Unlike
 * DraftData it needs no initialize call: helper builds the SQLiteOpenHelper on first use from the
 * context AppContext2.getContext gives, and queryAll turns each row into an EffectFilterInfo.
 */
package com.pelvovik.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvovik.model.EffectFilterInfo;

import java.util.ArrayList;
import java.util.List;

import app.toast.AppContext2;

/**
 * The downloaded special effects, kept in a small database: name, file key and unpacked path.
 */
public class EffectData {
    private static final String TABLE = "effect";
    private static EffectData sInstance;
    private SQLiteOpenHelper mHelper;

    public static synchronized EffectData getInstance() {
        if (sInstance == null) {
            sInstance = new EffectData();
        }
        return sInstance;
    }

    /**
     * Synchronized so two threads asking at once still share one helper; the database file is
     * effect.db at schema version 1.
     */
    private synchronized SQLiteOpenHelper helper() {
        if (mHelper == null) {
            mHelper = new SQLiteOpenHelper(AppContext2.getContext(), "effect.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, file TEXT, "
                            + "local_path TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return mHelper;
    }

    /** Every stored effect, oldest first. */
    public List<EffectFilterInfo> queryAll() {
        List<EffectFilterInfo> list = new ArrayList<>();
        // Ordered by _id, which AUTOINCREMENT makes rise with each insert, so the oldest row comes
        // first.
        try (Cursor cursor = helper().getReadableDatabase().query(TABLE, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // The row's name, file and local_path are passed to the EffectFilterInfo
                // constructor in that order.
                list.add(new EffectFilterInfo(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("file")),
                        cursor.getString(cursor.getColumnIndexOrThrow("local_path"))));
            }
        }
        return list;
    }
}
