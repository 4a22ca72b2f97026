package com.pelvovik.model;

import com.alvaza.Music;

/**
 * A music clip of the timeline: its file, name, volume (0..100 of the original) and fades (s).
 */
public class SoundInfo {
    private final String mPath;
    private final String mName;
    private int mMixFactor = 100;
    private float mAudioFadeIn;
    private float mAudioFadeOut;
    private Music mMusic;

    public SoundInfo(String path, String name) {
        mPath = path;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** The engine's clip of the file. */
    public Music getMusic() {
        if (mMusic == null) {
            mMusic = new Music(mPath);
        }
        return mMusic;
    }

    /** Length of the clip in s. */
    public float getDuration() {
        return getMusic().getDuration();
    }

    public int getMixFactor() {
        return mMixFactor;
    }

    public void setMixFactor(int mixFactor) {
        mMixFactor = mixFactor;
    }

    public float getAudioFadeIn() {
        return mAudioFadeIn;
    }

    public void setAudioFadeIn(float fadeIn) {
        mAudioFadeIn = fadeIn;
    }

    public float getAudioFadeOut() {
        return mAudioFadeOut;
    }

    public void setAudioFadeOut(float fadeOut) {
        mAudioFadeOut = fadeOut;
    }
}
