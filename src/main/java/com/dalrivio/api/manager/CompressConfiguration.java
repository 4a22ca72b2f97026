package com.dalrivio.api.manager;

/**
 * Settings of one compression: encoder, bit rate (Mbps), size, frame rate and the folder to save into.
 */
public class CompressConfiguration {
    public final boolean enableHWCode;
    public final float bitRate;
    public final int width;
    public final int height;
    public final int frameRate;
    public final String savePath;

    private CompressConfiguration(Builder b) {
        enableHWCode = b.enableHWCode;
        bitRate = b.bitRate;
        width = b.width;
        height = b.height;
        frameRate = b.frameRate;
        savePath = b.savePath;
    }

    public static class Builder {
        private boolean enableHWCode = true;
        private float bitRate = 4;
        private int width;
        private int height;
        private int frameRate = 30;
        private String savePath;

        public Builder enableHWCode(boolean enable) {
            enableHWCode = enable;
            return this;
        }

        public Builder setBitRate(float mbps) {
            bitRate = mbps;
            return this;
        }

        public Builder setVideoSize(int w, int h) {
            width = w;
            height = h;
            return this;
        }

        public Builder setFrameRate(int fps) {
            frameRate = fps;
            return this;
        }

        public Builder setSavePath(String path) {
            savePath = path;
            return this;
        }

        public CompressConfiguration get() {
            return new CompressConfiguration(this);
        }
    }
}
