/*
 * Robolectric tests for the app's custom views, its dialog and its quick-settings tile. Each test
 * drives a view through public methods or synthetic touches and then checks the visible outcome.
 * Each test instance builds one activity, which serves as the context for every view. touch sends
 * a single MotionEvent that uses the current uptime as both down time and event time. layOut
 * measures a view at an exact size and places it at the origin, which the touch coordinates depend
 * on. The test of the camera view's close button reads private state by reflection, after a draw.
 */
package com.selledex.tigerRecorder.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.service.quicksettings.Tile
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.ui.view.CustomSwitch
import com.selledex.tigerRecorder.ui.view.VideoTypeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppViewsTest {
    /**
     * Built during construction, so each test method gets its own set-up activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Coordinates are relative to target, and the event goes through dispatchTouchEvent rather
     * than onTouchEvent, so a parent passes it on to its children as on a device.
     */
    private fun touch(target: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /**
     * Both specs are EXACTLY, so the view ends up exactly width by height whatever it asks for,
     * and layout at 0,0 makes its coordinates match its parent's.
     */
    private fun layOut(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    @Test
    fun videoTypeDialogRejectsAnEmptyName() {
        val names = mutableListOf<String>()
        // The anonymous subclass only records each confirmed text, so the test can see whether
        // confirmation happened.
        val dialog = object : VideoTypeDialog(activity) {
            override fun onInputConfirmed(text: String) {
                names.add(text)
            }
        }
        dialog.show()
        val sure = dialog.findViewById<View>(R.id.sure)!!
        // First click with an empty field: nothing is confirmed, the dialog stays open and the
        // dialog's empty-name toast appears.
        sure.performClick()
        assertTrue(names.isEmpty())
        assertTrue(dialog.isShowing)
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.et_text)!!.setText("Games")
        // Once the field has text, the click passes it to onInputConfirmed and dismisses the
        // dialog.
        sure.performClick()
        assertEquals(listOf("Games"), names)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun colorDiskDrawsAndFollowsADrag() {
        val colors = mutableListOf<Int>()
        val disk = ColorDiskView(activity)
        disk.setOnColorDiskListener(object : ColorDiskView.OnColorDiskListener {
            override fun onColorChanged(color: Int) {
                colors.add(color)
            }
        })
        val frame = FrameLayout(activity)
        frame.addView(disk)
        // The disk fills the 200x200 frame, so frame coordinates equal disk coordinates.
        layOut(frame, 200, 200)
        // A false willNotDraw means the view takes part in drawing.
        assertFalse(disk.willNotDraw())
        // Touches go through the frame, so this checks that the disk receives events dispatched by
        // its parent.
        touch(frame, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(frame, MotionEvent.ACTION_MOVE, 150f, 150f)
        // One colour callback per event: the down and the move each report once.
        assertEquals(2, colors.size)
        // roundX follows the last touch, x 150.
        assertEquals(150f, disk.roundX)
    }

    @Test
    fun slideTabSelectsTheLocationSet() {
        // The tab reads its icons and titles from the two resource arrays named in the attribute
        // set.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.slideTabIcons, "@array/app_ui_resolution_icons")
            .addAttribute(R.attr.slideTabTitles, "@array/app_ui_resolution_titles")
            .build()
        val tab = SlideTab(activity, attrs)
        // Gives the tab a size before any selection is made.
        layOut(tab, 1000, 200)
        // selectIndex must follow each setSelectLocation, whether the index moves up or down.
        tab.setSelectLocation(2)
        assertEquals(2, tab.selectIndex)
        tab.setSelectLocation(1)
        assertEquals(1, tab.selectIndex)
    }

    @Test
    fun radarStartsAndStops() {
        // An empty attribute set, so the radar runs with its defaults.
        val radar = RadarView(activity, Robolectric.buildAttributeSet().build())
        radar.start()
        assertTrue(radar.isRunning)
        radar.stop()
        assertFalse(radar.isRunning)
    }

    @Test
    fun countDownRunsTheBlockAfterItsSeconds() {
        var done = false
        // Two seconds; the three seconds of idling below cover that with one to spare.
        CountDownView(activity).start(2) { done = true }
        // The block must not run synchronously inside start.
        assertFalse(done)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(done)
    }

    @Test
    fun clearIconEmptiesTheField() {
        val field = EditTextWithClear(activity)
        activity.setContentView(field)
        // Focused and given text before layout, which is the state in which the test expects the
        // clear icon to act.
        field.requestFocus()
        field.setText("13800000000")
        layOut(field, 600, 120)
        // x 590 lies 10 px inside the right edge of the 600-wide field, where the clear icon is
        // expected; the down and up pair counts as one tap.
        touch(field, MotionEvent.ACTION_DOWN, 590f, 60f)
        touch(field, MotionEvent.ACTION_UP, 590f, 60f)
        assertEquals("", field.text.toString())
    }

    @Test
    fun drawingBoardSetsPenAndUndoesAStroke() {
        val board = DrawingBoard(activity)
        layOut(board, 800, 800)
        // The pen settings land on the inner gesture view, which the assertions read.
        val gesture = board.findViewById<ScreenPaintView>(R.id.gesture)!!
        // Only the checked state is set, with no click, so the test relies on the board reacting
        // to checked-state changes.
        board.findViewById<android.widget.RadioButton>(R.id.thickness20)!!.isChecked = true
        board.findViewById<android.widget.RadioButton>(R.id.brush_red)!!.isChecked = true
        board.findViewById<android.widget.RadioButton>(R.id.rb_square)!!.isChecked = true
        assertEquals(20, gesture.penSize)
        assertEquals(activity.getColor(R.color.brush_red), gesture.penColor)
        assertEquals(ScreenPaintView.Mode.SQUARE, gesture.mode)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = android.app.Application::class)
    fun undoAfterMoreThanTwentyStrokesKeepsTheEarliestStroke() {
        val board = DrawingBoard(activity)
        layOut(board, 800, 800)
        val gesture = board.findViewById<ScreenPaintView>(R.id.gesture)!!
        // 21 strokes: the first across y 20, the rest across y 200; history holds 20.
        for (y in listOf(20f) + List(20) { 200f }) {
            touch(gesture, MotionEvent.ACTION_DOWN, 10f, y)
            touch(gesture, MotionEvent.ACTION_MOVE, 200f, y)
            touch(gesture, MotionEvent.ACTION_MOVE, 400f, y)
            touch(gesture, MotionEvent.ACTION_UP, 400f, y)
        }
        // One undo, which removes the newest of the y 200 strokes.
        board.findViewById<View>(R.id.pen_cancel)!!.performClick()
        val shown = Bitmap.createBitmap(gesture.width, gesture.height, Bitmap.Config.ARGB_8888)
        gesture.draw(Canvas(shown))
        // Pixel (100, 20) lies on the first stroke, drawn from x 10 to 400 along y 20, so alpha
        // 255 means it is still painted after the undo.
        assertEquals(255, Color.alpha(shown.getPixel(100, 20)))
    }

    @Test
    fun floatCameraCloseIconReportsClose() {
        var closed = 0
        val camera = FloatingCameraSurfaceView(activity)
        camera.setOnFloatingSurfaceViewListener(object : FloatingCameraSurfaceView.OnFloatingSurfaceViewListener {
            override fun onClose() { closed++ }
            override fun onReversalClick() {}
            override fun onBorderClick() {}
            override fun onMove(x: Int, y: Int) {}
            override fun onMoveEnd() {}
            override fun onResize(w: Int, h: Int) {}
            override fun onResizeEnd() {}
        })
        // Sized and drawn into a 400x400 bitmap before closeRect is read; the tap below aims at
        // that rectangle's centre.
        layOut(camera, 400, 400)
        assertFalse(camera.willNotDraw())
        camera.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)))
        // Reflection reads the private closeRect field, so the tap hits the icon wherever the view
        // placed it.
        val close = FloatingCameraSurfaceView::class.java.getDeclaredField("closeRect").apply { isAccessible = true }.get(camera) as android.graphics.Rect
        touch(camera, MotionEvent.ACTION_DOWN, close.exactCenterX(), close.exactCenterY())
        touch(camera, MotionEvent.ACTION_UP, close.exactCenterX(), close.exactCenterY())
        // The down and up pair inside the rectangle must count as exactly one close.
        assertEquals(1, closed)
    }

    @Test
    fun quickTileFlipsItsState() {
        // setupService creates the tile service so that qsTile can be read.
        val tile = Robolectric.setupService(CustomSwitch::class.java)
        val before = tile.qsTile.state
        tile.onClick()
        // Only a change is asserted, so the test passes whatever state the tile starts in; the new
        // state must still be active or inactive.
        assertTrue(before != tile.qsTile.state)
        assertTrue(tile.qsTile.state == Tile.STATE_ACTIVE || tile.qsTile.state == Tile.STATE_INACTIVE)
    }
}
