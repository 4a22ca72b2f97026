package com.pelvovik.manager;

import com.pelvovik.model.EffectFilterInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Special effects registered in this run: each effect package gets one core id; the list shown
 * is kept for the player.
 */
public class EffectManager {
    private static EffectManager sInstance;
    private final HashMap<String, Integer> mIds = new HashMap<>();
    private final ArrayList<EffectFilterInfo> mFilterList = new ArrayList<>();

    public static synchronized EffectManager getInstance() {
        if (sInstance == null) {
            sInstance = new EffectManager();
        }
        return sInstance;
    }

    /** Gives the effect its core id (the one of its package when that was registered before). */
    public synchronized void init(EffectFilterInfo info) {
        Integer id = mIds.get(info.getFile());
        info.setCoreFilterId(id != null ? id : mIds.size() + 1);
    }

    public synchronized void add(String file, int coreId) {
        mIds.put(file, coreId);
    }

    public synchronized void setFilterList(List<EffectFilterInfo> list) {
        mFilterList.clear();
        mFilterList.addAll(list);
    }
}
