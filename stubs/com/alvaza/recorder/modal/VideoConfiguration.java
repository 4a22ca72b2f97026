// Stand-in for the video engine's camera video settings (com.alvaza engine camera recorder): the
// preview/record size and which camera faces.
package com.alvaza.recorder.modal;

public class VideoConfiguration {
    private int width = 1280;
    private int height = 720;
    private boolean frontCamera;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
