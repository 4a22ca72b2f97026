package com.pelvovik.model.doodle;

import com.dalrivio.publik.model.ISortApi;
import com.pelvovik.model.ICategoryApi;

/**
 * The brush a doodle is drawn with: the category and downloaded effect it comes from (unpacked
 * next to the download), whether it erases, and whether its hardness may be set.
 */
public class DoodleInfoConfig {
    private final ISortApi mSortApi;
    private final String mLocalPath;
    private boolean mEraser;
    private boolean mDisabledHardness;

    public DoodleInfoConfig(ISortApi sortApi, ICategoryApi api) {
        mSortApi = sortApi;
        mLocalPath = api == null || api.getLocalPath() == null ? null : api.getLocalPath() + "_unzip";
    }

    public ISortApi getSortApi() {
        return mSortApi;
    }

    /** The folder the effect is unpacked in; null for the plain pen and the eraser. */
    public String getLocalPath() {
        return mLocalPath;
    }

    public boolean isEraser() {
        return mEraser;
    }

    public void setEraser(boolean eraser) {
        mEraser = eraser;
    }

    public boolean isDisabledHardness() {
        return mDisabledHardness;
    }

    public void setDisabledHardness(boolean disabled) {
        mDisabledHardness = disabled;
    }
}
