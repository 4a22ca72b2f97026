package com.pelvovik.model;

import com.alvaza.Music;
import com.alvaza.models.MusicFilterType;
import com.dalrivio.publik.model.CurveInfo;

import java.util.ArrayList;

/**
 * A music clip of the timeline: its file, name, volume (100 = the original, up to 200), fades (s),
 * speed (or speed curve), equalizer preset, voice effect, noise reduction and beat points.
 */
public class SoundInfo {
    private final String mPath;
    private final String mName;
    private int mMixFactor = 100;
    private float mAudioFadeIn;
    private float mAudioFadeOut;
    private transient Music mMusic;
    private float mSpeed = 1f;
    private CurveInfo mCurveInfo;
    private int mEqualizer;
    private MusicFilterType mMusicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private boolean mDenoise;
    private final ArrayList<Integer> mBeatList = new ArrayList<>();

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

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    /** The speed curve played; null for a constant speed. */
    public CurveInfo getCurveInfo() {
        return mCurveInfo;
    }

    public void setCurveInfo(CurveInfo curveInfo) {
        mCurveInfo = curveInfo;
    }

    /** Index of the equalizer preset, 0 = off. */
    public int getEqualizer() {
        return mEqualizer;
    }

    public void setEqualizer(int equalizer) {
        mEqualizer = equalizer;
    }

    public MusicFilterType getMusicFilterType() {
        return mMusicFilterType;
    }

    public void setMusicFilterType(MusicFilterType type) {
        mMusicFilterType = type;
    }

    public boolean isDenoise() {
        return mDenoise;
    }

    public void setDenoise(boolean denoise) {
        mDenoise = denoise;
    }

    /** Beat points, ms from the start of the clip on the timeline. */
    public ArrayList<Integer> getBeatList() {
        return mBeatList;
    }
}
