package com.dalrivio.publik.net;

import com.dalrivio.publik.model.StyleInfo;

import java.util.ArrayList;

/**
 * The stickers known in this run, one per name.
 */
public class StickerUtils {
    private static StickerUtils sInstance;
    private final ArrayList<StyleInfo> mStyles = new ArrayList<>();

    public static synchronized StickerUtils getInstance() {
        if (sInstance == null) {
            sInstance = new StickerUtils();
        }
        return sInstance;
    }

    public synchronized void replaceOAdd(StyleInfo info) {
        for (int i = 0; i < mStyles.size(); i++) {
            if (mStyles.get(i).pid == info.pid) {
                mStyles.set(i, info);
                return;
            }
        }
        mStyles.add(info);
    }
}
