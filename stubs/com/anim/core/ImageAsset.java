/*
 * Stand-in for the animation engine's image asset (engine, not rebuilt): its size.
 */
package com.anim.core;

public class ImageAsset {

    private final int width;
    private final int height;

    public ImageAsset(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
