package com.dalrivio.publik.model;

/**
 * A caption animation: name, cover, type (in/out/loop), the file to download and its local copy.
 */
public class AnimInfo {
    private String name;
    private String cover;
    private int animType;
    private String file;
    private String localFilePath;
    private boolean downloaded;
    private String sortId;
    private String networkId;

    public AnimInfo(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }

    public AnimInfo(String name, String cover, int animType, String file) {
        this(name, cover);
        this.animType = animType;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getFile() {
        return file;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /** The category (sort) id and the item's own server id. */
    public void setNetworkId(String sortId, String networkId) {
        this.sortId = sortId;
        this.networkId = networkId;
    }

    public String getNetworkId() {
        return networkId;
    }
}
