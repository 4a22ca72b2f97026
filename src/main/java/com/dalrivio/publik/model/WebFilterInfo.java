/*
 * A filter entry that stores its file address in the inherited url field. Its other fields are a
 * local id, the category it was listed in, and flags marking the first and last entries.
 */
package com.dalrivio.publik.model;

/**
 * A server filter; id 0 means not yet stored locally. groupId is the category it was listed in.
 */
public class WebFilterInfo extends IApiInfo {
    private int id;
    private String groupId;
    private boolean startItem;
    private boolean endItem;

    public WebFilterInfo(String file, String cover, String name, String localPath, long updatetime) {
        // Delegates with id 0, the value for an entry not stored locally.
        this(0, file, cover, name, localPath, updatetime);
    }

    public WebFilterInfo(int id, String file, String cover, String name, String localPath, long updatetime) {
        this.id = id;
        // The file address goes into IApiInfo's url, so getUrl returns it.
        this.url = file;
        this.cover = cover;
        this.name = name;
        this.localPath = localPath;
        this.updatetime = updatetime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isStartItem() {
        return startItem;
    }

    public void setStartItem(boolean startItem) {
        this.startItem = startItem;
    }

    public boolean isEndItem() {
        return endItem;
    }

    public void setEndItem(boolean endItem) {
        this.endItem = endItem;
    }
}
