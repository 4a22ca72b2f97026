/*
 * Immutable holder of three integers read back through getters. No units are defined here, so
 * whoever builds and reads it must agree on them.
 */
package com.sr.uisdk.bean;

/**
 * Holds duration and size exactly as given.
 */
public class MediaInfo {
    private int duration;
    private int width;
    private int height;

    public MediaInfo( int duration, int width, int height) {
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDuration() {
        return duration;
    }
}
