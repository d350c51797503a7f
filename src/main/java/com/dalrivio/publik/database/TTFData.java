/*
 * Lazily makes the single instance on the first call, with table "ttf" in ttf.db; synchronized so
 * concurrent first calls share it.
 */
package com.dalrivio.publik.database;

/**
 * The downloaded fonts.
 */
public class TTFData extends BaseData {
    private static TTFData sInstance;

    private TTFData() {
        super("ttf");
    }

    public static synchronized TTFData getInstance() {
        if (sInstance == null) {
            sInstance = new TTFData();
        }
        return sInstance;
    }
}
