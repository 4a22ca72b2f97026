/*
 * Shows the camera preview in a floating overlay window that the user can move, resize, close or
 * switch between front and back cameras. The class is its own CameraX lifecycle owner: startCamera
 * binds a new Preview to lifecycleRegistry and then moves that registry to RESUMED, so frames flow
 * while it stays resumed. Touch callbacks from FloatingCameraXView arrive through CreateListener.
 * It writes the new position or size into direction, rebuilds the window layout params from it,
 * and saves direction as the horizontal or vertical setting depending on mode.
 */
package com.selledex.tigerRecorder.service.floating

import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.CameraDirection
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.view.FloatingCameraXView

class FloatingCameraX protected constructor() : BaseFloating(null, null), LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Holds the window position and size. It must be assigned before startCamera or any listener
     * callback runs, or reading the lateinit property throws.
     */
    private lateinit var direction: CameraDirection
    /**
     * A value of 0 saves geometry as the horizontal setting; any other value saves it as the
     * vertical one.
     */
    private var mode = 0
    /**
     * False selects the front camera and true the back one; onReversal toggles it.
     */
    private var reversal = false
    private lateinit var floatCameraLayoutParams: WindowManager.LayoutParams
    private lateinit var cameraView: FloatingCameraXView

    /**
     * Builds fresh window params from direction, so callers must update direction before calling
     * this.
     */
    private fun buildLayoutParams() = createLayoutParams().apply {
        x = direction.x
        y = direction.y
        width = direction.width
        height = direction.height
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    inner class CreateListener constructor(private val outer: FloatingCameraX) : FloatingCameraXView.OnFloatingSurfaceViewListener {
        override fun onZoom(width: Int, height: Int) {
            outer.run {
                direction.width = width
                direction.height = height
                cameraView.layoutParams = ViewGroup.LayoutParams(direction.width, direction.height)
                floatCameraLayoutParams = buildLayoutParams()
                windowManager.updateViewLayout(cameraView, floatCameraLayoutParams)
                // Mode decides which saved setting gets the geometry. For example, with mode 0 a
                // move to (40, 120) stores x=40 and y=120 as the horizontal setting.
                if (mode == 0) {
                    GetLocalParam.horizontalCameraParam = direction
                } else {
                    GetLocalParam.verticalCameraParam = direction
                }
            }
        }

        override fun onZoomEnd() {
            SCConfig.reportButtonClick("调整大小", "悬浮窗", null, null, "调整大小", null)
        }

        override fun onMove(x: Int, y: Int) {
            outer.run {
                direction.x = x
                direction.y = y
                floatCameraLayoutParams = buildLayoutParams()
                windowManager.updateViewLayout(cameraView, floatCameraLayoutParams)
                if (mode == 0) {
                    GetLocalParam.horizontalCameraParam = direction
                } else {
                    GetLocalParam.verticalCameraParam = direction
                }
            }
        }

        override fun onMoveEnd() {
            SCConfig.reportButtonClick("移动位置", "悬浮窗", null, null, "移动位置", null)
        }

        override fun onClose() {
            ToolsDispense.closeCamera()
            SCConfig.reportButtonClick("关闭摄像头", "悬浮窗", null, null, "关闭摄像头", null)
        }

        override fun onReversal() {
            outer.run {
                // The flag is flipped before the restart because startCamera reads reversal inside
                // its asynchronous listener to pick the camera.
                reversal = !reversal
                startCamera()
                SCConfig.reportButtonClick("切换前后摄像头", "摄像头", null, null, "切换前后摄像头", null)
            }
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context!!)
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(cameraView.previewView.createSurfaceProvider())
            // 默认前置摄像头，翻转后使用后置摄像头
            val cameraSelector =
                if (reversal) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
            try {
                // Releasing earlier bindings first lets a camera switch bind the new Preview while
                // the old one is no longer attached.
                cameraProvider.unbindAll()
                // Binding failures, such as no camera matching the selector, are only logged and
                // leave the preview blank.
                cameraProvider.bindToLifecycle(this, cameraSelector, preview)
            } catch (exc: Exception) {
                Log.e("FloatingCameraX", "Camera binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(context))
        // This runs straight away, usually before the provider listener fires, so the lifecycle is
        // already resumed when the binding happens.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }
}
