package com.pelvovik.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import com.alvaza.models.FlipType
import com.pelvovik.R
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

        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land")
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
}
