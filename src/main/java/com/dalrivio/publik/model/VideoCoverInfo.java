package com.dalrivio.publik.model;

/**
 * The video's cover: the imported picture it was made from (null: a video frame) and the rendered
 * cover file.
 */
public class VideoCoverInfo {
    private String mLocalCover;
    private String mPath;

    public String getLocalCover() {
        return mLocalCover;
    }

    public void setLocalCover(String localCover) {
        mLocalCover = localCover;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
