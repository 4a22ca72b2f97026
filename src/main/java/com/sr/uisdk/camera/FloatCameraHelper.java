/*
 * Shows a live camera preview in a floating overlay window through one process-wide instance. init
 * must run first to get the application context and window manager. start then adds a SurfaceView
 * window; the camera is opened only once its surface exists and is released when the surface is
 * destroyed. hide releases the camera, removes the window and clears SRHelper's active flag, which
 * start sets.
 */
package com.sr.uisdk.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.sr.uisdk.utils.Global;
import com.sr.uisdk.utils.SRHelper;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.IOException;

/**
 * A small floating window with the front camera's preview (the back one when there is no front camera).
 */
@SuppressWarnings("deprecation")
public class FloatCameraHelper {
    /**
     * Created on first use by getInstance.
     */
    private static FloatCameraHelper instance;
    private Context appContext;
    private WindowManager windowManager;
    private SurfaceView previewView;
    private Camera camera;

    public static FloatCameraHelper getInstance() {
        if (instance == null) {
            instance = new FloatCameraHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept, so the overlay holds no Activity.
        appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Returns the index of the first front-facing camera, or 0 when none faces front.
     */
    private static int pickCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    public void start() {
        // A second start while the window exists does nothing.
        if (previewView != null) {
            return;
        }
        previewView = new SurfaceView(appContext);
        previewView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Opened in surfaceCreated because setPreviewDisplay needs a live holder. Any
                    // failure is logged and leaves the window without a preview.
                    camera = Camera.open(pickCamera());
                    // A fixed 90-degree display rotation, set without checking the device's
                    // current rotation.
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException | RuntimeException e) {
                    LogUtil.e("FloatCameraHelper", "camera: " + e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releaseCamera();
            }
        });
        WindowManager.LayoutParams params = Global.createWindowParams();
        // The window is 120 dp wide and 4/3 as tall. For example, at density 3 it is 360 x 480 px.
        int size = (int) (120 * appContext.getResources().getDisplayMetrics().density);
        params.width = size;
        params.height = size * 4 / 3;
        windowManager.addView(previewView, params);
        SRHelper.getInstance().setActive(true);
    }

    private void releaseCamera() {
        // The null check lets both surfaceDestroyed and hide call this without releasing twice.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void hide() {
        releaseCamera();
        if (previewView != null) {
            windowManager.removeView(previewView);
            previewView = null;
        }
        // Cleared even when no window was shown.
        SRHelper.getInstance().setActive(false);
    }
}
