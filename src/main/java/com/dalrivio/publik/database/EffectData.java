/*
 * Keeps an in-memory map of downloaded effects, loaded once from the "effect" JSON table when the
 * single instance is created and written back whole after each change.
 */
package com.dalrivio.publik.database;

import com.dalrivio.publik.model.EffectFilterInfo;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Downloaded special effects, keyed by their address.
 */
public class EffectData {
    private static final String TABLE = "effect";
    private static EffectData sInstance;
    private final LinkedHashMap<String, EffectFilterInfo> mRows;

    private EffectData() {
        mRows = JsonStore.load(TABLE, new TypeToken<LinkedHashMap<String, EffectFilterInfo>>() {
        }.getType(), new LinkedHashMap<>());
    }

    public static synchronized EffectData getInstance() {
        if (sInstance == null) {
            sInstance = new EffectData();
        }
        return sInstance;
    }

    public synchronized void replace(EffectFilterInfo info) {
        // A second info with the same address overwrites the first and keeps its place in the
        // insertion order.
        mRows.put(info.getUrl(), info);
        JsonStore.save(TABLE, mRows);
    }
}
