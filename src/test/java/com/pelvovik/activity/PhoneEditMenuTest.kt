package com.pelvovik.activity

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import com.alvaza.models.FlipType
import com.pelvovik.R
import com.pelvovik.handler.edit.EditDataHandler
import com.pelvovik.manager.DraftManager
import com.pelvovik.model.CollageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneEditMenuTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun previewTimelineAndPanelEachHaveRoomOnPhoneAndTablet() {
        val phone = openEditor(host, video("a.mp4", 3))
        val window = phone.window.decorView.height
        assertTrue(phone.findViewById<View>(R.id.btnKeyframe).width >= 40)
        assertTrue(phone.mHsvTime.bottom <= window && phone.mLlContainer.height > 100)
        tapMenu(phone, R.string.pd_watermark)
        assertEquals(74, (phone.mLlContainer.layoutParams as RelativeLayout.LayoutParams).bottomMargin)
        // the small phone's panel scrolls to its lowest row: the watermark's buttons, the settings' size line
        fun scrollsTo(id: Int): Boolean {
            shadowOf(Looper.getMainLooper()).idle()
            val view = phone.findViewById<View>(id)
            view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            return view.height > 0 && at[1] + view.height <= window
        }
        assertTrue(scrollsTo(R.id.btnPosition))
        phone.findViewById<View>(R.id.btnSetting).performClick()
        assertTrue(scrollsTo(R.id.tv_size))

        RuntimeEnvironment.setQualifiers("+w1280dp-h800dp-land")
        val intent = Intent(host, PadEditActivity::class.java)
            .putStringArrayListExtra(EditActivity.EXTRA_MEDIA, arrayListOf(video("b.mp4", 3)))
        val pad = Robolectric.buildActivity(PadEditActivity::class.java, intent).setup().get()
        pad.findViewById<View>(R.id.btnSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = pad.findViewById<View>(R.id.ll_menu_fragment)
        assertTrue(pad.mLlContainer.height > 200 && panel.height > 150)
        assertTrue(panel.bottom <= pad.window.decorView.height)
    }

    @Test
    fun tappedPictureInPictureBarIsEditedByTheMenu() {
        val phone = openEditor(host, video("a.mp4", 3))
        val pip = CollageInfo(phone.mSceneList[0].allMedia[0].copy().apply { setTimelineRange(0f, 2f) }, null, null)
        selectPip(phone, pip)
        tapMenu(phone, R.string.edit_menu_mirror)
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, pip.mediaObject.flipType)
        // a crop keeps the mirror
        tapMenu(phone, R.string.edit_menu_crop)
        val crop = shadowOf(phone).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(CropRotateMirrorActivity::class.java, crop.intent).setup().get()
        screen.findViewById<View>(R.id.rb1x1).performClick()
        screen.findViewById<View>(R.id.btnSure).performClick()
        shadowOf(phone).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        assertEquals(RectF(140f, 0f, 500f, 360f), pip.mediaObject.clipRectF)
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, pip.mediaObject.flipType)
    }

    @Test
    fun deleteTakesOffTheSelectedPictureInPictureOnPhoneAndTablet() {
        val phone = openEditor(host, video("a.mp4", 3), video("b.mp4", 2))
        selectPip(phone, CollageInfo(phone.mSceneList[0].allMedia[0].copy().apply { setTimelineRange(0f, 2f) }, null, null))
        val drafts = DraftManager.getInstance()
        fun pipsInDraft() = EditDataHandler {}.also { drafts.queryOne(drafts.shortVideoInfoImp.id)?.restoreData(it) }.collageList.size
        phone.onSaveDraft(5)
        waitFor { pipsInDraft() == 1 }
        tapMenu(phone, R.string.edit_delete)
        assertEquals(listOf(0, 0, 2), listOf(phone.mEditDataHandler.collageList.size, phone.mDataGroupView.childCount, phone.mSceneList.size))
        waitFor { pipsInDraft() == 0 }

        val pad = Robolectric.buildActivity(PadEditActivity::class.java, Intent(host, PadEditActivity::class.java)
            .putStringArrayListExtra(EditActivity.EXTRA_MEDIA, arrayListOf(video("c.mp4", 3)))).setup().get()
        selectPip(pad, CollageInfo(pad.mSceneList[0].allMedia[0].copy().apply { setTimelineRange(0f, 2f) }, null, null))
        pad.findViewById<View>(R.id.btnDelete).performClick()
        assertEquals(listOf(0, 1), listOf(pad.mEditDataHandler.collageList.size, pad.mSceneList.size))
    }

    @Test
    fun selectedSceneIsCopiedAndMovedToPictureInPictureFromTheMenuBar() {
        val phone = openEditor(host, video("a.mp4", 3), video("b.mp4", 2))
        `EditActivity$12`(phone).onScene(0)
        assertEquals(View.INVISIBLE, phone.findViewById<View>(R.id.hsv_menu).visibility)
        tapMenu(phone, R.string.edit_copy)
        assertEquals(3, phone.mSceneList.size)
        tapMenu(phone, R.string.prompt_switch_pip)
        assertEquals(2, phone.mSceneList.size)
        val moved = phone.mEditDataHandler.collageList.single()
        assertEquals(listOf(0, 3000), listOf(moved.start, moved.end))
    }

    @Test
    fun typedTextIsKeptOnItsBarInTheExportAndInTheReopenedDraft() {
        val phone = openEditor(host, video("a.mp4", 5))
        phone.seekTo(1000)
        tapMenu(phone, R.string.cover_add_text)
        phone.findViewById<android.widget.EditText>(R.id.et_text).setText("Hello")
        val bar = phone.mDataGroupView.getChildAt(0) as android.widget.TextView
        assertEquals("Hello", bar.text)
        bar.performClick()
        assertEquals(3, phone.mEditDataHandler.editMode)
        phone.findViewById<View>(R.id.btnExport).performClick()
        waitFor { phone.isFinishing }
        val export = shadowOf(phone).resultIntent.getStringExtra(com.pelvovik.handler.ExportHandler.EXTRA_EXPORT_PATH)!!
        assertTrue(java.io.File(export).readLines().contains("caption \"Hello\" at 1.000-4.000"))

        com.pelvovik.api.SdkEntry.onEditDraft(host, com.pelvovik.api.SdkEntry.getDraftList(host)[0], true, 103)
        val reopened = Robolectric.buildActivity(EditActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        assertEquals("Hello", (reopened.mDataGroupView.getChildAt(0) as android.widget.TextView).text)
        reopened.mDataGroupView.getChildAt(0).performClick()
        tapMenu(reopened, R.string.cover_edit)
        assertEquals("Hello", reopened.findViewById<android.widget.EditText>(R.id.et_text).text.toString())
    }

    @Test
    fun eachClipPipMusicAndAreaButtonOpensItsPanelOnTheSelectedItem() {
        val phone = openEditor(host, video("a.mp4", 4))
        fun panel(label: Int): Any? {
            tapMenu(phone, label)
            return phone.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment)?.javaClass?.simpleName
        }
        phone.setIndex(0)
        phone.onClickEdit(false)
        val scene = listOf(R.string.edit_menu_adjust, R.string.pa_shake, R.string.pa_blurry, R.string.pa_duration,
            R.string.speed_curve_title, R.string.pa_canvas_style, R.string.pa_canvas_blurry, R.string.edit_menu_new_doodle,
            R.string.pd_osd_blur).map { panel(it) }
        assertEquals(listOf("ToningFragment", "ShakeFragment", "BlurryFragment", "PictureDurationFragment",
            "SpeedCurveFragment", "CanvasFragment", "CanvasFragment", "DoodleNewFragment", "OSDFragment"), scene)
        tapMenu(phone, R.string.pd_watermark)
        tapMenu(phone, R.string.edit_menu_watermark_add)
        assertEquals(com.pelvovik.handler.EditMenuHandler.REQUEST_WATERMARK, shadowOf(phone).nextStartedActivityForResult.requestCode)
        tapMenu(phone, R.string.edit_menu_watermark_replace)
        assertEquals(com.pelvovik.handler.EditMenuHandler.REQUEST_WATERMARK, shadowOf(phone).nextStartedActivityForResult.requestCode)

        phone.mEditDataHandler.updateMusic(com.pelvovik.model.SoundInfo(video("m.mp3", 3), "m"), false)
        selectPip(phone, CollageInfo(phone.mSceneList[0].allMedia[0].copy().apply { setTimelineRange(0f, 2f) }, null, null))
        assertEquals(listOf("MixedModeFragment", "ToningFragment", "SpeedCurveFragment"),
            listOf(R.string.edit_menu_mixed_mode, R.string.edit_menu_adjust, R.string.speed_curve_title).map { panel(it) })
        // the bars: the pip, the music, the blur area
        val bars = phone.mDataGroupView
        bars.getChildAt(1).performClick()
        assertEquals(4, phone.mEditDataHandler.editMode)
        assertEquals("KadianFragment", panel(R.string.kadian_title))
        bars.getChildAt(2).performClick()
        assertEquals(9, phone.mEditDataHandler.editMode)
        assertEquals("TrackFragment", panel(R.string.pd_track))
    }
}
