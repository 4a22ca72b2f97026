package com.pelvovik.manager;

/**
 * How the editor exports: the short side of the output in px.
 */
public class ExportConfiguration {
    private final int mVideoMinSide = 720;

    public int getVideoMinSide() {
        return mVideoMinSide;
    }
}
