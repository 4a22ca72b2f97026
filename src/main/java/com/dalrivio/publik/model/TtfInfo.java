package com.dalrivio.publik.model;

import com.alvaza.base.lib.utils.FileUtils;

/**
 * A font from the server: code (name), url of the .ttf, cover, and the local copy once downloaded.
 */
public class TtfInfo {
    public String code;
    public String url;
    public String icon;
    public String local_path;

    public boolean isdownloaded() {
        return FileUtils.isExist(local_path);
    }
}
