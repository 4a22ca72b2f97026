/*
 * Holds the recording settings that the audio panels write through IRecordCallback: the voice
 * effect and its list position, the noise level, and the microphone and app volumes. Each setter
 * only stores its value, and each getter returns the stored value.
 */
package com.dalrivio.lite.demo.audio;

import androidx.appcompat.app.AppCompatActivity;

import com.alvaza.models.MusicFilterType;

/**
 * Audio recording screen: keeps the voice effect, noise level and volumes its panels set.
 */
public class AudioRecordActivity extends AppCompatActivity implements IRecordCallback {
    /** Also record the sound other apps play (Android 10+). */
    public static boolean enableAppRecord = false;

    /**
     * Defaults until a panel sets them: the normal voice effect, noise level 0, and both volume
     * factors at 50.
     */
    private MusicFilterType mFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private int mFilterIndex;
    private int mNsLevel = 0;
    private int mMicFactor = 50;
    private int mAppFactor = 50;

    @Override
    public void setFilterType(MusicFilterType type, int position) {
        mFilterType = type;
        mFilterIndex = position;
    }

    /**
     * This getter belongs to the screen itself; the interface declares only the setter.
     */
    public MusicFilterType getFilterType() {
        return mFilterType;
    }

    @Override
    public void setNsLevel(int level) {
        mNsLevel = level;
    }

    @Override
    public int getNsLevel() {
        return mNsLevel;
    }

    @Override
    public void setMICFactor(int factor) {
        mMicFactor = factor;
    }

    @Override
    public int getMICFactor() {
        return mMicFactor;
    }

    @Override
    public void setAppFactor(int factor) {
        mAppFactor = factor;
    }

    @Override
    public int getAppFactor() {
        return mAppFactor;
    }
}
