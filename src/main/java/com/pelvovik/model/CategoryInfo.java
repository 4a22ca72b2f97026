/*
 * Holds one item of a server category. The sort id, id, name, cover and file address are fixed at
 * construction. The local path stays null until setLocalPath records where the file was
 * downloaded.
 */
package com.pelvovik.model;

import android.content.Context;

import java.io.File;

/**
 * A downloadable item of a resource category (doodle brush, transition, ...).
 */
public class CategoryInfo implements ICategoryApi {
    private final String mSortId;
    private final String mId;
    private final String mName;
    private final String mCover;
    private final String mFile;
    /**
     * Only mutable field; null until a download is recorded.
     */
    private String mLocalPath;

    public CategoryInfo(String sortId, String id, String name, String cover, String file) {
        mSortId = sortId;
        mId = id;
        mName = name;
        mCover = cover;
        mFile = file;
    }

    /** The category the item is listed under. */
    public String getSortId() {
        return mSortId;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getCover() {
        return mCover;
    }

    @Override
    public String getFile() {
        return mFile;
    }

    @Override
    public String getLocalPath() {
        return mLocalPath;
    }

    @Override
    public void setLocalPath(String path) {
        mLocalPath = path;
    }

    /**
     * False when no local path is set or no file exists at it; the context argument plays no part.
     */
    public boolean isExistFile(Context context) {
        return mLocalPath != null && new File(mLocalPath).exists();
    }
}
