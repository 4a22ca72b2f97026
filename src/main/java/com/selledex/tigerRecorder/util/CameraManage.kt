package com.selledex.tigerRecorder.util

import android.content.Context
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager

/**
 * Drives the device camera for the floating preview: opens the front or the back camera, picks the
 * supported preview size nearest the asked one, turns it with the display and shows it on the holder.
 */
@Suppress("DEPRECATION")
class CameraManage(private val windowManager: WindowManager) {
    private var camera: Camera? = null
    private var holder: SurfaceHolder? = null
    private var context: Context? = null
    private var width = 0
    private var height = 0
    private var front = true

    fun openAndStartPreview(context: Context, holder: SurfaceHolder, width: Int, height: Int) {
        this.context = context
        this.holder = holder
        this.width = width
        this.height = height
        release()
        val facing = if (front) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        val info = Camera.CameraInfo()
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == facing
        } ?: return
        val opened = Camera.open(id)
        camera = opened
        val parameters = opened.parameters
        parameters.supportedPreviewSizes?.minByOrNull { Math.abs(it.width - width) + Math.abs(it.height - height) }
            ?.let { parameters.setPreviewSize(it.width, it.height) }
        opened.parameters = parameters
        val degrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        opened.setDisplayOrientation(
            if (front) (360 - (info.orientation + degrees) % 360) % 360 else (info.orientation - degrees + 360) % 360
        )
        opened.setPreviewDisplay(holder)
        opened.startPreview()
        camera = opened
    }

    /** Reopens the preview on the front ([front] true) or the back camera. */
    fun switchCamera(front: Boolean) {
        this.front = front
        val holder = holder ?: return
        openAndStartPreview(context!!, holder, width, height)
    }

    fun release() {
        camera?.stopPreview()
        camera?.release()
        camera = null
    }
}
