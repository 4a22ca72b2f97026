package com.dalrivio.publik.database;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.dalrivio.publik.model.StyleInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored caption or sticker styles with their download state.
 */
class StyleTable {
    private final String mTable;
    private ArrayList<StyleInfo> mRows;

    StyleTable(String table) {
        mTable = table;
        mRows = JsonStore.load(table, new TypeToken<ArrayList<StyleInfo>>() {
        }.getType(), new ArrayList<>());
    }

    /**
     * A copy of the rows; onlyDownloaded keeps the downloaded ones only.
     */
    public synchronized ArrayList<StyleInfo> getAll(boolean onlyDownloaded) {
        ArrayList<StyleInfo> list = new ArrayList<>();
        for (StyleInfo s : mRows) {
            if (!onlyDownloaded || s.isdownloaded) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * True when the server changed the item since it was downloaded: the old local copy is then
     * deleted.
     */
    public boolean checkDelete(StyleInfo newInfo, StyleInfo old) {
        if (newInfo.nTime != old.nTime) {
            if (!TextUtils.isEmpty(old.mlocalpath)) {
                FileUtils.deleteAll(old.mlocalpath);
            }
            return true;
        }
        return false;
    }

    /** Stores info in place of the row with the same file address (or adds it). */
    public synchronized void replace(StyleInfo info) {
        for (int i = 0; i < mRows.size(); i++) {
            if (TextUtils.equals(mRows.get(i).caption, info.caption)) {
                mRows.set(i, info);
                JsonStore.save(mTable, mRows);
                return;
            }
        }
        mRows.add(info);
        JsonStore.save(mTable, mRows);
    }

    public synchronized void replaceAll(List<StyleInfo> list) {
        mRows = new ArrayList<>(list);
        JsonStore.save(mTable, mRows);
    }
}
