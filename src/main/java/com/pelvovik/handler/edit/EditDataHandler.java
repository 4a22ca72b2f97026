package com.pelvovik.handler.edit;

import com.pelvovik.model.MediaCoverInfo;

/**
 * The editor's data state: the edit mode the menu is in, the preview's aspect ratio and the cover.
 */
public class EditDataHandler {
    private int mEditMode;
    private float mAsp;
    private final MediaCoverInfo mCoverInfo = new MediaCoverInfo();

    public int getEditMode() {
        return mEditMode;
    }

    public void setEditMode(int mode) {
        mEditMode = mode;
    }

    public float getAsp() {
        return mAsp;
    }

    public void setAsp(float asp) {
        mAsp = asp;
    }

    public MediaCoverInfo getCoverInfo() {
        return mCoverInfo;
    }
}
