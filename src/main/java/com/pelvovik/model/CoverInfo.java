package com.pelvovik.model;

/**
 * A row of a cover list: the cover picture, its name, and the id of what it stands for.
 */
public class CoverInfo {
    private final String mPath;
    private final String mName;
    private int mId;

    public CoverInfo(String path, String name) {
        mPath = path;
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public String getName() {
        return mName;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }
}
