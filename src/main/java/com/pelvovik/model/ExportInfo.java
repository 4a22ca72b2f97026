package com.pelvovik.model;

/**
 * Output settings of an export: shorter side in px, frame rate, bit rate in kbps, encoder (1 =
 * H.264, 2 = H.265) and profile (1 baseline, 2 main, 3 high).
 */
public class ExportInfo {
    private int mMinSide = 720;
    private int mFps = 30;
    private float mBitRate = 4000;
    private int mEncoderType = 1;
    private int mEncoderProfile = 3;

    public int getMinSide() {
        return mMinSide;
    }

    public void setMinSide(int minSide) {
        mMinSide = minSide;
    }

    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public float getBitRate() {
        return mBitRate;
    }

    public void setBitRate(float bitRate) {
        mBitRate = bitRate;
    }

    public int getEncoderType() {
        return mEncoderType;
    }

    public void setEncoderType(int type) {
        mEncoderType = type;
    }

    public int getEncoderProfile() {
        return mEncoderProfile;
    }

    public void setEncoderProfile(int profile) {
        mEncoderProfile = profile;
    }
}
