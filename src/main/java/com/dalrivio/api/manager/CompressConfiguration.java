/*
 * Holds one compression's settings as an immutable snapshot. The nested Builder collects values
 * with defaults of hardware encoding on, 4 Mbps and 30 fps, while width and height start at 0 and
 * the path and position at null. get copies them through the private constructor into final
 * fields. Each get therefore yields a new object that later builder calls do not change.
 * SdkService starts with new Builder().get(), so these defaults apply until
 * initCompressConfiguration replaces it.
 */
package com.dalrivio.api.manager;

import android.graphics.RectF;

/**
 * Settings of one compression: encoder, bit rate (Mbps), size, frame rate, watermark and the folder
 * to save into.
 */
public class CompressConfiguration {
    public final boolean enableHWCode;
    public final float bitRate;
    public final int width;
    public final int height;
    public final int frameRate;
    public final String savePath;
    public final boolean enableWatermark;
    /**
     * The field is final, but RectF is mutable and shared by reference with the caller, so
     * changing that rectangle after get still shows here.
     */
    public final RectF watermarkPosition;

    private CompressConfiguration(Builder b) {
        enableHWCode = b.enableHWCode;
        bitRate = b.bitRate;
        width = b.width;
        height = b.height;
        frameRate = b.frameRate;
        savePath = b.savePath;
        enableWatermark = b.enableWatermark;
        watermarkPosition = b.watermarkPosition;
    }

    public static class Builder {
        private boolean enableHWCode = true;
        private float bitRate = 4;
        private int width;
        private int height;
        private int frameRate = 30;
        private String savePath;
        private boolean enableWatermark;
        private RectF watermarkPosition;

        public Builder enableHWCode(boolean enable) {
            enableHWCode = enable;
            return this;
        }

        /**
         * The double is narrowed to float, so a value such as 2.5 Mbps is kept, with float
         * precision.
         */
        public Builder setBitRate(double mbps) {
            bitRate = (float) mbps;
            return this;
        }

        /**
         * Both sides are set together; a builder whose size is never set gives 0 x 0.
         */
        public Builder setVideoSize(int w, int h) {
            width = w;
            height = h;
            return this;
        }

        public Builder setFrameRate(int fps) {
            frameRate = fps;
            return this;
        }

        public Builder enableWatermark(boolean enable) {
            enableWatermark = enable;
            return this;
        }

        /** Where the watermark sits, as fractions of the frame. */
        public Builder setWatermarkPosition(RectF position) {
            watermarkPosition = position;
            return this;
        }

        public Builder setSavePath(String path) {
            savePath = path;
            return this;
        }

        /**
         * Every call builds a fresh object from the builder's current values.
         */
        public CompressConfiguration get() {
            return new CompressConfiguration(this);
        }
    }
}
