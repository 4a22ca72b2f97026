// Stand-in for the video engine's output settings (com.alvaza engine): keeps what it is given.
package com.alvaza.models;

public class VideoConfig {
    private int mMinSide;
    private float mAspectRatio;
    private int mBitRate;
    private int mFrameRate = 30;
    private int mBackgroundColor;

    public void setAspectRatio(int minSide, float asp) {
        mMinSide = minSide;
        mAspectRatio = asp;
    }

    public void setVideoEncodingBitRate(int bitRate) {
        mBitRate = bitRate;
    }

    public void setVideoFrameRate(int fps) {
        mFrameRate = fps;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    /** The settings as the export lists them, with the output size they give (the short side is min side). */
    @Override
    public String toString() {
        int width = mAspectRatio >= 1 ? Math.round(mMinSide * mAspectRatio) : mMinSide;
        int height = mAspectRatio >= 1 || mAspectRatio <= 0 ? mMinSide : Math.round(mMinSide / mAspectRatio);
        return String.format(java.util.Locale.US, "min side %d, aspect %.3f, size %dx%d, %d fps, %d bps", mMinSide,
                mAspectRatio, width, height, mFrameRate, mBitRate);
    }
}
