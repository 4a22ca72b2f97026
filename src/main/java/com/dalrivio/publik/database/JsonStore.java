/*
 * Reads and writes whole tables as JSON with one shared Gson; each table is a file named after it
 * in a folder on external storage.
 */
package com.dalrivio.publik.database;

import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * The module's local tables: one JSON file per table under the module folder.
 */
class JsonStore {
    private static final Gson sGson = new Gson();

    private static File file(String table) {
        File dir = new File(Environment.getExternalStorageDirectory(), "dalrivio/db");
        // Runs on every access so the folder exists before use; its result is not checked.
        dir.mkdirs();
        return new File(dir, table + ".json");
    }

    /**
     * Returns empty when the file is missing, cannot be read or parsed, or holds no JSON value.
     */
    static <T> T load(String table, Type type, T empty) {
        File f = file(table);
        if (!f.exists()) {
            return empty;
        }
        try (Reader r = new FileReader(f)) {
            T t = sGson.fromJson(r, type);
            return t != null ? t : empty;
        } catch (IOException | RuntimeException e) {
            return empty;
        }
    }

    static void save(String table, Object data) {
        // FileWriter truncates the file first; write failures are dropped, so memory and disk can
        // then differ.
        try (Writer w = new FileWriter(file(table))) {
            sGson.toJson(data, w);
        } catch (IOException ignored) {
        }
    }
}
