/*
 * Holds export output settings, mostly public mutable fields filled through a Builder that writes
 * into one instance and returns it from get. Two values sit behind accessors. The watermark path
 * is set to null by BaseSdkEntry.onContinueExport when the host exports without a watermark. The
 * minimum side starts at 720 px; onContinueExport overwrites it before the pending export runs,
 * and getVideoOutputSize derives the output size from it. SdkService keeps the current instance,
 * so these changes persist for later exports.
 */
package com.dalrivio.api.manager;

import android.view.Gravity;

import com.alvaza.BaseVirtual;

/**
 * Output settings of an export: folder, size, rates, trailer, durations, watermark (picture or
 * text) and where the watermark sits.
 */
public class ExportConfiguration {
    public String saveDir;
    public boolean saveToAlbum;
    /** Folder name, video and audio relative paths of the album copy. */
    public String[] relativePath;
    /** Longer side of the exported video, px. */
    public int videoMaxWH;
    /** Mbps. */
    public double videoBitRate;
    public int videoFrameRate;
    public String trailerPath;
    /** Seconds. */
    public float trailerDuration;
    /** Longest export, seconds (0: no limit). */
    public float videoDuration;
    public float importVideoDuration;
    public int watermarkShowMode;
    public boolean enableTextWatermark;
    public String textWatermarkContent;
    public int textWatermarkSize;
    public int textWatermarkColor;
    public int textWatermarkShadowColor;
    public boolean useCustomExportGuide;
    /**
     * Private, so it is changed only through setWatermarkPath, the Builder or onContinueExport,
     * which clears it for an export without the watermark.
     */
    private String mWatermarkPath;
    /**
     * Starts at the top-left corner; the Builder can replace it with another Gravity combination.
     */
    public int mWatermarkGravity = Gravity.TOP | Gravity.LEFT;
    public int xAdj;
    public int yAdj;
    /** Shorter side of the exported video, px. */
    private int mVideoMinSide = 720;

    public int getVideoMinSide() {
        return mVideoMinSide;
    }

    /**
     * Nothing checks the range; onContinueExport writes either the host's value or the current one
     * back.
     */
    public void setVideoMinSide(int px) {
        mVideoMinSide = px;
    }

    /** Output size for aspect ratio asp (width / height): the shorter side is the minimum side. */
    public void getVideoOutputSize(float asp, BaseVirtual.Size out) {
        // Precondition: asp > 0. With asp >= 1 (landscape or square) the height takes the minimum
        // side, e.g. 16/9 with 720 gives 1280 x 720. Otherwise the width takes it, e.g. 0.5625
        // gives 720 x 1280.
        if (asp >= 1) {
            out.height = mVideoMinSide;
            out.width = Math.round(mVideoMinSide * asp);
        } else {
            out.width = mVideoMinSide;
            out.height = Math.round(mVideoMinSide / asp);
        }
    }

    public String getWatermarkPath() {
        return mWatermarkPath;
    }

    public void setWatermarkPath(String path) {
        mWatermarkPath = path;
    }

    public static class Builder {
        /**
         * The one instance this builder fills; it starts with the field defaults above, including
         * 720 px and top-left.
         */
        private final ExportConfiguration c = new ExportConfiguration();

        public Builder setSavePath(String path) {
            c.saveDir = path;
            return this;
        }

        public Builder saveToAlbum(boolean save) {
            c.saveToAlbum = save;
            return this;
        }

        /**
         * The three paths are kept in this fixed order, so the position of each value is its
         * meaning.
         */
        public Builder setRelativePath(String folder, String video, String audio) {
            c.relativePath = new String[]{folder, video, audio};
            return this;
        }

        public Builder setVideoMaxWH(int px) {
            c.videoMaxWH = px;
            return this;
        }

        public Builder setVideoBitRate(double mbps) {
            c.videoBitRate = mbps;
            return this;
        }

        public Builder setVideoFrameRate(int fps) {
            c.videoFrameRate = fps;
            return this;
        }

        public Builder setTrailerPath(String path) {
            c.trailerPath = path;
            return this;
        }

        public Builder setTrailerDuration(float s) {
            c.trailerDuration = s;
            return this;
        }

        public Builder setVideoDuration(float s) {
            c.videoDuration = s;
            return this;
        }

        public Builder setImportVideoDuration(float s) {
            c.importVideoDuration = s;
            return this;
        }

        /**
         * The builder writes the private field directly, which it can do because it is nested in
         * this class.
         */
        public Builder setWatermarkPath(String path) {
            c.mWatermarkPath = path;
            return this;
        }

        public Builder setWatermarkGravity(int gravity) {
            c.mWatermarkGravity = gravity;
            return this;
        }

        public Builder setAdj(int x, int y) {
            c.xAdj = x;
            c.yAdj = y;
            return this;
        }

        public Builder setWatermarkShowMode(int mode) {
            c.watermarkShowMode = mode;
            return this;
        }

        public Builder enableTextWatermark(boolean enable) {
            c.enableTextWatermark = enable;
            return this;
        }

        public Builder setTextWatermarkContent(String text) {
            c.textWatermarkContent = text;
            return this;
        }

        public Builder setTextWatermarkSize(int size) {
            c.textWatermarkSize = size;
            return this;
        }

        public Builder setTextWatermarkColor(int color) {
            c.textWatermarkColor = color;
            return this;
        }

        public Builder setTextWatermarkShadowColor(int color) {
            c.textWatermarkShadowColor = color;
            return this;
        }

        public Builder useCustomExportGuide(boolean use) {
            c.useCustomExportGuide = use;
            return this;
        }

        /**
         * Returns the same object on every call; later builder calls still change it.
         */
        public ExportConfiguration get() {
            return c;
        }
    }
}
