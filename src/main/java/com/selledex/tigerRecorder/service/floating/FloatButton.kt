/*
 * Shows a draggable floating button as its own overlay window, together with a close target, a
 * dimming mask and a screenshot preview, each added separately through the WindowManager. show()
 * must run before the other methods, since it adds these windows and sets the lateinit layout
 * params. The touch listener moves the button by rewriting floatTextViewParentLayoutParams and
 * calling updateViewLayout. Dragging it into buttonBounds snaps it to the close target; releasing
 * it there fades it out and posts HIDE_FLOATING on the event bus, and releasing it elsewhere docks
 * it to the nearest side edge. A once-per-second runnable counts idle ticks in holdTicks, which
 * touches and visibility changes reset to zero.
 */
package com.selledex.tigerRecorder.service.floating

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.util.ImageUtil
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.view.FloatingButtonView
import com.welbetec.framekt.util.DensityUtil
import com.welbetec.framekt.util.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 描述：浮动按钮
 */
class FloatButton(context: Context, windowManager: WindowManager) :
    BaseFloating(context, windowManager) {
    /**
     * Window position of the button: x/y are rewritten during drags and read by the idle runnable,
     * the click callback and the release logic. It is replaced with fresh defaults by updateLayout
     * and after a close.
     */
    private lateinit var floatTextViewParentLayoutParams: WindowManager.LayoutParams
    private var floatingView = FloatingButtonView(context)
    var floatLayout = FrameLayout(context)
        private set
    private var placeholderLayout = FrameLayout(context)


    /**
     * Chooses TIME or DEFAULT state on each touch, and decides whether idle docking switches to an
     * edge state or shrinks and shifts the button.
     */
    private var isTiming = false
    /**
     * While true, the idle runnable skips dimming; the click handler sets it and hideMask clears
     * it.
     */
    private var maskActive = false
    private var closeImage = ImageView(context)
    private lateinit var floatCloseImageViewLayoutParams: WindowManager.LayoutParams
    /**
     * The close target is a 120dp square; this size also fixes the extent of buttonBounds.
     */
    private val buttonWidth = DensityUtil.dpToPxInt(120f)
    private val buttonHeight = DensityUtil.dpToPxInt(120f)
    /**
     * Screen rectangle of the close target, filled in by createCloseLayoutParams; it is the hit
     * area for snapping on move and for closing on release.
     */
    private var buttonBounds = RectF()

    /**
     * Seconds since the last touch or reset. The idle action checks for exactly 3, so it fires
     * once per idle period and not again on later ticks.
     */
    private var holdTicks = 0
    private var floatVisible = true
    /**
     * Snap animation toward the close target; while it runs, move events are ignored.
     */
    private var animator: ValueAnimator? = null
    /**
     * Center of the close target in screen pixels, set by createCloseLayoutParams; both stay 0
     * until show() runs.
     */
    private var centerX = 0
    private var centerY = 0

    var screenShotLayout = FrameLayout(context)
        private set
    private lateinit var screenShotViewLayoutParams: WindowManager.LayoutParams
    private var screenShotView: View? = null
    var maskView: View? = null
        private set
    private var screenShotImage: ImageView? = null
    private var vibrator: Vibrator? = null
    fun setTimeText(formatElapsedTime: String?) {
        floatingView.setText(formatElapsedTime)
    }

    /**
     * Restores full opacity and scale and resets the tick count. When showing, the countdown
     * restarts; removing the callback first keeps two chains from running at once.
     */
    fun setFloatVisibility(visible: Int) {
        floatLayout.alpha = 1f
        floatLayout.visibility = visible
        holdTicks = 0
        floatingView.scaleX = 1.0f
        floatingView.scaleY = 1.0f
        if (visible == View.VISIBLE) {
            floatVisible = true
            handler.removeCallbacks(touchRun)
            handler.postDelayed(touchRun, 1000)
        } else {
            floatVisible = false
            handler.removeCallbacks(touchRun)
        }
    }

    fun doNothing() {

    }

    fun resetToDefaultMode() {
        isTiming = false
        floatingView.setStats(FloatingButtonView.Stats.DEFAULT)
    }

    /**
     * Called from show(). It inflates the preview hidden; a tap on it hides it again.
     * showScreenShot relies on screenShotView and screenShotImage being set here.
     */
    fun addScreenShotView() {
        screenShotViewLayoutParams = createScreenShotLayoutParams()
        screenShotView =
            LayoutInflater.from(context).inflate(R.layout.view_screenshot, null)
        screenShotImage = screenShotView!!.findViewById(R.id.iv_screenshot)
        screenShotLayout.addView(screenShotView)
        screenShotView!!.setOnClickListener {
            screenShotLayout.visibility = View.GONE
        }
        screenShotLayout.visibility = View.GONE
        windowManager.addView(screenShotLayout, screenShotViewLayoutParams)
    }


    /**
     * Re-enables the layout that disableFloatLayout turned off and clears any idle dimming or
     * shrinking.
     */
    fun startTimeMode() {
        floatLayout.isEnabled = true
        isTiming = true
        floatingView.setStats(FloatingButtonView.Stats.TIME)
        // 恢复默认透明度和大小
        holdTicks = 0
        floatLayout.alpha = 1f
        floatingView.scaleX = 1.0f
        floatingView.scaleY = 1.0f
        floatingView.requestLayout()
    }

    /**
     * floatIndex 0 uses the bundled icon. Any other index decodes the file path at that position
     * in floatIco; for example, floatIndex 2 reads floatIco[2]. Either bitmap is scaled by
     * ImageUtil.zoomImage to 120 by 120 before it is handed to the view.
     */
    fun loadFloatIcon() {
        val floatEntity = GetLocalParam.float2
        var floatBitmap: Bitmap
        if (floatEntity.floatIndex == 0) {
            floatBitmap =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ico_float_static)
        } else {
            floatBitmap = BitmapFactory.decodeFile(floatEntity.floatIco!![floatEntity.floatIndex])

        }
        floatBitmap = ImageUtil.zoomImage(floatBitmap, 120.0, 120.0)
        floatingView.setFloatBitmap(floatBitmap)
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds this object; it drives
     * touchRun.
     */
    private val handler = Handler()
    /**
     * Windows of one type stack in the order they are added, so the mask lies under the close
     * target, and the screenshot layout under the button. createCloseLayoutParams also sets
     * buttonBounds and centerX/centerY, which the touch listener needs.
     */
    override fun show() {
        closeImage.layoutParams = ViewGroup.LayoutParams(buttonWidth, buttonHeight)
        closeImage.setImageResource(R.mipmap.ico_float_close)
        closeImage.scaleType = ImageView.ScaleType.CENTER
        closeImage.visibility = View.GONE
        floatCloseImageViewLayoutParams = createCloseLayoutParams()
        maskView = View(context)
        maskView!!.setBackgroundColor(Color.argb(128, 0, 0, 0))
        maskView!!.visibility = View.GONE
        windowManager.addView(maskView, createMaskLayoutParams())
        windowManager.addView(closeImage, floatCloseImageViewLayoutParams)
        floatTextViewParentLayoutParams = createFloatLayoutParams()
        floatLayout.addView(floatingView)
        addScreenShotView()
        windowManager.addView(floatLayout, floatTextViewParentLayoutParams)
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        floatLayout.setOnTouchListener(touchListener)
        handler.postDelayed(touchRun, 1000)
    }

    /**
     * Both runnables are cancelled before the views are removed, so neither one touches a detached
     * window afterwards.
     */
    override fun remove() {
        handler.removeCallbacks(touchRun)
        closeImage.removeCallbacks(longPressTouchRun)
        windowManager.removeViewImmediate(floatLayout)
        windowManager.removeViewImmediate(closeImage)
        windowManager.removeViewImmediate(maskView)
        windowManager.removeViewImmediate(screenShotLayout)
    }

    /**
     * Reposts the idle chain after the mask closes; holdTicks is not reset here.
     */
    fun hideMask() {
        maskActive = false
        maskView!!.visibility = View.GONE
        handler.removeCallbacks(touchRun)
        handler.postDelayed(touchRun, 1000)
    }

    // 每秒计数一次，静止3秒后按钮变半透明并向屏幕边缘收起
    private val touchRun = object : Runnable {
        override fun run() {
            // The chain reposts itself at the end of each run, so it keeps ticking until a
            // callback removal stops it.
            holdTicks++
            if (holdTicks == 3 && !isMaskActive) {
                floatLayout.alpha = 0.6f
                // Side is chosen by window x; for example, on a 1080-wide screen halfWidth is 540,
                // so the default x of 1080 selects RIGHT.
                val halfWidth = getScreenWidth() / 2
                if (isTiming) {
                    if (floatTextViewParentLayoutParams.x > halfWidth) {
                        floatingView.setStats(FloatingButtonView.Stats.RIGHT)
                    } else {
                        floatingView.setStats(FloatingButtonView.Stats.LEFT)
                    }
                } else {
                    // Outside timing mode, the button shrinks to 85% and its child shifts 10dp
                    // inside the layout, toward the docked side.
                    floatingView.scaleX = 0.85f
                    floatingView.scaleY = 0.85f
                    val offset = DensityUtil.dpToPxInt(10f)
                    if (floatTextViewParentLayoutParams.x > halfWidth) {
                        floatingView.layout(
                            offset, floatingView.top,
                            floatingView.width + offset, floatingView.bottom
                        )
                    } else {
                        floatingView.layout(
                            -offset, floatingView.top,
                            floatingView.width - offset, floatingView.bottom
                        )
                    }
                }
            }
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Posted on ACTION_DOWN after the system long-press timeout and cancelled on UP or CANCEL. If
     * the floatLongStop setting is on and the recorder service is running, it calls
     * ToolsDispense.stopRecordingAndDelete. Otherwise it reveals the close target, which enables
     * snapping and closing.
     */
    private val longPressTouchRun = object : Runnable {
        override fun run() {
            if (GetLocalParam.floatLongStop &&
                ProjectUtil.isServiceRunning(
                    context,
                    "com.selledex.tigerRecorder.service.RecorderService"
                )
            ) {
                ToolsDispense.stopRecordingAndDelete(context)
            } else {
                closeImage.visibility = View.VISIBLE
            }
        }
    }

    private var touchListener: View.OnTouchListener = object : View.OnTouchListener {


        private var lastRawX = 0f
        private var lastRawY = 0f
        // Down position, kept so release can measure how far the finger travelled.
        private var downRawX = 0f
        private var downRawY = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Any touch event undoes idle dimming and restores the state that matches isTiming.
            holdTicks = 0
            floatLayout.alpha = 1f
            floatingView.scaleX = 1.0f
            floatingView.scaleY = 1.0f
            if (isTiming) {
                floatingView.setStats(FloatingButtonView.Stats.TIME)
            } else {
                floatingView.setStats(FloatingButtonView.Stats.DEFAULT)
            }
            // Window position that centers the button on the close target. Example: a 1080x1920
            // screen gives a center of (540, 1536); a 150px button then yields (465, 1461).
            val initialPoint = Point(
                centerX - floatLayout.width / 2,
                centerY - floatLayout.height / 2
            )
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Ignoring moves during the snap keeps the finger from fighting the animation.
                    if (animator?.isRunning == true) {
                        return false
                    }
                    // Once the button is snapped in place and the finger is still inside the
                    // target, the button stays put.
                    if (floatTextViewParentLayoutParams.x == initialPoint.x
                        && floatTextViewParentLayoutParams.y == initialPoint.y
                        && buttonBounds.contains(event.rawX, event.rawY)
                    ) {
                        return false
                    }
                    // Centers the window under the finger.
                    floatTextViewParentLayoutParams.x = event.rawX.toInt() - floatLayout.width / 2
                    floatTextViewParentLayoutParams.y = event.rawY.toInt() - floatLayout.height / 2
                    if (closeImage.visibility == View.VISIBLE
                        && buttonBounds.contains(event.rawX, event.rawY)
                    ) {
                        // 拖入关闭区域时吸附到关闭按钮中心
                        val currentPoint = Point(
                            floatTextViewParentLayoutParams.x,
                            floatTextViewParentLayoutParams.y
                        )

                        // Animates from the finger position to initialPoint over 200ms with a
                        // bounce; the listeners do nothing if the button was hidden in the
                        // meantime.
                        animator = ValueAnimator.ofObject(
                            PointEvaluator(),
                            currentPoint,
                            initialPoint
                        )
                        animator?.addUpdateListener { animation ->
                            if (floatLayout.visibility == View.GONE) {
                                return@addUpdateListener
                            }
                            val point = animation.animatedValue as Point
                            floatTextViewParentLayoutParams.x = point.x
                            floatTextViewParentLayoutParams.y = point.y
                            LogUtil.log("valueAnimator", "x:" + point.x + "y:" + point.y)
                            windowManager.updateViewLayout(floatLayout, floatTextViewParentLayoutParams)
                        }
                        animator?.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                if (floatLayout.visibility == View.GONE) {
                                    return
                                }
                                floatTextViewParentLayoutParams.x = initialPoint.x
                                floatTextViewParentLayoutParams.y = initialPoint.y
                                LogUtil.log(
                                    "valueAnimator",
                                    "x:" + floatTextViewParentLayoutParams.x + "y:" + floatTextViewParentLayoutParams.y
                                )
                                windowManager.updateViewLayout(floatLayout, floatTextViewParentLayoutParams)
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                        animator?.interpolator = BounceInterpolator()
                        animator?.duration = 200
                        animator?.start()

                        // API 26 and later take a VibrationEffect; older versions use the
                        // duration-only overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator!!.vibrate(
                                VibrationEffect.createOneShot(
                                    100.toLong(), VibrationEffect.DEFAULT_AMPLITUDE
                                )
                            )
                        } else {
                            vibrator!!.vibrate(100)
                        }
                    }
                    // Applies the finger position; while the snap runs, its update listener
                    // supplies the following positions.
                    windowManager.updateViewLayout(floatLayout, floatTextViewParentLayoutParams)
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    return false
                }

                // Records the start point, arms the long-press check and pauses the idle countdown
                // while the finger is down.
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    downRawX = event.rawX
                    downRawY = event.rawY
                    closeImage.postDelayed(longPressTouchRun, ViewConfiguration.getLongPressTimeout().toLong())
                    handler.removeCallbacks(touchRun)
                    return false
                }

                // A cancelled gesture drops the pending long press and restarts the countdown.
                MotionEvent.ACTION_CANCEL -> {
                    closeImage.removeCallbacks(longPressTouchRun)
                    handler.removeCallbacks(touchRun)
                    handler.postDelayed(touchRun, 1000)
                }

                MotionEvent.ACTION_UP -> {
                    handler.postDelayed(touchRun, 1000)
                    var x = event.rawX
                    var y = event.rawY
                    // Button rectangle taken from the window position plus the view size.
                    val floatingButtonBounds = RectF(
                        floatTextViewParentLayoutParams.x.toFloat(), floatTextViewParentLayoutParams.y.toFloat(),
                        (floatTextViewParentLayoutParams.x + floatingView.width).toFloat(),
                        (floatTextViewParentLayoutParams.y + floatingView.height).toFloat()
                    )
                    // The button closes on release if the close target is showing and either the
                    // whole button or the finger lies inside it.
                    if (closeImage.visibility == View.VISIBLE &&
                        (buttonBounds.contains(floatingButtonBounds) || buttonBounds.contains(
                            event.rawX,
                            event.rawY
                        ))
                    ) {
                        // Fades both views over 300ms. The button uses 1.5 times the fraction, so
                        // at 0.5 the target is at half and the button at 0.75.
                        val animator = ValueAnimator.ofFloat(1f, 0f)
                        animator.addUpdateListener { animation ->
                            val alpha = animation.animatedValue as Float
                            closeImage.setAlpha(alpha)
                            floatLayout.alpha = 1.5f * alpha
                        }
                        animator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                closeImage.setAlpha(1f)
                                floatLayout.alpha = 1f
                                closeImage.visibility = View.GONE
                                floatLayout.visibility = View.GONE
                                // After hiding, this notifies listeners on the RecorderCode
                                // channel and resets the button to its default spot for the next
                                // show.
                                LiveEventBus.get<Any>("RecorderCode")
                                    .post(LiveDataBusEntity.HIDE_FLOATING)
                                floatTextViewParentLayoutParams = createFloatLayoutParams()
                                windowManager.updateViewLayout(floatLayout, floatTextViewParentLayoutParams)
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                        animator.duration = 300
                        animator.interpolator = LinearInterpolator()
                        animator.start()
                    } else {
                        // 松手后贴靠到最近的屏幕边缘
                        x = (if (x < getScreenWidth() / 2) 0 else getScreenWidth()).toFloat()
                        // Only x changes; for example, a release at x 300 on a 1080-wide screen
                        // docks at 0, while y keeps the drop height.
                        floatTextViewParentLayoutParams.x = x.toInt()
                        closeImage.visibility = View.GONE
                        windowManager.updateViewLayout(floatLayout, floatTextViewParentLayoutParams)
                    }
                    // Releasing cancels the long press, so a short tap never triggers it.
                    closeImage.removeCallbacks(longPressTouchRun)
                    val distanceX = Math.abs(event.rawX - downRawX)
                    val distanceY = Math.abs(y - downRawY)
                    // The event is consumed only when the release is more than 6px from the down
                    // point on both axes. Otherwise it falls through to the view's own handling,
                    // which lets a tap reach the click listener.
                    if (distanceX > 6 && distanceY > 6) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Public view of maskActive; it gates the idle dimming.
     */
    var isMaskActive: Boolean
    get() = maskActive
    set(active){
        maskActive=active
    }

    fun showHidePoint() {
        floatingView.setShowHidePoint(true)
    }

    fun disableFloatLayout() {
        floatLayout.isEnabled = false
    }

    /**
     * Rebuilds both windows from the current screen size: the close target and its bounds are
     * recomputed, and the button returns to its default spot, discarding any drag.
     */
    override fun updateLayout() {
        floatCloseImageViewLayoutParams = createCloseLayoutParams()
        windowManager.updateViewLayout(closeImage, floatCloseImageViewLayoutParams)
        floatTextViewParentLayoutParams = createFloatLayoutParams()
        windowManager.updateViewLayout(floatLayout, floatTextViewParentLayoutParams)
    }


    /**
     * The callback receives the button's left edge and its vertical middle. A click then shows the
     * mask and marks it active, which pauses idle dimming until hideMask.
     */
    fun setOnFloatClick(block: (Point) -> Unit) {
        floatLayout.setOnClickListener {
            val location = IntArray(2)
            floatLayout.getLocationOnScreen(location)
            block(Point(floatTextViewParentLayoutParams.x, (floatTextViewParentLayoutParams.y + floatingView.height / 2)))
            maskView!!.visibility = View.VISIBLE
            isMaskActive = true
        }
    }

    /**
     * Side effects: sets centerX/centerY and buttonBounds. Example: a 1080x1920 screen with 120dp
     * equal to 360px gives a center of (540, 1536), a position of (360, 1356) and bounds of (360,
     * 1356, 720, 1716).
     */
    private fun createCloseLayoutParams(): WindowManager.LayoutParams {
        val params = createLayoutParams()
        centerX = getScreenWidth() / 2
        centerY = (getScreenHeight() * 0.8).toInt()
        params.x = centerX - buttonWidth / 2
        params.y = centerY - buttonHeight / 2
        buttonBounds[params.x.toFloat(), params.y.toFloat(), (params.x + buttonWidth).toFloat()] =
            (params.y + buttonHeight).toFloat()
        params.width = buttonWidth
        params.height = buttonHeight
        return params
    }

    /**
     * The default spot is the right edge at half the screen height.
     */
    private fun createFloatLayoutParams(): WindowManager.LayoutParams {
        val params = createLayoutParams()
        params.x = getScreenWidth()
        params.y = getScreenHeight() / 2
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        return params
    }

    /**
     * Full-screen mask; the window alpha of 0.8 multiplies the half-transparent black background.
     */
    private fun createMaskLayoutParams(): WindowManager.LayoutParams {
        val params = createLayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.alpha = 0.8f
        return params
    }

    private fun createScreenShotLayoutParams(): WindowManager.LayoutParams {
        val params = createLayoutParams()
        params.x = getScreenWidth()
        params.y = getScreenHeight()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        return params
    }

    /**
     * Needs addScreenShotView to have run. The image shrinks to 20% over 500ms around a pivot at
     * 95% of its width and height, while it fades out over 2000ms; when the fade ends, the layout
     * is hidden.
     */
    fun showScreenShot(path: Bitmap) {
        screenShotLayout.visibility=View.VISIBLE
        screenShotViewLayoutParams = createScreenShotLayoutParams()

        val animationSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(
            1f, 0.2f,
            1f, 0.2f,
            Animation.RELATIVE_TO_SELF,
            0.95f,
            Animation.RELATIVE_TO_SELF,
            0.95f
        )
        // fillAfter keeps the shrunken size for the rest of the longer fade.
        scaleAnimation.fillAfter = true
        scaleAnimation.duration = 500

        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 2000
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                screenShotLayout.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
                TODO("Not yet implemented")
            }
        })

        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)

        Glide.with(context).load(path).into(screenShotImage!!)
        screenShotView!!.animation = (animationSet)
        windowManager.updateViewLayout(screenShotLayout, screenShotViewLayoutParams)
    }


    /**
     * Interpolates both coordinates linearly and truncates them toward zero. Example: from (1000,
     * 800) to (465, 1461) at fraction 0.5 it gives (732.5, 1130.5), which becomes (732, 1130).
     */
    class PointEvaluator : TypeEvaluator<Any> {
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
            val startPoint = startValue as Point
            val endPoint = endValue as Point
            val x = startPoint.x + fraction * (endPoint.x - startPoint.x)
            val y = startPoint.y + fraction * (endPoint.y - startPoint.y)
            return Point(x.toInt(), y.toInt())
        }
    }
}
