package com.dalrivio.lite.model;

/**
 * A replaceable layer of an AE template: how long it shows, ms.
 */
public class LayerInfo {
    private final int mDuration;

    public LayerInfo(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }
}
