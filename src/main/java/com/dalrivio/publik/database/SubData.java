/*
 * Single shared table of caption styles, stored through StyleTable in the "subtitle" JSON file.
 */
package com.dalrivio.publik.database;

/**
 * Stored caption styles.
 */
public class SubData extends StyleTable {
    private static SubData sInstance;

    private SubData() {
        super("subtitle");
    }

    public static synchronized SubData getInstance() {
        if (sInstance == null) {
            sInstance = new SubData();
        }
        return sInstance;
    }
}
