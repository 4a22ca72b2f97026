/*
 * Holds downloaded server filters in a map loaded from the "filter" JSON table by the single
 * instance; reads come from memory and every change rewrites the whole file.
 */
package com.dalrivio.publik.database;

import com.dalrivio.publik.model.IApiInfo;
import com.dalrivio.publik.model.WebFilterInfo;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Downloaded server filters, keyed by their address.
 */
public class FilterData {
    private static final String TABLE = "filter";
    private static FilterData sInstance;
    private final LinkedHashMap<String, WebFilterInfo> mRows;

    private FilterData() {
        mRows = JsonStore.load(TABLE, new TypeToken<LinkedHashMap<String, WebFilterInfo>>() {
        }.getType(), new LinkedHashMap<>());
    }

    public static synchronized FilterData getInstance() {
        if (sInstance == null) {
            sInstance = new FilterData();
        }
        return sInstance;
    }

    /**
     * Returns null when no filter is stored under url.
     */
    public synchronized IApiInfo quweryOne(String url) {
        return mRows.get(url);
    }

    public synchronized void replace(WebFilterInfo info) {
        // Replacing an existing address keeps its original position in the map's order.
        mRows.put(info.getUrl(), info);
        JsonStore.save(TABLE, mRows);
    }

    public synchronized void delete(String url) {
        // The file is rewritten only when a row was actually removed.
        if (mRows.remove(url) != null) {
            JsonStore.save(TABLE, mRows);
        }
    }
}
