package com.dalrivio.publik.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.toast.AppContext2;

/**
 * A small database of downloaded resources (name, url, local path), one table named after its kind;
 * close lets the open database go when the screen using it closes.
 */
public class BaseData {
    private final SQLiteOpenHelper mHelper;

    protected BaseData(String table) {
        mHelper = new SQLiteOpenHelper(AppContext2.getContext(), table + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT, "
                        + "local_path TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void close() {
        mHelper.close();
    }
}
