package com.dalrivio.publik.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.toast.AppContext2;

/**
 * The downloaded filters, kept in a small database (name, url, local path); close lets the open
 * database go when the screen using it closes.
 */
public class FilterData {
    private static final String TABLE = "filter";
    private static FilterData sInstance;
    private final SQLiteOpenHelper mHelper = new SQLiteOpenHelper(AppContext2.getContext(), "filter.db", null, 1) {
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT, "
                    + "local_path TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

    public static synchronized FilterData getInstance() {
        if (sInstance == null) {
            sInstance = new FilterData();
        }
        return sInstance;
    }

    public void close() {
        mHelper.close();
    }
}
