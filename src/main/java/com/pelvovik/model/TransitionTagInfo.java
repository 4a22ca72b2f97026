package com.pelvovik.model;

/**
 * The editor's tag on a transition: the category and resource it was picked from, and its file.
 */
public class TransitionTagInfo {
    private String mSortId;
    private String mResourceId;
    private String mPath;

    public TransitionTagInfo() {
    }

    public TransitionTagInfo(String sortId, String resourceId) {
        mSortId = sortId;
        mResourceId = resourceId;
    }

    public String getSortId() {
        return mSortId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
