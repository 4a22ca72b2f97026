// Stand-in for the video engine's doodle layer (com.alvaza engine): the preview size its strokes
// were drawn at; the strokes themselves are kept by the editor's DoodleInfo.
package com.alvaza.models;

public class DoodleObject {
    private int mPreviewWidth;
    private int mPreviewHeight;

    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }
}
