/*
 * Manages a draggable floating overlay built from three window-manager views: a GIF container the
 * user drags, a close target near the bottom centre, and a full-screen screenshot panel that
 * starts hidden. showFloating must run first, because it builds the lateinit layout params, adds
 * all three views and starts a one-second idle timer; hideFloating removes them again. The touch
 * listener wakes the overlay and drags the container. It snaps the container onto the close target
 * with a bounce and a vibration. On release it either fades the container out and posts a hide
 * event on the bus, or docks it to the nearer screen side. The idle tick counter is shared by the
 * timer, the touch listener and setFloatingVisibility.
 */
package com.selledex.tigerRecorder.service.floating

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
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
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.view.FloatingGifView
import com.welbetec.framekt.util.DensityUtil
import com.welbetec.framekt.util.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus

class FloatGif(
    context: Context,
    windowManager: WindowManager
) : BaseFloating(context, windowManager) {
    private val gifView = FloatingGifView(context)
    private val textContainer = FrameLayout(context)
    private val screenshotContainer = FrameLayout(context)
    private val closeImageView = ImageView(context)
    private var screenshotRootView: View? = null
    private var screenshotImage: ImageView? = null
    /**
     * Screen rectangle of the close target, filled by createCloseParams. It both holds a snapped
     * container in place during moves and decides whether a drop counts as a close.
     */
    private val bounds = RectF()
    private val closeWidth = DensityUtil.dpToPxInt(120f)
    private val closeHeight = DensityUtil.dpToPxInt(120f)
    /**
     * Horizontal screen centre and the point at 80% of screen height, both set in
     * createCloseParams; the touch listener centres the container on (centerX, baseY) when
     * snapping.
     */
    private var centerX: Int = 0
    private var baseY: Int = 0

    private lateinit var floatCloseImageViewLayoutParams: WindowManager.LayoutParams
    private lateinit var floatTextViewParentLayoutParams: WindowManager.LayoutParams
    private lateinit var screenShotViewLayoutParams: WindowManager.LayoutParams
    private var animator: ValueAnimator? = null
    private var vibrator: Vibrator? = null
    /**
     * Posted on ACTION_DOWN with the system long-press timeout and cancelled on UP or CANCEL, so
     * the close target appears only when a press lasts that long.
     */
    private val longPressTouchRun = Runnable {
        closeImageView.visibility = View.VISIBLE
    }

    private val handler = Handler()
    /**
     * Counts idle seconds. Every touch event and setFloatingVisibility reset it to 0, so the fade
     * at tick 3 needs three uninterrupted seconds.
     */
    private var tickCount = 0
    private val touchRun = object : Runnable {
        override fun run() {
            tickCount++
            // After three idle ticks, fade the floating view and tuck it toward its edge
            if (tickCount == 3) {
                textContainer.alpha = 0.6f
                // Half the screen width, so the side tests below compare the container's x with
                // the midpoint.
                val screenWidth = getScreenWidth() / 2
                if (edgeMode) {
                    if (floatTextViewParentLayoutParams.x > screenWidth) {
                        gifView.setStats(FloatingGifView.Stats.RIGHT)
                    } else {
                        gifView.setStats(FloatingGifView.Stats.LEFT)
                    }
                } else {
                    // Shrinks the GIF and shifts its layout inside the container by 10 dp outward:
                    // to the right when the container sits on the right half, to the left
                    // otherwise.
                    gifView.scaleX = 0.85f
                    gifView.scaleY = 0.85f
                    val value = DensityUtil.dpToPxInt(10f)
                    if (floatTextViewParentLayoutParams.x > screenWidth) {
                        gifView.layout(value, gifView.top, gifView.width + value, gifView.bottom)
                    } else {
                        gifView.layout(-value, gifView.top, gifView.width - value, gifView.bottom)
                    }
                }
            }
            // The runnable reposts itself each second, so the chain keeps running until
            // handler.removeCallbacks is called; ticks past 3 change nothing.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Chooses between switching the GIF view's stats (LEFT or RIGHT when idle, TIME on touch) and
     * the scale-and-shift treatment with DEFAULT stats.
     */
    private var edgeMode = false

    /**
     * Centres the close target on (centerX, baseY). For example, on a 1080x2400 screen where 120
     * dp is 360 px, x = 540 - 180 = 360 and y = 1920 - 180 = 1740, giving bounds (360, 1740, 720,
     * 2100). It also sets centerX and baseY, which the touch listener needs for its snap point.
     */
    private fun createCloseParams(): WindowManager.LayoutParams {
        val params = createLayoutParams()
        centerX = getScreenWidth() / 2
        baseY = (getScreenHeight() * 0.8).toInt()
        params.x = centerX - closeWidth / 2
        params.y = baseY - closeHeight / 2
        bounds.set(
            params.x.toFloat(),
            params.y.toFloat(),
            (params.x + closeWidth).toFloat(),
            (params.y + closeHeight).toFloat(),
        )
        params.width = closeWidth
        params.height = closeHeight
        return params
    }

    /**
     * Starts the container at the left edge, halfway down the screen, sized to its content; the
     * close path reuses it to reset the position.
     */
    private fun createTextViewParams(): WindowManager.LayoutParams {
        val params = createLayoutParams()
        params.x = 0
        params.y = getScreenHeight() / 2
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        return params
    }

    private fun createScreenshotParams(): WindowManager.LayoutParams {
        val params = createLayoutParams()
        params.x = getScreenWidth()
        params.y = getScreenHeight()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        return params
    }

    /**
     * Inflates the screenshot layout into screenshotContainer, keeps its image view in
     * screenshotImage, and adds the container to the window hidden; a tap anywhere on the inflated
     * root hides it again.
     */
    fun addScreenshotView() {
        screenShotViewLayoutParams = createScreenshotParams()
        screenshotRootView = LayoutInflater.from(context).inflate(R.layout.view_screenshot, null)
        screenshotImage = screenshotRootView!!.findViewById(R.id.iv_screenshot)
        screenshotContainer.addView(screenshotRootView)

        screenshotRootView!!.setOnClickListener {
            getScreenshotContainer().visibility = View.GONE
        }
        screenshotContainer.visibility = View.GONE
        windowManager.addView(screenshotContainer, screenShotViewLayoutParams)
    }

    /**
     * Order matters here: createCloseParams sets centerX, baseY and bounds, and
     * floatTextViewParentLayoutParams must exist before the touch listener or the idle timer reads
     * it.
     */
    override fun showFloating() {
        closeImageView.layoutParams = ViewGroup.LayoutParams(closeWidth, closeHeight)
        closeImageView.setImageResource(R.mipmap.ico_float_close)
        closeImageView.scaleType = ImageView.ScaleType.CENTER
        closeImageView.visibility = View.GONE
        floatCloseImageViewLayoutParams = createCloseParams()
        windowManager.addView(closeImageView, floatCloseImageViewLayoutParams)

        floatTextViewParentLayoutParams = createTextViewParams()
        textContainer.addView(gifView)
        addScreenshotView()
        windowManager.addView(textContainer, floatTextViewParentLayoutParams)
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        textContainer.setOnTouchListener(touchListener)
        handler.postDelayed(touchRun, 1000)
    }

    /**
     * Stops the idle timer first, then removes the three windows added in showFloating.
     */
    override fun hideFloating() {
        handler.removeCallbacks(touchRun)
        windowManager.removeViewImmediate(textContainer)
        windowManager.removeViewImmediate(closeImageView)
        windowManager.removeViewImmediate(screenshotContainer)
    }

    /**
     * Raw screen coordinates of the last move and of the initial press; the press values feed the
     * 6 px drag check on ACTION_UP.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var downRawX = 0f
    private var downRawY = 0f

    private val touchListener = object : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Any touch wakes the overlay before the action is handled: the idle counter, full
            // opacity, full scale and the active stats are all restored.
            tickCount = 0
            textContainer.alpha = 1.0f
            gifView.scaleX = 1.0f
            gifView.scaleY = 1.0f
            if (edgeMode) {
                gifView.setStats(FloatingGifView.Stats.TIME)
            } else {
                gifView.setStats(FloatingGifView.Stats.DEFAULT)
            }
            // Snap target: the top-left position that centres the container on the close target's
            // centre.
            val point = Point(
                centerX - textContainer.width / 2,
                baseY - textContainer.height / 2
            )
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    downRawX = event.rawX
                    downRawY = event.rawY
                    closeImageView.postDelayed(
                        longPressTouchRun,
                        ViewConfiguration.getLongPressTimeout().toLong()
                    )
                    handler.removeCallbacks(touchRun)
                }
                MotionEvent.ACTION_MOVE -> {
                    // While the snap animation runs, move events are ignored so the drag does not
                    // fight the animated position.
                    if (animator?.isRunning == true) {
                        return false
                    }
                    // Once the container sits exactly on the snap point, it stays there while the
                    // finger remains inside the close bounds; leaving the bounds resumes dragging.
                    if (floatTextViewParentLayoutParams.x == point.x && floatTextViewParentLayoutParams.y == point.y) {
                        if (bounds.contains(event.rawX, event.rawY)) {
                            return false
                        }
                    }

                    // Centres the container under the finger; for example, a 200 px wide container
                    // at rawX 500 gets x = 400.
                    floatTextViewParentLayoutParams.x = event.rawX.toInt() - textContainer.width / 2
                    floatTextViewParentLayoutParams.y = event.rawY.toInt() - textContainer.height / 2

                    // Snapping only happens after the long press has revealed the close target.
                    if (closeImageView.visibility == View.VISIBLE) {
                        if (bounds.contains(event.rawX, event.rawY)) {
                            val end = Point(floatTextViewParentLayoutParams.x, floatTextViewParentLayoutParams.y)
                            // Animates from the finger-centred position to the snap point over 200
                            // ms with a bounce, writing each frame into the layout params. Both
                            // listeners skip the update while the container is GONE, for example
                            // after the close fade or setFloatingVisibility.
                            animator = ValueAnimator.ofObject(PointEvaluator(), end, point)
                            animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                                override fun onAnimationUpdate(animator: ValueAnimator) {
                                    if (textContainer.visibility == View.GONE) {
                                        return
                                    }
                                    val p = animator.getAnimatedValue() as Point
                                    floatTextViewParentLayoutParams.x = p.x
                                    floatTextViewParentLayoutParams.y = p.y
                                    LogUtil.log("valueAnimator", "x:" + p.x + "y:" + p.y)
                                    windowManager.updateViewLayout(textContainer, floatTextViewParentLayoutParams)
                                }
                            })
                            animator?.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animator: Animator) { }

                                override fun onAnimationEnd(animator: Animator) {
                                    if (textContainer.visibility == View.GONE) {
                                        return
                                    }
                                    // Pins the params to the exact snap point at the end, so the
                                    // equality check in ACTION_MOVE matches even if the last
                                    // animated frame was not exactly on it.
                                    floatTextViewParentLayoutParams.x = point.x
                                    floatTextViewParentLayoutParams.y = point.y
                                    LogUtil.log("valueAnimator", "x:" + floatTextViewParentLayoutParams.x + "y:" + floatTextViewParentLayoutParams.y)
                                    windowManager.updateViewLayout(textContainer, floatTextViewParentLayoutParams)
                                }

                                override fun onAnimationCancel(animation: Animator) { }

                                override fun onAnimationRepeat(animation: Animator) { }
                            })

                            animator?.interpolator = BounceInterpolator()
                            animator?.duration = 200
                            animator?.start()

                            // Vibrates for 100 ms on snap; VibrationEffect needs API 26, so older
                            // versions use the millisecond overload.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator!!.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
                            } else {
                                vibrator!!.vibrate(100)
                            }
                        }
                    }
                    // Applies the new position; during a snap this runs right after start, and the
                    // animator's frames then overwrite it.
                    windowManager.updateViewLayout(textContainer, floatTextViewParentLayoutParams)
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }
                // A cancelled gesture cancels the long-press reveal and restarts the idle timer
                // with a fresh one-second delay.
                MotionEvent.ACTION_CANCEL -> {
                    closeImageView.removeCallbacks(longPressTouchRun)
                    handler.removeCallbacks(touchRun)
                    handler.postDelayed(touchRun, 1000)
                }

                MotionEvent.ACTION_UP -> {
                    handler.postDelayed(touchRun, 1000)
                    var upRawX = event.rawX
                    val upRawY = event.rawY
                    // Bounds of the GIF at the container's window position, using the GIF view's
                    // size rather than the container's.
                    val rect = RectF(
                        floatTextViewParentLayoutParams.x.toFloat(),
                        floatTextViewParentLayoutParams.y.toFloat(),
                        floatTextViewParentLayoutParams.x + gifView.width.toFloat(),
                        floatTextViewParentLayoutParams.y + gifView.height.toFloat()
                    )

                    if (closeImageView.visibility == View.VISIBLE) {
                        // A drop counts as a close when the GIF is fully inside the close target
                        // or the finger is. The close target fades from 1 to 0 over 300 ms and the
                        // container at 1.5 times that value, so at 0.5 the container is still at
                        // 0.75. At the end both are hidden, HIDE_GIF_FLOATING_RE is posted on the
                        // RecorderCode bus, and the container goes back to its starting params.
                        if (bounds.contains(rect) || bounds.contains(event.rawX, event.rawY)) {
                            val valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
                            valueAnimator.addUpdateListener { animation ->
                                val curValue = animation.animatedValue as Float
                                closeImageView.alpha = curValue
                                textContainer.alpha = curValue * 1.5f
                            }
                            valueAnimator.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animator: Animator) { }

                                override fun onAnimationCancel(animator: Animator) { }

                                override fun onAnimationRepeat(animator: Animator) { }

                                override fun onAnimationEnd(animator: Animator) {
                                    closeImageView.alpha = 1.0f
                                    textContainer.alpha = 1.0f
                                    closeImageView.visibility = View.GONE
                                    textContainer.visibility = View.GONE
                                    LiveEventBus.get<Any>("RecorderCode")
                                        .post(LiveDataBusEntity.HIDE_GIF_FLOATING_RE)
                                    floatTextViewParentLayoutParams = createTextViewParams()
                                    windowManager.updateViewLayout(textContainer, floatTextViewParentLayoutParams)
                                }
                            })
                            valueAnimator.duration = 300
                            valueAnimator.interpolator = LinearInterpolator()
                            valueAnimator.start()
                        } else {
                            // Otherwise the container docks to the nearer side: x becomes 0 when
                            // released left of the midpoint, otherwise the screen width. The drop
                            // position's y is kept.
                            if (upRawX < getScreenWidth() / 2) {
                                upRawX = 0f
                            } else {
                                upRawX = getScreenWidth().toFloat()
                            }
                            floatTextViewParentLayoutParams.x = upRawX.toInt()
                            closeImageView.visibility = View.GONE
                            windowManager.updateViewLayout(textContainer, floatTextViewParentLayoutParams)
                        }
                    } else {
                        // The same docking applies when the close target never appeared, so any
                        // release snaps to an edge.
                        if (upRawX < getScreenWidth() / 2) {
                            upRawX = 0f
                        } else {
                            upRawX = getScreenWidth().toFloat()
                        }
                        floatTextViewParentLayoutParams.x = upRawX.toInt()
                        closeImageView.visibility = View.GONE
                        windowManager.updateViewLayout(textContainer, floatTextViewParentLayoutParams)
                    }
                    // Cancels the long-press reveal, so a press released before the timeout never
                    // shows the close target.
                    closeImageView.removeCallbacks(longPressTouchRun)
                    // Consumes ACTION_UP only when the finger moved more than 6 px on either axis;
                    // returning false otherwise lets the click listener treat it as a tap.
                    if (Math.abs(event.rawX - downRawX) > 6 || Math.abs(upRawY - downRawY) > 6) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Linear interpolation between two Points, truncated to ints; for example, from (100, 200) to
     * (300, 600) at fraction 0.25 gives (150, 300).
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

    fun getTextContainer(): FrameLayout = textContainer

    fun getScreenshotContainer(): FrameLayout = screenshotContainer

    /**
     * Reports the container's window x and the vertical middle of the GIF, both taken from the
     * layout params rather than the on-screen location.
     */
    fun setOnFloatClickListener(block: (point: Point) -> Unit) {
        textContainer.setOnClickListener {
            val location = IntArray(2)
            getTextContainer().getLocationOnScreen(location)
            block(Point(floatTextViewParentLayoutParams.x, floatTextViewParentLayoutParams.y + gifView.height / 2))
        }
    }

    /**
     * Shows or hides the container at full opacity and scale. The idle timer restarts from zero
     * for VISIBLE and stops for any other value.
     */
    fun setFloatingVisibility(visibility: Int) {
        textContainer.alpha = 1.0f
        textContainer.visibility = visibility
        tickCount = 0
        gifView.scaleX = 1.0f
        gifView.scaleY = 1.0f
        if (visibility == View.VISIBLE) {
            handler.removeCallbacks(touchRun)
            handler.postDelayed(touchRun, 1000)
        } else {
            handler.removeCallbacks(touchRun)
        }
    }

    /**
     * Plain flag read and written only through isShown and setShown; showFloating and hideFloating
     * do not change it.
     */
    private var shown: Boolean = false
    fun isShown(): Boolean {
        return shown
    }

    fun setShown(shown: Boolean) {
        this.shown = shown
    }
}
