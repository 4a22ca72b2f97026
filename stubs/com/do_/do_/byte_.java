/*
 * Stand-in for the AE-template engine's image asset (engine, not rebuilt):
 * wu0_wanxqwtoylht$kms width, lbgr2g4w1yeg11u18 height.
 */
package com.do_.do_;

public class byte_ {

    private final int width;
    private final int height;

    public byte_(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int wu0_wanxqwtoylht$kms() {
        return width;
    }

    public int lbgr2g4w1yeg11u18() {
        return height;
    }
}
