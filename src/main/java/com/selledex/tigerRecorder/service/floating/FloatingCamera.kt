/*
 * Shows a movable, resizable camera preview as an overlay window, together with a full-screen
 * backdrop, a color disk and a color bar for picking the preview's border color. show() sizes
 * everything from the stored landscape or portrait record, chosen by comparing the display's real
 * width and height. It then adds the four windows and wires their listeners. Drags and resizes
 * rewrite cameraDirection and store it back under the current orientation, a border click toggles
 * the color tools, and the confirm button saves the chosen color. The camera opens when the
 * preview surface is created and is released when that surface is destroyed or on remove().
 */
package com.selledex.tigerRecorder.service.floating

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.CameraDirection
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.util.CameraManage
import com.selledex.tigerRecorder.view.ColorDiskView
import com.selledex.tigerRecorder.view.ColorProgressView
import com.selledex.tigerRecorder.view.FloatingCameraSurfaceView
import com.welbetec.framekt.util.DensityUtil

/**
 * show() must run before updateLayout, refreshCameraLayout or remove, because it fills the
 * lateinit params and surfaceHolder and adds the views those methods update.
 */
class FloatingCamera(context: Context, windowManager: WindowManager)
    : BaseFloating(context, windowManager) {
    /**
     * The preview window and the SurfaceView whose holder callbacks open and release the camera;
     * it reports drag, resize, border, close and flip gestures through its listener.
     */
    private var cameraView: FloatingCameraSurfaceView =
        FloatingCameraSurfaceView(context)

    /**
     * Full-screen layer that is visible only while the color tools are shown; it holds the reset
     * and confirm buttons.
     */
    private val backgroundView: View = View.inflate(context, R.layout.bg_float_camera, null)
    private var colorDiskView: ColorDiskView = ColorDiskView(context)
    private lateinit var colorDiskLayoutParams: WindowManager.LayoutParams
    private var colorProgressView: ColorProgressView = ColorProgressView(context)
    private lateinit var colorProgressLayoutParams: WindowManager.LayoutParams
    private lateinit var floatCameraLayoutParams: WindowManager.LayoutParams
    private var orientation: Int = 0//0 横屏，1 竖屏
    private var toolVisible = false//是否显示颜色设置控件
    private lateinit var surfaceHolder: SurfaceHolder
    private val cameraManage = CameraManage(windowManager)
    private lateinit var surfaceView: SurfaceView
    /**
     * Position, size, border color and picker positions for the current orientation; initLayout
     * and refreshCameraLayout replace it with the record stored in GetLocalParam.
     */
    private var cameraDirection = CameraDirection()
    /**
     * Starts on the front camera; each flip click toggles it.
     */
    private var frontCamera = true

    /**
     * Covers the whole screen from the top-left corner.
     */
    private fun createBackgroundParams(): WindowManager.LayoutParams {
        val layoutParams = createLayoutParams()
        layoutParams.x = 0
        layoutParams.y = 0
        layoutParams.width = getScreenWidth()
        layoutParams.height = getScreenHeight()
        return layoutParams
    }

    private fun initLayout() {
        val metrics = DisplayMetrics()
        // Real metrics include the system bars, so orientation follows the physical display; equal
        // width and height count as portrait.
        windowManager.defaultDisplay.getRealMetrics(metrics)
        colorDiskLayoutParams = createColorDiskParams()
        colorProgressLayoutParams = createColorProgressParams()

        if (metrics.widthPixels > metrics.heightPixels) {//横屏
            orientation = 0
            cameraDirection = GetLocalParam.horizontalCameraParam
        } else {//竖屏
            orientation = 1
            cameraDirection = GetLocalParam.verticalCameraParam
        }
        // The view's own layout params are kept the same size as its window.
        cameraView.layoutParams =
            ViewGroup.LayoutParams(cameraDirection.width, cameraDirection.height)
        floatCameraLayoutParams = createCameraParams()
    }

    //颜色盘
    private fun createColorDiskParams(): WindowManager.LayoutParams {
        val layoutParams = createLayoutParams()
        // Inset 50 px on each side, since x is 50 and the width loses 100. With a 2340 px screen
        // height the disk starts at 2340 / 3.5 = 668 and is 2340 / 4 = 585 tall.
        layoutParams.x = 50
        layoutParams.y = (getScreenHeight() / 3.5).toInt()
        layoutParams.width = getScreenWidth() - 100
        layoutParams.height = getScreenHeight() / 4
        return layoutParams
    }

    //颜色进度条
    private fun createColorProgressParams(): WindowManager.LayoutParams {
        val layoutParams = createLayoutParams()
        layoutParams.x = 50
        // Sits below the disk: for a 2340 px height, 2340 / 1.8 = 1300.
        layoutParams.y = (getScreenHeight() / 1.8).toInt()
        layoutParams.width = getScreenWidth() - 100
        // The bitmap is decoded only to read its height, so the bar window is exactly as tall as
        // that image.
        val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.icon_colordisk_round_s)
        layoutParams.height = bitmap.height
        return layoutParams
    }

    /**
     * 用于摄像头大小
     */
    private fun createCameraParams() : WindowManager.LayoutParams {
        // Copies position and size straight from cameraDirection, so callers change
        // cameraDirection first and then rebuild these params.
        val layoutParams = createLayoutParams()
        //设置悬浮图标的起始位置
        layoutParams.x = cameraDirection.x
        layoutParams.y = cameraDirection.y
        layoutParams.width = cameraDirection.width
        layoutParams.height = cameraDirection.height
        return layoutParams
    }

    /**
     * 设置不同Layout参数
     */
    override fun show() {
        // initLayout must come first because it fills the lateinit params that the addView calls
        // below use.
        initLayout()
        windowManager.addView(backgroundView, createBackgroundParams())
        windowManager.addView(colorDiskView, colorDiskLayoutParams)
        windowManager.addView(colorProgressView, colorProgressLayoutParams)
        windowManager.addView(cameraView, floatCameraLayoutParams)

        //设置起始颜色
        cameraView.updateBorderColor(cameraDirection.boderColor)
        colorDiskView.setRoundPosition(
            cameraDirection.colorDiskX.toFloat(),
            cameraDirection.colorDiskY.toFloat()
        )
        colorProgressView.moveTo(cameraDirection.colorProcess.toFloat())
        // toolVisible starts false, so this hides the tools and backdrop on first show and applies
        // the stored geometry.
        refreshCameraLayout()

        //设置监听
        cameraView.setOnFloatingSurfaceViewListener(object : FloatingCameraSurfaceView.OnFloatingSurfaceViewListener {
            // Writes the new size into cameraDirection, rebuilds the window params and saves the
            // record under the current orientation.
            override fun onResize(width: Int, height: Int) {
                cameraDirection.width = width
                cameraDirection.height = width
                cameraView.layoutParams = ViewGroup.LayoutParams(cameraDirection.width,
                    cameraDirection.height)
                floatCameraLayoutParams = createCameraParams()
                windowManager.updateViewLayout(cameraView, floatCameraLayoutParams)
                if (orientation == 0) {
                    GetLocalParam.horizontalCameraParam = cameraDirection
                } else {
                    GetLocalParam.verticalCameraParam = cameraDirection
                }
            }

            override fun onResizeEnd() {
                SCConfig.reportButtonClick("调整大小", "悬浮窗", null, null, "调整大小")
            }

            override fun onBorderClick() {
                SCConfig.reportButtonClick("摄像头边框", "摄像头", null, null, "摄像头边框")
                // Each border click switches between the color-editing layout and the normal
                // layout.
                toolVisible = !toolVisible
                refreshCameraLayout()
            }

            override fun onClose() {
                ToolsDispense.closeCamera()
                SCConfig.reportButtonClick("关闭摄像头", "悬浮窗", null, null, "关闭摄像头")
            }

            // Same pattern as onResize, but for position; the record is saved on every move event,
            // not only when the move ends.
            override fun onMove(x: Int, y: Int) {
                cameraDirection.x = x
                cameraDirection.y = y
                floatCameraLayoutParams = createCameraParams()
                windowManager.updateViewLayout(cameraView, floatCameraLayoutParams)
                if (orientation == 0) {
                    GetLocalParam.horizontalCameraParam = cameraDirection
                } else {
                    GetLocalParam.verticalCameraParam = cameraDirection
                }
            }

            override fun onMoveEnd() {
                SCConfig.reportButtonClick("移动位置", "悬浮窗", null, null, "移动位置")
            }

            override fun onReversalClick() {
                // The flag is toggled first, so switchCamera receives the new facing.
                frontCamera = !frontCamera
                cameraManage.switchCamera(frontCamera)
                SCConfig.reportButtonClick("切换前后摄像头", "摄像头", null, null, "切换前后摄像头")
            }

        })

        colorDiskView.setOnColorDiskListener(object : ColorDiskView.OnColorDiskListener {
            // Disk picks change the preview border at once; nothing is stored until the confirm
            // button is pressed.
            override fun onColorChanged(argb: Int) {
                cameraView.updateBorderColor(argb)
            }
        })

        colorProgressView.setOnColorListener(object : ColorProgressView.OnColorListener {
            // The bar's color goes to the disk rather than straight to the border.
            override fun onColorChanged(argb: Int) {
                colorDiskView.setColor(argb)
            }
        })

        // Reset sets a white border and moves both pickers to 0. Like picking, it is stored only
        // when confirm is pressed.
        backgroundView.findViewById<TextView>(R.id.btn_default)!!.setOnClickListener {
            cameraView.updateBorderColor(Color.WHITE)
            colorDiskView.setRoundPosition(0f, 0f)
            colorProgressView.moveTo(0f)
        }
        backgroundView.findViewById<TextView>(R.id.btn_sure)!!.setOnClickListener {
            // Hiding the tools first makes refreshCameraLayout reload cameraDirection from
            // GetLocalParam. The colors below are then saved onto that record rather than onto the
            // centered editing size and position.
            toolVisible = false
            refreshCameraLayout()
            cameraDirection.boderColor = cameraView.borderColor
            cameraDirection.colorDiskX = colorDiskView.roundX
            cameraDirection.colorDiskY = colorDiskView.roundY
            // The bar position is kept in colorProcess, which show() later passes to moveTo.
            cameraDirection.colorProcess = colorProgressView.roundX
            if (orientation == 0) {
                GetLocalParam.horizontalCameraParam = cameraDirection
            } else {
                GetLocalParam.verticalCameraParam = cameraDirection
            }
        }

        //初始化SurfaceView
        surfaceView = cameraView
        surfaceHolder = surfaceView.holder
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT)        //设置背景透明
        surfaceHolder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // The preview is requested at 160 dp on each side, whatever the window size.
                // Opening happens on every surface creation, pairing with the release in
                // surfaceDestroyed.
                cameraManage.openAndStartPreview(context, holder, DensityUtil.dpToPxInt(160f), DensityUtil.dpToPxInt(160f))
                // SurfaceView skips onDraw by default; clearing willNotDraw lets the view draw on
                // top of its surface.
                surfaceView.setWillNotDraw(false)           //设置SurfaceView有内容要画

                // The two picker views get the same transparent format and the same drawing flag.
                colorDiskView.holder.setFormat(PixelFormat.TRANSPARENT)
                colorDiskView.setWillNotDraw(false)
                colorProgressView.holder.setFormat(PixelFormat.TRANSPARENT)
                colorProgressView.setWillNotDraw(false)

            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

            }

            // The camera is let go while the preview has no surface; surfaceCreated opens it again.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                cameraManage.release()
            }

        })
    }

    //按当前横竖屏重新设置大小及位置
    override fun updateLayout() {
        // Re-reads the stored record for the new orientation and resizes all four windows; tool
        // visibility is left as it was.
        initLayout()
        windowManager.updateViewLayout(backgroundView, createBackgroundParams())
        windowManager.updateViewLayout(cameraView, floatCameraLayoutParams)
        windowManager.updateViewLayout(colorDiskView, colorDiskLayoutParams)
        windowManager.updateViewLayout(colorProgressView, colorProgressLayoutParams)
        // Reopens the preview on the holder saved in show().
        cameraManage.openAndStartPreview(context, surfaceHolder, DensityUtil.dpToPxInt(160f), DensityUtil.dpToPxInt(160f))
    }

    /**
     * 根据是否进入设置界面刷新摄像头布局
     * 设置界面时默认居中大小
     */
    fun refreshCameraLayout() {
        // Editing layout, for example: a screen width of 1080 gives size 1080 / 3.5 = 308, x = 540
        // - 154 = 386 and y = 200, which centers the preview horizontally.
        if (toolVisible) {
            colorDiskView.visibility = View.VISIBLE
            colorProgressView.visibility = View.VISIBLE
            backgroundView.visibility = View.VISIBLE
            val size = (getScreenWidth() / 3.5).toInt()
            cameraDirection.width = size
            cameraDirection.height = size
            cameraDirection.x = getScreenWidth() / 2 - size / 2
            cameraDirection.y = 200
            cameraView.setShowColorDisk(true)//显示颜色盘
        } else {
            colorDiskView.visibility = View.GONE
            colorProgressView.visibility = View.GONE
            backgroundView.visibility = View.GONE
            // Leaving editing restores the stored geometry and drops the centered editing size.
            if (orientation == 0) {
                cameraDirection = GetLocalParam.horizontalCameraParam
            } else {
                cameraDirection = GetLocalParam.verticalCameraParam
            }
            cameraView.setShowColorDisk(false)//隐藏颜色盘
        }
        cameraView.layoutParams =
            ViewGroup.LayoutParams(cameraDirection.width, cameraDirection.height)

        floatCameraLayoutParams = createCameraParams()
        windowManager.updateViewLayout(cameraView, floatCameraLayoutParams)
    }

    //设置摄像头预览控件的显示状态
    /** Takes the four windows that show() adds off the screen and lets the camera go. */
    override fun remove() {
        cameraManage.release()
        // removeViewImmediate detaches each view before returning.
        windowManager.removeViewImmediate(cameraView)
        windowManager.removeViewImmediate(colorProgressView)
        windowManager.removeViewImmediate(colorDiskView)
        windowManager.removeViewImmediate(backgroundView)
    }

    /**
     * Besides setting visibility, this always passes true to the preview's tool flag.
     */
    fun setCameraVisibility(visibility: Int) {
        cameraView.visibility = visibility
        cameraView.setIsShowTool(true)
    }

}
