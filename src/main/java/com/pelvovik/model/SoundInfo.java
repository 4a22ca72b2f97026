package com.pelvovik.model;

import com.alvaza.Music;
import com.alvaza.models.MusicFilterType;
import com.dalrivio.publik.model.CurveInfo;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;

/**
 * A music clip of the timeline: its file, name, where it starts in the video, the part of the file
 * played, volume (100 = the original, up to 200), fades (s), speed (or speed curve), equalizer
 * preset, voice effect, noise reduction and beat points.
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
    /** Where the clip starts in the video, ms. */
    private int mStart;
    /** The part of the file played, s (end 0: the whole file). */
    private float mTrimStart;
    private float mTrimEnd;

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

    /** The engine's clip of the file. */
    public Music getMusic() {
        if (mMusic == null) {
            mMusic = new Music(mPath);
        }
        return mMusic;
    }

    /** Length of the part of the file played, s. */
    public float getDuration() {
        return mTrimEnd > 0 ? mTrimEnd - mTrimStart : getMusic().getDuration();
    }

    public int getStart() {
        return mStart;
    }

    public void setStart(int start) {
        mStart = start;
    }

    /** Where the clip ends in the video, ms. */
    public int getEnd() {
        return mStart + Utils.s2ms(getDuration() / mSpeed);
    }

    public float getTrimStart() {
        return mTrimStart;
    }

    public float getTrimEnd() {
        return mTrimEnd;
    }

    public void setTrim(float start, float end) {
        mTrimStart = start;
        mTrimEnd = end;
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
