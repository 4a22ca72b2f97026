/*
 * Robolectric tests for how the tablet editor's EditMenuHandler routes menu actions to panels,
 * toasts and edit data. Each test first calls menu(). That registers a fake 3-second video with
 * ShadowMediaExtractor, launches PadEditActivity on it, and pulls the handler out of a private
 * field by reflection. The controller is kept so close() can tear the activity down after every
 * test. Tests then fire editMenuListener callbacks, or click real buttons, and inspect
 * mCurrentFragment, the latest toast and the handler's mEditDataHandler state.
 */
package com.pelvovik.handler

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alvaza.models.Watermark
import com.pelvovik.R
import com.pelvovik.activity.EditActivity
import com.pelvovik.activity.PadEditActivity
import com.pelvovik.activity.SelectMediaActivity
import com.pelvovik.fragment.edit.DoodleNewFragment
import com.pelvovik.fragment.edit.VolumeFragment
import com.pelvovik.fragment.edit.WatermarkAddFragment
import com.pelvovik.model.CollageInfo
import com.pelvovik.model.template.ReplaceMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditMenuRoutingTest {
    /**
     * Set by menu(); it stays null if a test fails before building the activity, in which case
     * close() does nothing.
     */
    private var controller: ActivityController<PadEditActivity>? = null

    /** The edit menu of a tablet editor opened on one 3 s clip. */
    private fun menu(): EditMenuHandler {
        val app = RuntimeEnvironment.getApplication()
        // The 16 zero bytes are never parsed; the extractor shadow supplies the track for this
        // path.
        val file = File(app.cacheDir, "menu.mp4").apply { writeBytes(ByteArray(16)) }
        val format = MediaFormat.createVideoFormat("video/avc", 640, 360)
        // MediaFormat durations are in microseconds, so 3_000_000 is the 3 s clip.
        format.setLong(MediaFormat.KEY_DURATION, 3_000_000L)
        // The track must be registered before setup() runs, because the activity reads the media
        // while it is being created.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, ByteArray(0))
        val intent = Intent(app, PadEditActivity::class.java)
            .putStringArrayListExtra(EditActivity.EXTRA_MEDIA, arrayListOf(file.path))
        controller = Robolectric.buildActivity(PadEditActivity::class.java, intent).setup()
        // The field is declared on EditActivity, and getDeclaredField only sees fields declared by
        // that exact class, so the lookup uses EditActivity rather than PadEditActivity.
        val field = EditActivity::class.java.getDeclaredField("mEditMenuHandler").apply { isAccessible = true }
        return field.get(controller!!.get()) as EditMenuHandler
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun doodleButtonOpensTheDoodlePanelUnderTheMenu() {
        val menu = menu()
        // The doodle button is found by its label text among the menu bar's children rather than
        // by an id.
        val bar = controller!!.get().findViewById<ViewGroup>(R.id.ll_edit_menu)
        (0 until bar.childCount).map { bar.getChildAt(it) as Button }
            .first { it.text == controller!!.get().getString(R.string.edit_menu_doodle) }.performClick()
        val panel = menu.mCurrentFragment
        assertTrue(panel is DoodleNewFragment && panel.isAdded)
        // Opening a panel must also show the container that holds it under the menu.
        assertEquals(View.VISIBLE, controller!!.get().findViewById<View>(R.id.ll_menu_fragment).visibility)
    }

    @Test
    fun textMenuOpensTheNamedPageOnTheSelectedTextAndAnimOnItsKind() {
        val menu = menu()
        val editor = controller!!.get()
        val word = com.pelvovik.model.WordInfoExt()
        val group = editor.findViewById<com.pelvovik.ui.edit.DataGroupView>(R.id.data_group)
        // Loads a single text item into the data group and selects index 0, so the text menu acts
        // on that word.
        group.start(menu.mEditDataHandler, listOf(com.pelvovik.model.timedata.TimeDataInfo(1, 0, 3002, 0, 2000, word)))
        group.setIndex(0)
        // The align page is the only text page that shows the bold/italic row.
        menu.editMenuListener.onTextAlign()
        val panel = menu.mCurrentFragment!!.requireView()
        assertTrue(panel.findViewById<android.widget.RadioButton>(R.id.rb_align).isChecked)
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.ll_bold_italic).visibility)
        // Bold is written straight into the selected word's caption item.
        panel.findViewById<View>(R.id.btn_bold).performClick()
        assertTrue(word.captionItem.isBold)
        // Switching pages reuses the same panel view, so the old panel reference now shows the
        // colour tab with the bold row hidden.
        menu.editMenuListener.onTextColor()
        assertTrue(panel.findViewById<android.widget.RadioButton>(R.id.rb_text).isChecked)
        assertEquals(View.GONE, panel.findViewById<View>(R.id.ll_bold_italic).visibility)

        // Replaces the data with a sticker; the out-animation action must then open the animation
        // page on its out tab.
        group.start(menu.mEditDataHandler, listOf(com.pelvovik.model.timedata.TimeDataInfo(2, 0, 4, 0, 2000,
            com.pelvovik.model.StickerInfo())))
        group.setIndex(0)
        menu.editMenuListener.onOutAnim()
        assertTrue(menu.mCurrentFragment!!.requireView().findViewById<android.widget.RadioButton>(R.id.rbAnimOut).isChecked)
    }

    @Test
    fun pictureInPictureActionsWorkOnTheSelectedClipOnly() {
        val menu = menu()
        val editor = controller!!.get()
        // Before any clip is selected, copy only shows its error toast and volume opens no panel.
        menu.mEditDataHandler.editMode = 5
        menu.editMenuListener.onCopy()
        assertEquals(editor.getString(R.string.error_copy_no), ShadowToast.getTextOfLatestToast())
        menu.editMenuListener.onVolume()
        assertNull(menu.mCurrentFragment)

        // The copy of the first scene's media is placed on the timeline from 0 to 2 s as a
        // picture-in-picture clip.
        val media = menu.mVideoListener.sceneList[0].allMedia[0].copy().apply { setTimelineRange(0f, 2f) }
        val pip = CollageInfo(media, null, null)
        menu.mEditDataHandler.addCollage(pip, false)
        // The data view is restarted from the handler so it knows the new collage; the collage can
        // then be selected by its id.
        menu.mListener.dataView.start(menu.mEditDataHandler, null)
        menu.mListener.dataView.setSelectId(pip.id)
        menu.editMenuListener.onCopy()
        assertEquals(2, menu.mEditDataHandler.collageList.size)
        // The copy starts at 2 s, right where the original's 0–2 s range ends.
        assertEquals(2f, menu.mEditDataHandler.collageList[1].mediaObject.timelineFrom, 0f)
        menu.editMenuListener.onSplit()
        // Splitting a picture-in-picture clip is refused with a toast, while volume now opens its
        // panel.
        assertEquals(editor.getString(R.string.error_split_no), ShadowToast.getTextOfLatestToast())
        menu.editMenuListener.onVolume()
        assertTrue(menu.mCurrentFragment is VolumeFragment)
    }

    @Test
    fun deleteGoesToTheWatermarkPanelOnlyWhileItIsOpenInWatermarkMode() {
        val menu = menu()
        val data = menu.mEditDataHandler
        data.watermark = Watermark("mark.png", Gravity.TOP)
        // In edit mode 1, delete leaves the watermark in place.
        data.editMode = 1
        menu.editMenuListener.onDelete()
        assertNotNull(data.watermark)
        menu.editMenuListener.onAddWatermark()
        // Opening the watermark panel switches the mode to 10, and only then does delete clear the
        // watermark.
        assertEquals(10, data.editMode)
        assertTrue(menu.mCurrentFragment is WatermarkAddFragment)
        menu.editMenuListener.onDelete()
        assertNull(data.watermark)
        // Cancel closes the open panel.
        menu.editMenuListener.onCancel()
        assertNull(menu.mCurrentFragment)
    }

    @Test
    fun newPictureInPictureIsThePickedClipAtThePlayPosition() {
        val menu = menu()
        val editor = controller!!.get()
        // A new picture-in-picture starts the media picker for a result instead of adding anything
        // right away.
        menu.editMenuListener.onNewPIP()
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(SelectMediaActivity::class.java.name, pick.intent.component!!.className)
        val clip = File(editor.cacheDir, "menu.mp4").path
        // The picker's answer is built by hand with the same clip and index 0, then delivered to
        // the editor through the shadow.
        val answer = Intent().putParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST, arrayListOf(ReplaceMedia(clip, 0)))
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, answer)
        // The picked clip becomes the one and only collage.
        assertEquals(clip, menu.mEditDataHandler.collageList.single().mediaObject.mediaPath)
    }
}
