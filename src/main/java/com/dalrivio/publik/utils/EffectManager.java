package com.dalrivio.publik.utils;

import android.content.Context;

import com.dalrivio.publik.model.EffectFilterInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Special effects registered in this run: each effect file gets one core id.
 */
public class EffectManager {
    private static EffectManager sInstance;
    private final HashMap<String, Integer> mIds = new HashMap<>();
    private final ArrayList<EffectFilterInfo> mEffects = new ArrayList<>();

    public static synchronized EffectManager getInstance() {
        if (sInstance == null) {
            sInstance = new EffectManager();
        }
        return sInstance;
    }

    /** Gives the effect its core id (the one of its file when that was registered before). */
    public synchronized void init(Context context, EffectFilterInfo info) {
        Integer id = mIds.get(info.getFile());
        info.setCoreFilterId(id != null ? id : mIds.size() + 1);
    }

    public synchronized void add(String file, int coreId) {
        mIds.put(file, coreId);
    }

    public synchronized void addEffectFilter(EffectFilterInfo info) {
        for (int i = 0; i < mEffects.size(); i++) {
            if (mEffects.get(i).getCoreFilterId() == info.getCoreFilterId()) {
                mEffects.set(i, info);
                return;
            }
        }
        mEffects.add(info);
    }
}
