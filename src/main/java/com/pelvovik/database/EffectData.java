/*
 * Keeps one in-memory map of effect entries, keyed by getFile(), loaded once from effect.json in a
 * pelvovik/db folder on external storage and rewritten whole on each replace. getInstance creates
 * the object lazily under the class lock, and replace is synchronized on the instance, so map
 * updates and file writes do not interleave.
 */
package com.pelvovik.database;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvovik.model.EffectFilterInfo;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;

/**
 * Downloaded special effects, keyed by their package address, kept in a JSON file.
 */
public class EffectData {
    private static EffectData sInstance;
    private final Gson mGson = new Gson();
    private final File mFile;
    private LinkedHashMap<String, EffectFilterInfo> mRows;

    private EffectData() {
        File dir = new File(Environment.getExternalStorageDirectory(), "pelvovik/db");
        dir.mkdirs();
        mFile = new File(dir, "effect.json");
        try (Reader r = new FileReader(mFile)) {
            mRows = mGson.fromJson(r, new TypeToken<LinkedHashMap<String, EffectFilterInfo>>() {
            }.getType());
        } catch (IOException | RuntimeException ignored) {
        }
        // A missing, unreadable or empty file leaves mRows null because the exceptions are
        // swallowed, so the map starts empty.
        if (mRows == null) {
            mRows = new LinkedHashMap<>();
        }
    }

    public static synchronized EffectData getInstance() {
        if (sInstance == null) {
            sInstance = new EffectData();
        }
        return sInstance;
    }

    /**
     * An entry with an existing getFile() key overwrites the old one but keeps its place in the
     * LinkedHashMap order. A failed write is ignored, and the file then lags behind the map.
     */
    public synchronized void replace(EffectFilterInfo info) {
        mRows.put(info.getFile(), info);
        try (Writer w = new FileWriter(mFile)) {
            mGson.toJson(mRows, w);
        } catch (IOException ignored) {
        }
    }
}
