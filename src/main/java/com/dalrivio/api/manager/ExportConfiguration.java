package com.dalrivio.api.manager;

import android.view.Gravity;

import com.alvaza.BaseVirtual;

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

    /** Output size for aspect ratio asp (width / height): the shorter side is the minimum side. */
    public void getVideoOutputSize(float asp, BaseVirtual.Size out) {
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
}
