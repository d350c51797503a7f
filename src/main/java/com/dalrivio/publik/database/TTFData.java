package com.dalrivio.publik.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.toast.AppContext2;

/**
 * The downloaded fonts, kept in a small database (name, url, local path); close lets the open
 * database go when the screen using it closes.
 */
public class TTFData {
    private static final String TABLE = "ttf";
    private static TTFData sInstance;
    private final SQLiteOpenHelper mHelper = new SQLiteOpenHelper(AppContext2.getContext(), "ttf.db", null, 1) {
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT, "
                    + "local_path TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

    public static synchronized TTFData getInstance() {
        if (sInstance == null) {
            sInstance = new TTFData();
        }
        return sInstance;
    }

    public void close() {
        mHelper.close();
    }
}
