/*
 * Lazily makes the single instance on the first call, with table "sub" in sub.db; synchronized so
 * concurrent first calls share it.
 */
package com.dalrivio.publik.database;

/**
 * The downloaded subtitle styles.
 */
public class SubData extends BaseData {
    private static SubData sInstance;

    private SubData() {
        super("sub");
    }

    public static synchronized SubData getInstance() {
        if (sInstance == null) {
            sInstance = new SubData();
        }
        return sInstance;
    }
}
