package com.pelvovik.model;

/**
 * The cover of a draft: a picture chosen from the album, or a frame of the video.
 */
public class MediaCoverInfo {
    private String mPhotoPath;

    public String getPhotoPath() {
        return mPhotoPath;
    }

    public void setPhotoPath(String path) {
        mPhotoPath = path;
    }
}
