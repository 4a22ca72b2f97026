package com.dalrivio.api.manager;

import android.view.Gravity;

/**
 * Output settings of an export: folder, watermark and where the watermark sits.
 */
public class ExportConfiguration {
    public String saveDir;
    private String mWatermarkPath;
    public int mWatermarkGravity = Gravity.TOP | Gravity.LEFT;
    public int xAdj;
    public int yAdj;
    /** Shorter side of the exported video, px. */
    private int mVideoMinSide = 720;

    public int getVideoMinSide() {
        return mVideoMinSide;
    }

    public String getWatermarkPath() {
        return mWatermarkPath;
    }

    public void setWatermarkPath(String path) {
        mWatermarkPath = path;
    }
}
