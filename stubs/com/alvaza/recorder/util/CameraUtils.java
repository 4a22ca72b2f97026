// Stand-in for the video engine's camera helpers (com.alvaza engine camera recorder): picks preview
// sizes and frame rates from what the camera supports and works out the display rotation.
package com.alvaza.recorder.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.alvaza.recorder.RecorderManager;

import java.util.List;

@SuppressWarnings("deprecation")
public class CameraUtils {

    /** The narrowest supported range holding the rate (fps * 1000). */
    public static void setPreviewFpsRange(Camera.Parameters parameters, int rate) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        int[] best = null;
        if (ranges != null) {
            for (int[] r : ranges) {
                if (r[0] <= rate && rate <= r[1] && (best == null || r[1] - r[0] < best[1] - best[0])) {
                    best = r;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewFpsRange(best[0], best[1]);
        }
    }

    public static boolean isSupported(String value, List<String> supported) {
        return supported != null && supported.contains(value);
    }

    /** Sets the exposure steps, held within what the camera allows. */
    public static void setExposureCompensation(Camera camera, int value) {
        Camera.Parameters parameters = camera.getParameters();
        int v = Math.max(parameters.getMinExposureCompensation(),
                Math.min(parameters.getMaxExposureCompensation(), value));
        parameters.setExposureCompensation(v);
        camera.setParameters(parameters);
    }

    /** Degrees the camera picture turns to show upright on the current display. */
    public static int getDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** The smallest size whose longer side is at least 640, else the largest; null if none. */
    public static RecorderManager.PreviewSize getLowPreviewSize(Camera camera, List<Camera.Size> sizes) {
        Camera.Size low = null;
        Camera.Size largest = null;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                if (largest == null || s.width * s.height > largest.width * largest.height) {
                    largest = s;
                }
                if (Math.max(s.width, s.height) >= 640
                        && (low == null || s.width * s.height < low.width * low.height)) {
                    low = s;
                }
            }
        }
        Camera.Size pick = low != null ? low : largest;
        return pick == null ? null : new RecorderManager.PreviewSize(pick.width, pick.height);
    }

    /**
     * Writes into size the supported size whose shown ratio (turned by degrees) is closest to
     * ratio (width / height), the nearest to the asked size among equals.
     */
    public static void clipPreviewSize(float ratio, int degrees, Camera.Size size, List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        boolean turned = degrees % 180 != 0;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            float r = turned ? s.height / (float) s.width : s.width / (float) s.height;
            float diff = Math.abs(r - ratio);
            if (best == null || diff < bestDiff - 0.01f
                    || (diff < bestDiff + 0.01f && distance(s, size) < distance(best, size))) {
                best = s;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        size.width = best.width;
        size.height = best.height;
    }

    /** Writes into size the supported size nearest to it. */
    public static void fitPreviewSize(Camera.Size size, List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (distance(s, size) < distance(best, size)) {
                best = s;
            }
        }
        size.width = best.width;
        size.height = best.height;
    }

    private static int distance(Camera.Size a, Camera.Size b) {
        return Math.abs(a.width - b.width) + Math.abs(a.height - b.height);
    }
}
