/*
 * Single shared table of sticker styles, stored through StyleTable in the "sticker" JSON file.
 */
package com.dalrivio.publik.database;

/**
 * Stored stickers.
 */
public class StickerData extends StyleTable {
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
