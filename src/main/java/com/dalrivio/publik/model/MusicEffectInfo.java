package com.dalrivio.publik.model;

/**
 * One voice effect: its title and the engine's filter type (ordinal).
 */
public class MusicEffectInfo {
    private final String mName;
    private final int mTypeId;

    public MusicEffectInfo(String name, int typeId) {
        mName = name;
        mTypeId = typeId;
    }

    public String getName() {
        return mName;
    }

    public int getTypeId() {
        return mTypeId;
    }
}
