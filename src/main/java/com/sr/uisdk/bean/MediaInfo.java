package com.sr.uisdk.bean;

/**
 * Holds orientation and size exactly as given; width and height are not swapped for orientation.
 */
public class MediaInfo {
    private int orientation;
    private int width;
    private int height;

    public MediaInfo( int orientation, int width, int height) {
        this.orientation = orientation;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }
}
