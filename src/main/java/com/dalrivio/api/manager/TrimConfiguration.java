/*
 * Holds trim-screen settings in public mutable fields, filled through a Builder that writes into
 * one instance and returns that same instance from get. SdkService starts with a plain new
 * TrimConfiguration, with every field 0, false or null, until initTrimConfiguration installs
 * another.
 */
package com.dalrivio.api.manager;

/**
 * Settings of the trim screen: output size and bit rate, crop ratio, what back does, the kind of
 * trim, the allowed lengths and the folder to save into.
 */
public class TrimConfiguration {
    public int videoMaxWH;
    public int videoMinSide;
    /** Mbps. */
    public double videoBitRate;
    public boolean default1x1CropMode;
    public boolean enable1x1;
    public int trimReturnMode;
    public int trimType;
    /** Seconds. */
    public int minTrimDuration;
    public int maxTrimDuration;
    public int trimDuration;
    public String savePath;

    public static class Builder {
        private final TrimConfiguration c = new TrimConfiguration();

        public Builder setVideoMaxWH(int px) {
            c.videoMaxWH = px;
            return this;
        }

        public Builder setVideoMinSide(int px) {
            c.videoMinSide = px;
            return this;
        }

        public Builder setVideoBitRate(double mbps) {
            c.videoBitRate = mbps;
            return this;
        }

        public Builder setDefault1x1CropMode(boolean b) {
            c.default1x1CropMode = b;
            return this;
        }

        public Builder enable1x1(boolean b) {
            c.enable1x1 = b;
            return this;
        }

        public Builder setTrimReturnMode(int mode) {
            c.trimReturnMode = mode;
            return this;
        }

        public Builder setTrimType(int type) {
            c.trimType = type;
            return this;
        }

        /**
         * The two setTrimDuration overloads write different fields. The pair sets the min and max
         * bounds, while the single value sets trimDuration, and neither touches the other's
         * fields.
         */
        public Builder setTrimDuration(int min, int max) {
            c.minTrimDuration = min;
            c.maxTrimDuration = max;
            return this;
        }

        public Builder setTrimDuration(int s) {
            c.trimDuration = s;
            return this;
        }

        public Builder setSavePath(String path) {
            c.savePath = path;
            return this;
        }

        /**
         * Returns the same object each time; later builder calls still change it.
         */
        public TrimConfiguration get() {
            return c;
        }
    }
}
