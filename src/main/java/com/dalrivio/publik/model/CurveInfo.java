package com.dalrivio.publik.model;

/**
 * A speed curve: speeds at evenly spaced points of the clip.
 */
public class CurveInfo {
    private final String mName;
    private final float[] mSpeeds;

    public CurveInfo(String name, float[] speeds) {
        mName = name;
        mSpeeds = speeds;
    }

    public String getName() {
        return mName;
    }

    /** The clip's overall speed: its length over the time the curve takes to play it. */
    public float getAverageSpeed() {
        float time = 0;
        for (float s : mSpeeds) {
            time += 1f / s;
        }
        return mSpeeds.length / time;
    }
}
