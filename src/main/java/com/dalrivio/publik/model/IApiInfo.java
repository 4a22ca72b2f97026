/*
 * Plain base bean for server resources. Its fields are protected so subclasses can fill them
 * directly, as WebFilterInfo's constructor does. url has a getter but no setter, so only
 * subclasses set it.
 */
package com.dalrivio.publik.model;

/**
 * A downloadable server resource: its address, cover, name, server update time and local copy.
 */
public class IApiInfo {
    protected String url;
    protected String cover;
    protected String name;
    protected long updatetime;
    protected String localPath;

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
