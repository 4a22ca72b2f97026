package com.dalrivio.lite.demo.audio;

import com.alvaza.models.MusicFilterType;

/**
 * What the audio recording panels change on their host screen.
 */
public interface IRecordCallback {
    void setFilterType(MusicFilterType type, int position);

    void setNsLevel(int level);

    int getNsLevel();

    void setMICFactor(int factor);

    int getMICFactor();

    void setAppFactor(int factor);

    int getAppFactor();
}
