/*
 * Holds downloaded fonts read from the "ttf" JSON table; the rows live in memory only between
 * initilize and close.
 */
package com.dalrivio.publik.database;

import android.content.Context;

import com.dalrivio.publik.model.TtfInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Downloaded fonts; open between initilize() and close() while a caption is edited.
 */
public class TTFData {
    private static final String TABLE = "ttf";
    private static TTFData sInstance;
    private ArrayList<TtfInfo> mRows;

    public static synchronized TTFData getInstance() {
        if (sInstance == null) {
            sInstance = new TTFData();
        }
        return sInstance;
    }

    public synchronized void initilize(Context context) {
        // Calling initilize again while open keeps the rows already in memory instead of rereading
        // the file.
        if (mRows == null) {
            mRows = JsonStore.load(TABLE, new TypeToken<ArrayList<TtfInfo>>() {
            }.getType(), new ArrayList<>());
        }
    }

    public synchronized void close() {
        // After close, the next initilize reloads from disk.
        mRows = null;
    }
}
