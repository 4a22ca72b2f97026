package com.dalrivio.publik.model;

import com.alvaza.base.downfile.utils.DownLoadUtils;

/**
 * A running download of a list item: the tab (sort) and position it was started from, and its
 * progress (100 = no longer downloading).
 */
public class DownLoadInfo {
    private final int mSortId;
    private final int mPosition;
    private final DownLoadUtils mDownLoad;
    private int mProgress;

    public DownLoadInfo(int sortId, int position, DownLoadUtils downLoad) {
        mSortId = sortId;
        mPosition = position;
        mDownLoad = downLoad;
    }

    public int getSortId() {
        return mSortId;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }
}
