/*
 * Holds the text watermark view and the WatermarkDrag helper that both watermark views use. Text,
 * colour, font and size come from a Font entity, which the view keeps up to date as they are
 * edited. Every change that alters the measured size goes through resize, which measures without
 * limits and sends onResize. setScale multiplies the stored text size by the preview scale and
 * repositions the view from its stored fractions. WatermarkDrag holds the focus flag, the drag
 * area and the touch-start state; the host sets focus through onEditFous and the area through
 * setScale.
 */
package com.selledex.tigerRecorder.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.selledex.tigerRecorder.model.entity.WaterFontEntity
import com.selledex.tigerRecorder.model.enum_.WatermarkFont
import com.welbetec.framekt.util.DensityUtil

/**
 * A text watermark in the custom watermark editor. It hands itself to the listener on creation
 * (onAdd) and reports every size change, drag and tap; its place is kept in [getData] as fractions
 * of the preview size. While focused it shows a frame and a delete corner (top right).
 */
@SuppressLint("ViewConstructor")
class WatermarkTextView(context: Context, font: WaterFontEntity.Font?, private val listener: OnWatermarkListener) :
    AppCompatTextView(context) {

    interface OnWatermarkListener {
        fun onResize(view: View, w: Int, h: Int)
        fun onAdd(view: View, width: Int, height: Int, x: Int, y: Int)
        fun onSelect(view: View, data: WaterFontEntity.Font)
        fun onDelete(view: View)
        fun onMove(view: View, x: Int, y: Int)
    }

    private val data = font ?: WaterFontEntity.Font()
    private val drag = WatermarkDrag(this)
    private var scale = 1f

    init {
        val pad = DensityUtil.dpToPxInt(6f)
        setPadding(pad, pad, pad, pad)
        // super.setText skips this class's own setText, which would write the text back into data
        // and call resize before layout params exist.
        super.setText(data.textFont)
        setTextColor(data.color)
        applyTypeface(data.fontType)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, data.textSize)
        // Measured without limits so onAdd gets the natural size of the padded text before any
        // layout pass.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        listener.onAdd(this, measuredWidth, measuredHeight, 0, 0)
    }

    fun getData(): WaterFontEntity.Font = data

    fun setText(text: String) {
        data.textFont = text
        super.setText(text)
        resize()
    }

    /** The colour and the picker positions it came from (disk x, disk y, hue bar x). */
    fun setColor(color: Int, diskX: Float, diskY: Float, progressX: Float) {
        data.color = color
        data.colordiskX = diskX
        data.colordiskY = diskY
        data.colorprogressX = progressX
        // No resize here, since the text colour doesn't change the measured size.
        setTextColor(color)
    }

    fun setFontType(font: WatermarkFont) {
        data.fontType = font
        applyTypeface(font)
        resize()
    }

    fun onEditFous(focus: Boolean) {
        drag.focused = focus
        invalidate()
    }

    fun setScale(scale: Float, width: Int, height: Int, isLandscape: Boolean, isFullScreen: Boolean) {
        this.scale = scale
        drag.setArea(width, height)
        // Scales from the stored unscaled data.textSize, so repeated setScale calls don't
        // compound. For example, 14 sp at scale 0.5 shows 7 sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, data.textSize * scale)
        resize()
        if (width > 0 && height > 0) listener.onMove(this, (data.x * width).toInt(), (data.y * height).toInt())
    }

    private fun applyTypeface(font: WatermarkFont?) {
        // A null font or the system font uses the default typeface. Any other font is loaded from
        // its asset path on each call.
        typeface = if (font == null || font == WatermarkFont.FONT_SYSTEM) Typeface.DEFAULT
        else Typeface.createFromAsset(context.assets, font.path)
    }

    private fun resize() {
        // Before the host attaches layout params nothing is reported; init measures on its own for
        // onAdd.
        if (layoutParams == null) return
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        listener.onResize(this, measuredWidth, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drag.drawFocus(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return drag.onTouch(event, { listener.onSelect(this, data) }, { listener.onDelete(this) }) { x, y, fx, fy ->
            data.x = fx
            data.y = fy
            listener.onMove(this, x, y)
        }
    }
}

/**
 * Drag, tap and delete-corner handling shared by the two watermark views.
 */
internal class WatermarkDrag(private val view: View) {
    /**
     * Set by the host through onEditFous; it controls both the frame drawing and the delete-corner
     * hit test.
     */
    var focused = false
    /**
     * Preview area from setArea. A value of 0 means the parent's size is used while dragging.
     */
    private var areaWidth = 0
    private var areaHeight = 0
    /**
     * Raw screen coordinates at ACTION_DOWN, so the drag delta doesn't shift as the view moves
     * under the finger.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * View position at ACTION_DOWN. Each MOVE adds the total delta since the down to it instead of
     * adding up steps.
     */
    private var startX = 0
    private var startY = 0
    /**
     * Side of the red delete square in the top-right corner; the same square is the delete hit
     * area.
     */
    private val corner = DensityUtil.dpToPxInt(16f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DensityUtil.dpToPxInt(1f).toFloat()
        color = Color.WHITE
    }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    fun setArea(width: Int, height: Int) {
        areaWidth = width
        areaHeight = height
    }

    fun drawFocus(canvas: Canvas) {
        if (!focused) return
        // The frame ends 1 px short so its right and bottom strokes fall inside the view.
        canvas.drawRect(0f, 0f, view.width - 1f, view.height - 1f, paint)
        canvas.drawRect(view.width - corner.toFloat(), 0f, view.width.toFloat(), corner.toFloat(), cornerPaint)
    }

    /** move gets the new x, y in px and the same place as fractions of the preview. */
    fun onTouch(event: MotionEvent, select: () -> Unit, delete: () -> Unit, move: (Int, Int, Float, Float) -> Unit): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A down inside the top-right square of a focused view deletes and returns before
                // select, so no drag start is recorded.
                if (focused && event.x >= view.width - corner && event.y <= corner) {
                    delete()
                    return true
                }
                downX = event.rawX
                downY = event.rawY
                startX = view.left
                startY = view.top
                select()
            }
            MotionEvent.ACTION_MOVE -> {
                // If the parent isn't a View, the move is consumed without effect.
                val parent = view.parent as? View ?: return true
                val w = if (areaWidth > 0) areaWidth else parent.width
                val h = if (areaHeight > 0) areaHeight else parent.height
                // Keeps the view inside the area. For example, with an area 1000 wide, a view 200
                // wide, a start of 700 and a finger move of +200, 900 is clamped to 800, giving
                // the fraction 0.8. maxOf(0, …) keeps the range valid when the view is wider than
                // the area.
                val x = (startX + (event.rawX - downX)).toInt().coerceIn(0, maxOf(0, w - view.width))
                val y = (startY + (event.rawY - downY)).toInt().coerceIn(0, maxOf(0, h - view.height))
                // The fractions are 0 when the area has no size, which avoids a division by zero.
                move(x, y, if (w > 0) x.toFloat() / w else 0f, if (h > 0) y.toFloat() / h else 0f)
            }
        }
        // Every event is consumed so the view keeps receiving the gesture's MOVE events.
        return true
    }
}
