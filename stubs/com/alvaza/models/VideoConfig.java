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

    /** The settings as the export lists them. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "min side %d, aspect %.3f, %d fps, %d bps", mMinSide, mAspectRatio,
                mFrameRate, mBitRate);
    }
}
