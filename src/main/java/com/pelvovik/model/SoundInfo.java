package com.pelvovik.model;

/**
 * A music clip of the timeline: its file, name and volume (0..100 of the original).
 */
public class SoundInfo {
    private final String mPath;
    private final String mName;
    private int mMixFactor = 100;

    public SoundInfo(String path, String name) {
        mPath = path;
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public String getName() {
        return mName;
    }

    public int getMixFactor() {
        return mMixFactor;
    }

    public void setMixFactor(int mixFactor) {
        mMixFactor = mixFactor;
    }
}
