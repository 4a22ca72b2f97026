package com.dalrivio.publik.model;

/**
 * A special effect from the server: name, zip address, cover, update time and the category text.
 */
public class EffectFilterInfo {
    private String name;
    private String file;
    private String cover;
    private long updatetime;
    private String type;
    private float duration;
    private String localPath;
    private int coreFilterId;
    private String freezePath;

    public EffectFilterInfo(String name, String file, String cover, long updatetime, String type) {
        this.name = name;
        this.file = file;
        this.cover = cover;
        this.updatetime = updatetime;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getUrl() {
        return file;
    }

    public String getCover() {
        return cover;
    }

    public String getType() {
        return type;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    /** The engine's id of the registered effect. */
    public int getCoreFilterId() {
        return coreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    /** The frame a freeze-frame effect holds. */
    public void setFreeZePath(String path) {
        freezePath = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
