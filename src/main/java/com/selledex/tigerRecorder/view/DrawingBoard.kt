/*
 * Builds a drawing toolbar on top of a ScreenPaintView by inflating draw_designs_layout into
 * itself and wiring its controls to that view in init. Radio groups set pen thickness, pen color
 * and shape mode. The pen, rubber and graphics checkboxes act as mutually exclusive toggles, and
 * each also shows or hides linearLayout4 or the shape group. An undo button forwards to the paint
 * view. The close button calls whatever block the host registered last through setOnCloseListener.
 */
package com.selledex.tigerRecorder.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.selledex.tigerRecorder.R

class DrawingBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until setOnCloseListener is called, and a later call replaces the block. While it
     * is null, tapping close does nothing.
     */
    private var closeListener: (() -> Unit)? = null

    fun setOnCloseListener(closeBlock: () -> Unit) {
        this.closeListener = closeBlock
    }

    init {
        // Passing this as the root attaches the layout's children to this view. It must run before
        // the findViewById calls below, and each !! throws if the layout lacks that id.
        inflate(context, R.layout.draw_designs_layout, this)
        val gesture = findViewById<ScreenPaintView>(R.id.gesture)!!
        // Maps the four thickness buttons to raw sizes 10, 15, 20 and 25. Any other checked id,
        // including -1 when the group is cleared, leaves the size unchanged.
        findViewById<RadioGroup>(R.id.thickness_group)!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.thickness10 -> {
                    gesture.setPenRawSize(10)
                }
                R.id.thickness15 -> {
                    gesture.setPenRawSize(15)
                }
                R.id.thickness20 -> {
                    gesture.setPenRawSize(20)
                }
                R.id.thickness25 -> {
                    gesture.setPenRawSize(25)
                }
            }
        }

        findViewById<RadioGroup>(R.id.brush_color)!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.brush_black -> {
                    // The color resource is resolved each time a button is checked, so the current
                    // resources decide the value passed to setPenColor.
                    gesture.setPenColor(ContextCompat.getColor(context, R.color.brush_black))
                }
                R.id.brush_blue -> {
                    gesture.setPenColor(ContextCompat.getColor(context, R.color.brush_blue))
                }
                R.id.brush_blue2 -> {
                    gesture.setPenColor(ContextCompat.getColor(context, R.color.brush_blue2))
                }
                R.id.brush_green -> {
                    gesture.setPenColor(ContextCompat.getColor(context, R.color.brush_green))
                }
                R.id.brush_powder -> {
                    gesture.setPenColor(ContextCompat.getColor(context, R.color.brush_powder))
                }
                R.id.brush_purple -> {
                    gesture.setPenColor(ContextCompat.getColor(context, R.color.brush_purple))
                }
                R.id.brush_red -> {
                    gesture.setPenColor(ContextCompat.getColor(context, R.color.brush_red))
                }
                R.id.brush_white -> {
                    gesture.setPenColor(ContextCompat.getColor(context, R.color.brush_white))
                }
                R.id.brush_yellow -> {
                    gesture.setPenColor(ContextCompat.getColor(context, R.color.brush_yellow))
                }
            }
        }

        val linearLayout4 = findViewById<LinearLayout>(R.id.linearLayout4)!!
        val openPen = findViewById<CheckBox>(R.id.open_pen)!!
        val rubber = findViewById<CheckBox>(R.id.rubber)!!
        val openGraphics = findViewById<CheckBox>(R.id.open_graphics)!!
        val rgGeometry = findViewById<RadioGroup>(R.id.rg_geometry)!!

        // Picking a shape sets the matching mode and then unchecks rubber and pen. Setting
        // isChecked from code does not fire their click listeners, so panel visibility is left as
        // it was.
        rgGeometry.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_curve -> {
                    gesture.setMode(ScreenPaintView.Mode.DRAW)
                }
                R.id.rb_line -> {
                    gesture.setMode(ScreenPaintView.Mode.LINE)
                }
                R.id.rb_rectangle -> {
                    gesture.setMode(ScreenPaintView.Mode.RECTANGLE)
                }
                R.id.rb_square -> {
                    gesture.setMode(ScreenPaintView.Mode.SQUARE)
                }
                R.id.rb_circle -> {
                    gesture.setMode(ScreenPaintView.Mode.CIRCLE)
                }
                R.id.rb_oval -> {
                    gesture.setMode(ScreenPaintView.Mode.OVAL)
                }
            }
            rubber.isChecked = false
            openPen.isChecked = false
        }

        // Each checkbox click first unchecks the other two. Unchecking pen hides linearLayout4 but
        // does not bring back the shape group, and the mode returns to DRAW in both cases.
        openPen.setOnClickListener {
            rubber.isChecked = false
            openGraphics.isChecked = false
            if (openPen.isChecked) {
                rgGeometry.visibility = View.GONE
                linearLayout4.visibility = View.VISIBLE
            } else {
                linearLayout4.visibility = View.GONE
            }
            gesture.setMode(ScreenPaintView.Mode.DRAW)
        }
        rubber.setOnClickListener {
            openPen.isChecked = false
            openGraphics.isChecked = false
            if (rubber.isChecked) {
                linearLayout4.visibility = View.GONE
                rgGeometry.visibility = View.GONE
                // ERASER is set only while rubber is checked. Unchecking it switches the view back
                // to DRAW.
                gesture.setMode(ScreenPaintView.Mode.ERASER)
            } else {
                gesture.setMode(ScreenPaintView.Mode.DRAW)
            }
        }
        openGraphics.setOnClickListener {
            rubber.isChecked = false
            openPen.isChecked = false
            if (openGraphics.isChecked) {
                linearLayout4.visibility = View.GONE
                rgGeometry.visibility = View.VISIBLE
            } else {
                rgGeometry.visibility = View.GONE
            }
            (rgGeometry.getChildAt(0) as RadioButton).isChecked = true
            gesture.setMode(ScreenPaintView.Mode.DRAW)
        }

        findViewById<ImageView>(R.id.pen_cancel)!!.setOnClickListener {
            // Undo is forwarded to the paint view with no state check here.
            gesture.undo()
        }

        findViewById<ImageView>(R.id.close_draw)!!.setOnClickListener {
            closeListener?.invoke()
        }

        // Hands the context plus the tab, linearLayout4 and rg_geometry views to the move_draw
        // view.
        findViewById<MoveView>(R.id.move_draw)!!
            .addViews(
                context,
                findViewById(R.id.tab),
                findViewById(R.id.linearLayout4),
                findViewById(R.id.rg_geometry)
            )
    }
}
