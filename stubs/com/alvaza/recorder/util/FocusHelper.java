// Stand-in for the video engine's tap-to-focus helper (com.alvaza engine camera recorder): maps a
// point of the view onto the camera frame shown filling it, focuses and meters there, and reports
// the camera's focus result.
package com.alvaza.recorder.util;

import android.graphics.Rect;
import android.hardware.Camera;

import com.alvaza.recorder.api.AutoFocusCallback;

import java.util.Collections;

@SuppressWarnings("deprecation")
public class FocusHelper {
    private static final int AREA_HALF = 100;

    public static void focusAt(Camera camera, int x, int y, int viewWidth, int viewHeight,
                               int videoWidth, int videoHeight, final AutoFocusCallback callback,
                               boolean remember) {
        Camera.Parameters parameters = camera.getParameters();
        float scale = Math.max(viewWidth / (float) videoWidth, viewHeight / (float) videoHeight);
        // The point in the frame's pixels, then in the camera's -1000..1000 area space.
        float vx = (x - viewWidth / 2f) / scale + videoWidth / 2f;
        float vy = (y - viewHeight / 2f) / scale + videoHeight / 2f;
        int cx = Math.round(vx / videoWidth * 2000 - 1000);
        int cy = Math.round(vy / videoHeight * 2000 - 1000);
        Rect rect = new Rect(clamp(cx - AREA_HALF), clamp(cy - AREA_HALF),
                clamp(cx + AREA_HALF), clamp(cy + AREA_HALF));
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(rect, 1000)));
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(Collections.singletonList(new Camera.Area(rect, 1000)));
        }
        camera.setParameters(parameters);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera cam) {
                if (!remember) {
                    // The point is used once: the camera goes back to choosing by itself.
                    cam.cancelAutoFocus();
                }
                if (callback != null) {
                    callback.onAutoFocus(success);
                }
            }
        });
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }
}
