/*
 * Pairs a display name with a music filter type, both fixed at construction.
 */
package com.sr.uisdk.bean;

import com.srcore.api.MusicFilterType;

public class EffectInfo {
    private String name;
    private MusicFilterType filterType;

    public EffectInfo(String name, MusicFilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }

    public String getName() {
        return name;
    }

    public MusicFilterType getFilterType() {
        return filterType;
    }
}
