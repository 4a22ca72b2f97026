package com.pelvovik.model;

/**
 * The editor's own settings of a clip, kept as the clip's tag: its source and volume.
 */
public class VideoOb {
    private final String mPath;
    private int mMixFactor = 100;

    private VideoOb(String path) {
        mPath = path;
    }

    public static VideoOb createVideoOb(String path) {
        return new VideoOb(path);
    }

    public String getPath() {
        return mPath;
    }

    public int getMixFactor() {
        return mMixFactor;
    }

    public void setMixFactor(int mixFactor) {
        mMixFactor = mixFactor;
    }
}
