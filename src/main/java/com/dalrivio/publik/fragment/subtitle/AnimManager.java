package com.dalrivio.publik.fragment.subtitle;

import com.alvaza.base.lib.utils.FileUtils;
import com.dalrivio.publik.model.AnimInfo;

import java.util.HashMap;

/**
 * Caption animations registered in this run: each downloaded animation file gets one id.
 */
class AnimManager {
    private static final HashMap<String, Integer> sIds = new HashMap<>();

    /** False when the animation's file is not there (not downloaded). */
    static synchronized boolean registeredAnim(AnimInfo info) {
        String path = info.getLocalFilePath();
        if (!FileUtils.isExist(path)) {
            return false;
        }
        Integer id = sIds.get(path);
        if (id == null) {
            id = sIds.size() + 1;
            sIds.put(path, id);
        }
        info.setAnimId(id);
        return true;
    }
}
