/*
 * Lazily makes the single instance on the first call, with table "sticker" in sticker.db;
 * synchronized so concurrent first calls share it.
 */
package com.dalrivio.publik.database;

/**
 * The downloaded stickers.
 */
public class StickerData extends BaseData {
    private static StickerData sInstance;

    private StickerData() {
        super("sticker");
    }

    public static synchronized StickerData getInstance() {
        if (sInstance == null) {
            sInstance = new StickerData();
        }
        return sInstance;
    }
}
