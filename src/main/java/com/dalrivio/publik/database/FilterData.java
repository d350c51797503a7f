/*
 * Lazily makes the single instance on the first call, with table "filter" in filter.db;
 * synchronized so concurrent first calls share it.
 */
package com.dalrivio.publik.database;

/**
 * The downloaded filters.
 */
public class FilterData extends BaseData {
    private static FilterData sInstance;

    private FilterData() {
        super("filter");
    }

    public static synchronized FilterData getInstance() {
        if (sInstance == null) {
            sInstance = new FilterData();
        }
        return sInstance;
    }
}
