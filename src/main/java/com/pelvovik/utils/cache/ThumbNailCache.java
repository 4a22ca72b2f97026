package com.pelvovik.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The timeline's frame thumbnails kept in memory, by key (MD5 of the media path and time in ms);
 * the least recently used go first past an eighth of the app's memory.
 */
public class ThumbNailCache {
    private static final ThumbNailCache sInstance = new ThumbNailCache();
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };

    public static ThumbNailCache getInstance() {
        return sInstance;
    }

    public Bitmap getCache(String key) {
        return mCache.get(key);
    }

    public void addCache(String key, Bitmap bitmap) {
        mCache.put(key, bitmap);
    }
}
