// Stand-in for the video engine's camera zoom handler (com.alvaza engine camera recorder): the
// recorder hands it each opened camera and applies its zoom value.
package com.alvaza.recorder.api;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public interface ICameraZoomHandler {
    int getZoomValue();

    void setMainCamera(Camera camera);

    void initializeZoom();
}
