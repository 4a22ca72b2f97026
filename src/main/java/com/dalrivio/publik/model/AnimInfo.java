/*
 * Mutable bean for one caption animation. copy gives an independent object holding every field.
 * getCode derives a number from the file address. getResourceId prefers the server id and falls
 * back to the file. animId stays -1 until AnimManager.registeredAnim finds the local file and
 * assigns an id.
 */
package com.dalrivio.publik.model;

/**
 * A caption animation: name, cover, type (1 in, 2 out, 3 loop), the file to download and its local
 * copy; animId is the engine's id once registered (-1 before), kok marks a word-by-word highlight.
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
    /**
     * AnimManager hands out ids from 1 upward, one per distinct local path, so -1 always means not
     * registered.
     */
    private int animId = -1;
    private boolean kok;
    private float animDuration = 1f;
    private float cycleDuration = 1f;

    public AnimInfo(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }

    public AnimInfo(String name, String cover, int animType, String file) {
        this(name, cover);
        this.animType = animType;
        this.file = file;
    }

    /**
     * Every field is carried over, including animId and the download state. Changes to the copy do
     * not reach this object.
     */
    public AnimInfo copy() {
        AnimInfo a = new AnimInfo(name, cover, animType, file);
        a.localFilePath = localFilePath;
        a.downloaded = downloaded;
        a.sortId = sortId;
        a.networkId = networkId;
        a.animId = animId;
        a.kok = kok;
        a.animDuration = animDuration;
        a.cycleDuration = cycleDuration;
        return a;
    }

    /** Same animation file, same code. */
    public int getCode() {
        // Entries with equal file addresses get equal codes, and a null file gives 0.
        return file == null ? 0 : file.hashCode();
    }

    /** Identifies the entry within its category: the server id, else the file address. */
    public String getResourceId() {
        // networkId comes from setNetworkId. SubtitleAnimAdapter.getPosition matches entries
        // against this value.
        return networkId != null ? networkId : file;
    }

    public String getName() {
        return name;
    }

    public void update(String name) {
        this.name = name;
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

    /**
     * The sort id and the server id are always set together.
     */
    public void setNetworkId(String sortId, String networkId) {
        this.sortId = sortId;
        this.networkId = networkId;
    }

    public int getAnimId() {
        return animId;
    }

    public void setAnimId(int animId) {
        this.animId = animId;
    }

    public boolean isKok() {
        return kok;
    }

    public void setKok(boolean kok) {
        this.kok = kok;
    }

    public int getAnimType() {
        return animType;
    }

    public void setAnimType(int animType) {
        this.animType = animType;
    }

    public float getAnimDuration() {
        return animDuration;
    }

    public void setAnimDuration(float animDuration) {
        this.animDuration = animDuration;
    }

    public float getCycleDuration() {
        return cycleDuration;
    }

    public void setCycleDuration(float cycleDuration) {
        this.cycleDuration = cycleDuration;
    }
}
