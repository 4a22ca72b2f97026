package com.pelvovik.demo.beats;

/**
 * One sample of a waveform: the peaks of the left and right channel (0..1).
 */
public class WaveInfo {
    private final float mLeft;
    private final float mRight;

    public WaveInfo(float left, float right) {
        mLeft = left;
        mRight = right;
    }

    public float getLeft() {
        return mLeft;
    }

    public float getRight() {
        return mRight;
    }
}
