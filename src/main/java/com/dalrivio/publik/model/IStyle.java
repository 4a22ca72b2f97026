package com.dalrivio.publik.model;

/**
 * A background (image) resource: cover, file address, name and the local copy once downloaded.
 */
public class IStyle {
    private final String cover;
    private final String file;
    private final String name;
    private String localPath;

    public IStyle(String cover, String file, String name) {
        this.cover = cover;
        this.file = file;
        this.name = name;
    }

    /** What an image loader shows: the local copy when there is one, else the file address. */
    public String getGlidePath() {
        return localPath != null ? localPath : file;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
