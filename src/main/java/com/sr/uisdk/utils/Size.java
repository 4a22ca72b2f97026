/*
 * Mutable width and height pair with public fields; Utils.fixOutputSize reads one and rewrites it
 * in place, both through setSize and by assigning the fields directly.
 */
package com.sr.uisdk.utils;

public class Size {

    public int width;

    public int height;

    public Size() {
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Size w:" + width + ",h:" + height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
