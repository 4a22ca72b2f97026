/*
 * Robolectric tests that drive the phone editor and the tablet editor through their menu labels,
 * bars, panels, dialogs and preview touches, then check the resulting data, views, exported lines
 * and reopened drafts. Most tests open an editor on generated media, act on a selection, and read
 * back the edit data handler, the bar group view or the exported text lines. Tests that fetch
 * effects or animations start a local ResourceServer, point the SDK's UI config at it, and in a
 * finally block stop it and reset both URLs to null. Speech and text-to-speech go through
 * Robolectric shadows. Private helpers build touches, fake sound tracks and recognizer results.
 */
package com.pelvovik.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioFormat
import android.media.MediaFormat
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.alvaza.models.FlipType
import com.alvaza.models.MediaObject
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.publik.adapter.CheckedListAdapter
import com.pelvovik.R
import com.pelvovik.adapter.EditDataPageAdapter
import com.pelvovik.api.SdkEntry
import com.pelvovik.handler.edit.EditDataHandler
import com.pelvovik.manager.DraftManager
import com.pelvovik.model.CollageInfo
import com.pelvovik.model.template.ReplaceMedia
import org.json.JSONObject
import android.speech.tts.TextToSpeech
import android.widget.RadioButton
import com.alvaza.models.EffectInfo
import com.dalrivio.publik.fragment.subtitle.FlowerFragment
import com.dalrivio.publik.fragment.subtitle.SubtitleAnimFragment
import com.pelvovik.fragment.edit.BatchEditFragment
import com.pelvovik.fragment.edit.EqualizerFragment
import com.pelvovik.fragment.edit.NoiseFragment
import com.pelvovik.fragment.edit.RoleFragment
import com.pelvovik.fragment.edit.VoiceChangerFragment
import com.pelvovik.fragment.subtitle.SubtitleStyleFragment
import com.pelvovik.model.SoundInfo
import com.pelvovik.model.StickerInfo
import com.pelvovik.model.WordInfoExt
import com.pelvovik.ui.dialog.IdentifyDialog
import com.pelvovik.ui.dialog.UnifiedSettingDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import standin.resdata.ResourceServer
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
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
    /**
     * A bare Activity that has been set up, used as the context and caller for every editor and
     * draft opened here. Its shadow records the activities it starts, which is how the SdkEntry
     * calls hand over their editor intents.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * On a phone the keyframe button, the timeline and the preview container must all have usable
     * size. The watermark panel's lowest rows must be reachable by scrolling. On a landscape
     * 1280x800 dp tablet the settings panel and the preview must both fit inside the window.
     */
    @Test
    fun previewTimelineAndPanelEachHaveRoomOnPhoneAndTablet() {
        val phone = openEditor(host, video("a.mp4", 3))
        val window = phone.window.decorView.height
        assertTrue(phone.findViewById<View>(R.id.btnKeyframe).width >= 40)
        // The timeline's bottom must sit inside the decor view's height, and the preview container
        // must keep more than 100 px.
        assertTrue(phone.mHsvTime.bottom <= window && phone.mLlContainer.height > 100)
        tapMenu(phone, R.string.pd_watermark)
        // Opening the watermark panel sets the container's bottom margin to exactly 74. The test
        // pins this value.
        assertEquals(74, (phone.mLlContainer.layoutParams as RelativeLayout.LayoutParams).bottomMargin)
        // the small phone's panel scrolls to its lowest row: the watermark's buttons, the settings' size line
        fun scrollsTo(id: Int): Boolean {
            // Idles the main looper first so the layout queued by the last tap is done before the
            // view is measured.
            shadowOf(Looper.getMainLooper()).idle()
            val view = phone.findViewById<View>(id)
            // Passing true asks the parents to scroll immediately rather than animate, so the
            // position read on the next line is final.
            view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // Passes only if the view was laid out with height and its bottom edge, in window
            // coordinates, is at or above the window's bottom.
            return view.height > 0 && at[1] + view.height <= window
        }
        assertTrue(scrollsTo(R.id.btnPosition))
        phone.findViewById<View>(R.id.btnSetting).performClick()
        assertTrue(scrollsTo(R.id.tv_size))

        // The leading "+" adds the size and orientation qualifiers to the current ones. The tablet
        // editor is built after this call, so it is inflated with them.
        RuntimeEnvironment.setQualifiers("+w1280dp-h800dp-land")
        val intent = Intent(host, PadEditActivity::class.java)
            .putStringArrayListExtra(EditActivity.EXTRA_MEDIA, arrayListOf(video("b.mp4", 3)))
        // The tablet editor receives its media the same way EditActivity does, through the
        // EXTRA_MEDIA string list.
        val pad = Robolectric.buildActivity(PadEditActivity::class.java, intent).setup().get()
        pad.findViewById<View>(R.id.btnSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = pad.findViewById<View>(R.id.ll_menu_fragment)
        assertTrue(pad.mLlContainer.height > 200 && panel.height > 150)
        assertTrue(panel.bottom <= pad.window.decorView.height)
    }

    /**
     * A picture-in-picture item selected on the timeline is what the mirror and crop commands
     * change, not the main scene.
     */
    @Test
    fun tappedPictureInPictureBarIsEditedByTheMenu() {
        val phone = openEditor(host, video("a.mp4", 3))
        // The pip is a copy of the first scene's media, placed on 0 to 2 s and wrapped in a
        // CollageInfo with both other arguments null.
        val pip = CollageInfo(phone.mSceneList[0].allMedia[0].copy().apply { setTimelineRange(0f, 2f) }, null, null)
        selectPip(phone, pip)
        tapMenu(phone, R.string.edit_menu_mirror)
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, pip.mediaObject.flipType)
        // a crop keeps the mirror
        cropOnItsScreen(phone, R.id.rb1x1)
        // The 1:1 crop yields a 360 by 360 square (500-140 wide, 360-0 high) whose horizontal
        // centre is 320. The flip set before the crop must survive it.
        assertEquals(RectF(140f, 0f, 500f, 360f), pip.mediaObject.clipRectF)
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, pip.mediaObject.flipType)
    }

    /**
     * Deleting a selected pip must remove it from the data, from the bars and from the saved
     * draft, and must leave the scenes alone. The tablet's own delete button must do the same.
     */
    @Test
    fun deleteTakesOffTheSelectedPictureInPictureOnPhoneAndTablet() {
        val phone = openEditor(host, video("a.mp4", 3), video("b.mp4", 2))
        selectPip(phone, CollageInfo(phone.mSceneList[0].allMedia[0].copy().apply { setTimelineRange(0f, 2f) }, null, null))
        val drafts = DraftManager.getInstance()
        // Restores the newest stored draft into a fresh handler with an empty callback and counts
        // its collages. If queryOne returns null, the handler stays empty and the count is 0.
        fun pipsInDraft() = EditDataHandler {}.also { drafts.queryOne(drafts.shortVideoInfoImp.id)?.restoreData(it, emptyList()) }.collageList.size
        phone.onSaveDraft(5)
        // The draft is polled until it holds the pip, so the later drop to 0 shows that the delete
        // reached the stored draft.
        waitFor { pipsInDraft() == 1 }
        tapMenu(phone, R.string.edit_delete)
        // No collage and no bar remain, and both scenes are still there.
        assertEquals(listOf(0, 0, 2), listOf(phone.mEditDataHandler.collageList.size, phone.mDataGroupView.childCount, phone.mSceneList.size))
        waitFor { pipsInDraft() == 0 }

        val pad = Robolectric.buildActivity(PadEditActivity::class.java, Intent(host, PadEditActivity::class.java)
            .putStringArrayListExtra(EditActivity.EXTRA_MEDIA, arrayListOf(video("c.mp4", 3)))).setup().get()
        selectPip(pad, CollageInfo(pad.mSceneList[0].allMedia[0].copy().apply { setTimelineRange(0f, 2f) }, null, null))
        pad.findViewById<View>(R.id.btnDelete).performClick()
        // The tablet editor was opened on one clip, so one scene must remain after the pip goes.
        assertEquals(listOf(0, 1), listOf(pad.mEditDataHandler.collageList.size, pad.mSceneList.size))
    }

    /**
     * Copy and switch-to-pip act on the scene picked through the thumbnail listener. Copy adds a
     * scene; the switch takes one scene out and turns it into a collage.
     */
    @Test
    fun selectedSceneIsCopiedAndMovedToPictureInPictureFromTheMenuBar() {
        val phone = openEditor(host, video("a.mp4", 3), video("b.mp4", 2))
        // Selecting scene 0 through the thumbnail listener hides the horizontal menu strip, as the
        // next assertion checks.
        EditActivityThumbNailListener(phone).onScene(0)
        assertEquals(View.INVISIBLE, phone.findViewById<View>(R.id.hsv_menu).visibility)
        tapMenu(phone, R.string.edit_copy)
        assertEquals(3, phone.mSceneList.size)
        tapMenu(phone, R.string.prompt_switch_pip)
        assertEquals(2, phone.mSceneList.size)
        val moved = phone.mEditDataHandler.collageList.single()
        // The moved scene is the 3 s copy, so the new collage spans 0 to 3000 ms.
        assertEquals(listOf(0, 3000), listOf(moved.start, moved.end))
    }

    /**
     * Text typed after seeking to 1 s shows on its bar, is exported as a caption, and reappears
     * both on the bar and in the text field of a reopened draft.
     */
    @Test
    fun typedTextIsKeptOnItsBarInTheExportAndInTheReopenedDraft() {
        val phone = openEditor(host, video("a.mp4", 5))
        phone.seekTo(1000)
        tapMenu(phone, R.string.cover_add_text)
        phone.findViewById<android.widget.EditText>(R.id.et_text).setText("Hello")
        val bar = phone.mDataGroupView.getChildAt(0) as android.widget.TextView
        assertEquals("Hello", bar.text)
        bar.performClick()
        // Tapping the text bar sets edit mode 3. The test only pins this value.
        assertEquals(3, phone.mEditDataHandler.editMode)
        phone.findViewById<View>(R.id.btnExport).performClick()
        // Export ends by finishing the editor, so the result intent can be read only after waitFor
        // sees isFinishing.
        waitFor { phone.isFinishing }
        val export = shadowOf(phone).resultIntent.getStringExtra(com.pelvovik.handler.ExportHandler.EXTRA_EXPORT_PATH)!!
        // The caption starts at the 1 s seek point and ends at 4 s, 3 s later.
        assertTrue(java.io.File(export).readLines().contains("caption \"Hello\" at 1.000-4.000"))

        // Asks SdkEntry to edit the first stored draft with request code 103. The intent it starts
        // is taken from the host's shadow and built into a new EditActivity.
        com.pelvovik.api.SdkEntry.onEditDraft(host, com.pelvovik.api.SdkEntry.getDraftList(host)[0], true, 103)
        val reopened = Robolectric.buildActivity(EditActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        assertEquals("Hello", (reopened.mDataGroupView.getChildAt(0) as android.widget.TextView).text)
        // The text bar has to be selected before the cover_edit label opens the editing field.
        reopened.mDataGroupView.getChildAt(0).performClick()
        tapMenu(reopened, R.string.cover_edit)
        assertEquals("Hello", reopened.findViewById<android.widget.EditText>(R.id.et_text).text.toString())
    }

    /**
     * Removing a scene shifts the items after it back by that scene's length.
     */
    @Test
    fun deletingASceneBringsWhatFollowsItForward() {
        val phone = openEditor(host, video("a.mp4", 3), video("b.mp4", 2))
        val sticker = StickerInfo().apply { setTimelineRange(3000, 5000) } // over the second clip
        phone.mEditDataHandler.stickerList.add(sticker)
        phone.setIndex(0)
        phone.onClickEdit(false)
        tapMenu(phone, R.string.edit_delete)
        assertEquals(1, phone.mSceneList.size)
        // The first scene was 3 s long, so the sticker's 3000 to 5000 ms becomes 0 to 2000 ms.
        assertEquals(listOf(0, 2000), listOf(sticker.start, sticker.end))
    }

    /**
     * A text, a sticker and an effect are each selected on their bar and deleted. Afterwards none
     * of them may be left in the bars, the preview, the export or the reopened draft.
     */
    @Test
    fun deleteTakesTheSelectedTextStickerAndEffectOffTheBarsPreviewExportAndDraft() {
        val phone = openEditor(host, video("a.mp4", 5))
        tapMenu(phone, R.string.cover_add_text)
        phone.findViewById<android.widget.EditText>(R.id.et_text).setText("Hello")
        phone.mEditDataHandler.stickerList.add(StickerInfo().apply { setTimelineRange(0, 3000) }) // a picked sticker
        phone.mEditDataHandler.effectList.add(EffectInfo().apply { filePath = "/fx/shake"; setTimelineRange(0f, 3f) }) // a picked effect
        // Items added straight to the handler lists show up as bars only after the bar group is
        // rebuilt.
        phone.freshDataGroup()
        // Keeps only the lines for text, sticker and effect layers, so clip and music lines do not
        // affect the counts.
        fun layers(lines: List<String>) = lines.filter { it.startsWith("caption") || it.startsWith("sticker") || it.startsWith("effect") }
        // Rebuilds the preview so it holds all three layers before the count is taken.
        phone.onRefresh(false)
        assertEquals(3, layers(previewLines(phone)).size)
        // Each delete removes bar 0, so the next remaining item moves to index 0 for the following
        // pass.
        repeat(3) {
            phone.mDataGroupView.getChildAt(0).performClick()
            tapMenu(phone, R.string.edit_delete)
        }
        assertEquals(0, phone.mDataGroupView.childCount)
        assertEquals(emptyList<String>(), layers(previewLines(phone)))
        phone.findViewById<View>(R.id.btnExport).performClick()
        waitFor { phone.isFinishing }
        val export = shadowOf(phone).resultIntent.getStringExtra(com.pelvovik.handler.ExportHandler.EXTRA_EXPORT_PATH)!!
        assertEquals(emptyList<String>(), layers(java.io.File(export).readLines()))
        assertEquals(0, reopenDraft(host).mDataGroupView.childCount)
    }

    /**
     * A text bound to its scene keeps that binding in the draft. If an earlier clip's file
     * disappears, the binding follows the surviving scene.
     */
    @Test
    fun textBoundToItsSceneIsStillBoundInTheReopenedDraft() {
        val first = video("a.mp4", 2)
        val phone = openEditor(host, first, video("b.mp4", 3))
        // Scenes are 0-2000 and 2000-5000 ms, so 3000 ms lies in the second scene.
        phone.seekTo(3000)
        tapMenu(phone, R.string.cover_add_text)
        phone.findViewById<android.widget.EditText>(R.id.et_text).setText("Hello")
        phone.mDataGroupView.getChildAt(0).performClick()
        // Calls the binding action through the menu listener directly, and the test then expects
        // the text to be bound to the scene under it.
        phone.mEditMenuHandler.editMenuListener.onRole()
        assertEquals(phone.mSceneList[1], phone.mEditDataHandler.wordList.single().caption.applyScene)
        // Back press finishes the editor; the reopened draft below shows it was saved on the way
        // out.
        phone.onBackPressed()
        waitFor { phone.isFinishing }
        val reopened = reopenDraft(host)
        assertEquals(reopened.mSceneList[1], reopened.mEditDataHandler.wordList.single().caption.applyScene)
        reopened.onBackPressed()
        waitFor { reopened.isFinishing }
        // the first clip's file is gone, so its scene is left out and the text's scene comes first
        java.io.File(first).delete()
        val without = reopenDraft(host)
        // With one scene left, single() checks both that there is only one scene and that the text
        // is bound to it.
        assertEquals(without.mSceneList.single(), without.mEditDataHandler.wordList.single().caption.applyScene)
    }

    /**
     * Bars name a music item after its file, a picked effect after its server name, and a sticker
     * with a fixed label.
     */
    @Test
    fun barsReadTheMusicAndEffectNamesAndStickerForASticker() {
        val server = ResourceServer.start(0)
        try {
            server.addCategory("specialeffects", JSONObject().put("id", "1").put("name", "动感"))
            server.addItem("specialeffects", "1", JSONObject().put("id", "e1").put("name", "抖动").put("cover", "")
                .put("file", server.putFile("shake.zip", byteArrayOf(1))))
            server.addCategory("animate", JSONObject().put("id", "2").put("name", "入场"))
            server.addItem("animate", "2", JSONObject().put("id", "a1").put("name", "弹入").put("file", server.putFile("pop.zip", byteArrayOf(1))))
            // Both UI config URLs point at the local server, so the effect and animation panels
            // load their categories and items from it.
            com.dalrivio.api.BaseSdkEntry.getSdkService().uiConfig.mResTypeUrl = server.typeUrl()
            com.dalrivio.api.BaseSdkEntry.getSdkService().uiConfig.effectUrl = server.dataUrl()
            val phone = openEditor(host, video("a.mp4", 5))
            // the effect, then a sticker that joins with its animation
            for (label in listOf(R.string.edit_menu_effects, R.string.cover_add_sticker)) {
                // The effect and sticker panels follow the same steps: wait for the child page
                // fragment, wait for its single item, tap it, wait until the adapter marks index 0
                // as checked, and confirm.
                tapMenu(phone, label)
                val panel = phone.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment)!!
                waitFor { panel.childFragmentManager.fragments.isNotEmpty() }
                val items = panel.childFragmentManager.fragments.filterIsInstance<EditDataPageAdapter.Page>().single().requireView() as RecyclerView
                waitFor { items.childCount == 1 }
                items.getChildAt(0).performClick()
                waitFor { (items.adapter as CheckedListAdapter<*>).checked == 0 }
                panel.requireView().findViewById<View>(R.id.btnSure).performClick()
            }
            // Extracting music starts a picker for result. The test answers it with one
            // ReplaceMedia for the song file.
            phone.onExtractMusic()
            val pick = shadowOf(phone).nextStartedActivityForResult
            shadowOf(phone).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
                SelectMediaActivity.EXTRA_MEDIA_LIST, arrayListOf(ReplaceMedia(video("song.mp4", 3), 0))))
            val bars = phone.mDataGroupView
            // The bars are read in child order: music first, then the sticker label, then the
            // effect name.
            assertEquals(listOf("song.mp4", "贴纸", "抖动"), (0 until bars.childCount).map { (bars.getChildAt(it) as android.widget.TextView).text.toString() })
        } finally {
            // Stops the server and clears both URLs even if an assertion failed, so the stopped
            // server's URLs are not left in the config.
            server.stop()
            com.dalrivio.api.BaseSdkEntry.getSdkService().uiConfig.mResTypeUrl = null
            com.dalrivio.api.BaseSdkEntry.getSdkService().uiConfig.effectUrl = null
        }
    }

    /**
     * After the editor is recreated with the effect panel open, the panel can be opened again and
     * an effect picked from it.
     */
    @Test
    fun anEffectIsPickedAgainAfterTheEditorTurnsWithItsPanelOpen() {
        val server = ResourceServer.start(0)
        try {
            server.addCategory("specialeffects", JSONObject().put("id", "1").put("name", "动感"))
            server.addItem("specialeffects", "1", JSONObject().put("id", "e1").put("name", "抖动").put("cover", "")
                .put("file", server.putFile("shake.zip", byteArrayOf(1))))
            com.dalrivio.api.BaseSdkEntry.getSdkService().uiConfig.mResTypeUrl = server.typeUrl()
            com.dalrivio.api.BaseSdkEntry.getSdkService().uiConfig.effectUrl = server.dataUrl()
            SdkEntry.editMedia(host, arrayListOf(video("a.mp4", 5)), true, 102)
            // The activity controller is kept, not just the activity, because recreate() is called
            // on it later. get() is called again after that to reach the new instance.
            val editor = Robolectric.buildActivity(EditActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup()
            // Taps the effects label, waits for the panel's child fragments, and returns the
            // single page's RecyclerView.
            fun pageOfEffects(): RecyclerView {
                tapMenu(editor.get(), R.string.edit_menu_effects)
                val panel = editor.get().panel()!!
                waitFor { panel.childFragmentManager.fragments.isNotEmpty() }
                return panel.childFragmentManager.fragments.filterIsInstance<EditDataPageAdapter.Page>().single().requireView() as RecyclerView
            }
            pageOfEffects()
            editor.recreate()
            // The page is looked up again after recreate, because the earlier view belongs to the
            // destroyed instance.
            val items = pageOfEffects()
            waitFor { items.childCount == 1 }
            items.getChildAt(0).performClick()
            waitFor { (items.adapter as CheckedListAdapter<*>).checked == 0 }
            // The panel is fetched from the new activity's fragment manager before its confirm
            // button is pressed.
            editor.get().panel()!!.requireView().findViewById<View>(R.id.btnSure).performClick()
            assertEquals("抖动", (editor.get().mDataGroupView.getChildAt(0) as android.widget.TextView).text.toString())
        } finally {
            server.stop()
            com.dalrivio.api.BaseSdkEntry.getSdkService().uiConfig.mResTypeUrl = null
            com.dalrivio.api.BaseSdkEntry.getSdkService().uiConfig.effectUrl = null
        }
    }

    /**
     * The fragment shown in the menu panel container, or null when none is attached there.
     */
    private fun EditActivity.panel() = supportFragmentManager.findFragmentById(R.id.ll_menu_fragment)

    private fun EditActivity.select(bar: Int) {
        // Resets the bar group's index to -1 before the click, so each call starts from no
        // selected bar.
        mDataGroupView.setIndex(-1)
        mDataGroupView.getChildAt(bar).performClick()
    }

    /**
     * Each menu button opens the panel that belongs to the selected item's kind. The bars are
     * built in the order music, text, sticker, effect, which is why select takes 0 to 3.
     */
    @Test
    fun soundTextAndStickerButtonsOpenTheirPanelsOnTheSelectedItem() {
        val phone = openEditor(host, video("a.mp4", 5))
        val data = phone.mEditDataHandler
        data.updateMusic(SoundInfo(video("song.mp3", 4), "song"), false)
        data.wordList.add(WordInfoExt().apply { setTimeline(0, 2000) })
        data.stickerList.add(StickerInfo().apply { setTimelineRange(0, 2000) })
        data.effectList.add(EffectInfo().apply { setTimelineRange(0f, 2f) })
        phone.freshDataGroup()
        // Music bar: each sound label must put its matching fragment class in the panel container.
        for ((label, panel) in listOf(R.string.equalizer_title to EqualizerFragment::class.java,
                R.string.noise_title to NoiseFragment::class.java, R.string.voice_changer_title to VoiceChangerFragment::class.java)) {
            phone.select(0)
            tapMenu(phone, label)
            assertEquals(panel, phone.panel()!!.javaClass)
        }
        // Text bar: the color and alignment labels open one style panel, each with its own tab
        // radio checked.
        for ((label, panel) in listOf(R.string.edit_menu_text_color to R.id.rb_text, R.string.subtitle_align to R.id.rb_align)) {
            phone.select(1)
            tapMenu(phone, label)
            assertTrue(phone.panel()!!.requireView().findViewById<RadioButton>(panel).isChecked)
        }
        // opened again on another text, a bold one, the style panel shows it so
        phone.mEditMenuHandler.loadMenu(false)
        // Reloads the menu and drains the main looper so the restyled text is picked up through a
        // fresh panel.
        shadowOf(Looper.getMainLooper()).idle()
        // The first word is replaced by a bold one; the style panel opened on it must show its
        // bold button selected.
        data.wordList[0] = WordInfoExt().apply { setTimeline(0, 2000); captionItem.isBold = true }
        phone.freshDataGroup()
        phone.select(1)
        tapMenu(phone, R.string.edit_menu_text_color)
        assertTrue(phone.panel()!!.requireView().findViewById<View>(R.id.btn_bold).isSelected)
        // The remaining text labels each open their own fragment class.
        for ((label, panel) in listOf(R.string.edit_menu_text_flower to FlowerFragment::class.java,
                R.string.edit_menu_text_anim to SubtitleAnimFragment::class.java,
                R.string.edit_menu_subtitle_template to SubtitleStyleFragment::class.java,
                R.string.edit_menu_batch_edit to BatchEditFragment::class.java)) {
            phone.select(1)
            tapMenu(phone, label)
            assertEquals(panel, phone.panel()!!.javaClass)
        }
        phone.select(1)
        tapMenu(phone, R.string.edit_menu_identify_subtitles)
        // The identify dialog is closed through its close button. The latest dialog must still be
        // the IdentifyDialog, now hidden.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnClose).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is IdentifyDialog && !ShadowDialog.getLatestDialog().isShowing)
        // Sticker bar: each animation label opens the animation panel with the matching kind's
        // radio checked.
        for ((label, kind) in listOf(R.string.edit_menu_anim_in to R.id.rbAnimIn, R.string.edit_menu_anim_out to R.id.rbAnimOut,
                R.string.edit_menu_anim_repeat to R.id.rbAnimLoop)) {
            phone.select(2)
            tapMenu(phone, label)
            assertTrue(phone.panel()!!.requireView().findViewById<RadioButton>(kind).isChecked)
        }
        phone.select(3)
        tapMenu(phone, R.string.edit_menu_binding)
        assertEquals(RoleFragment::class.java, phone.panel()!!.javaClass)
        tapMenu(phone, R.string.edit_menu_extract_music)
        // Extract music starts an activity for result with request code 616.
        assertEquals(616, shadowOf(phone).nextStartedActivityForResult.requestCode)
        tapMenu(phone, R.string.edit_menu_unified)
        assertTrue(ShadowDialog.getLatestDialog() is UnifiedSettingDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    /** Gives the file a sound track: 16 kHz mono, [pcm] as its samples. */
    private fun withSound(path: String, seconds: Int, pcm: ByteArray): String {
        // AAC mime type at 16000 Hz with one channel.
        val format = MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, 1)
        // The duration key is in microseconds; for example, 4 seconds gives 4,000,000.
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1_000_000L)
        // Registers the track for this path in the shadow extractor, so an extractor opened on the
        // path reports this format and hands out pcm as the samples.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, pcm)
        return path
    }

    /** The recognition the recogniser was last asked for: the sound it was handed (its bytes) and how it was said to be. */
    private fun heard(): Pair<SpeechRecognizer, List<Any>> {
        // Waits until a recognizer exists that is not destroyed and has been given a recognition
        // intent, because the editor starts recognition asynchronously.
        waitFor { ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { !shadowOf(it).isDestroyed && shadowOf(it).lastRecognizerIntent != null } == true }
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        val intent = shadowOf(recognizer).lastRecognizerIntent
        // Reads the ParcelFileDescriptor set as EXTRA_AUDIO_SOURCE. This typed getParcelableExtra
        // overload needs API level 33 or later.
        val source = intent.getParcelableExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, ParcelFileDescriptor::class.java)!!
        // Returns the number of bytes readable from the descriptor, then the encoding, sample rate
        // and channel count extras, each 0 if absent.
        return recognizer to listOf(FileInputStream(source.fileDescriptor).readBytes().size, intent.getIntExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, 0),
            intent.getIntExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 0), intent.getIntExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 0))
    }

    /**
     * Adds or removes a service in the shadow package manager that answers the recognition service
     * interface. This decides whether the platform finds a speech recognizer.
     */
    private fun phoneHasRecogniser(has: Boolean) {
        val service = ComponentName("com.phone.speech", "com.phone.speech.Recogniser")
        val packages = shadowOf(host.packageManager)
        if (has) {
            packages.addServiceIfNotPresent(service)
            // Without this intent filter the service component exists but is not found by a lookup
            // for RecognitionService.SERVICE_INTERFACE.
            packages.addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        } else {
            packages.removeService(service)
        }
    }

    /**
     * A results bundle in the shape SpeechRecognizer callbacks deliver, with the words under
     * RESULTS_RECOGNITION.
     */
    private fun said(vararg words: String) = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(*words)) }

    /**
     * Runs the same identification sequence on the phone editor and on the tablet editor, each
     * opened on a 4 s clip whose sound track is 900 bytes.
     */
    @Test
    fun subtitlesRecognisedFromTheChosenSoundBecomeTextsWhereItPlaysOldOnesClearedWhenAskedOnPhoneAndTablet() {
        val pad = Robolectric.buildActivity(PadEditActivity::class.java, Intent(host, PadEditActivity::class.java)
            .putStringArrayListExtra(EditActivity.EXTRA_MEDIA, arrayListOf(withSound(video("b.mp4", 4), 4, ByteArray(900))))).setup().get()
        for (editor in listOf(openEditor(host, withSound(video("a.mp4", 4), 4, ByteArray(900))), pad)) {
            // Opens the identify dialog, then clicks the chosen source, the clear switch when
            // asked, and confirm, all on the latest dialog.
            fun identify(choice: Int, clear: Boolean) {
                tapMenu(editor, R.string.edit_menu_identify_subtitles)
                listOfNotNull(choice, R.id.sw_clear.takeIf { clear }, R.id.btnSure).forEach { ShadowDialog.getLatestDialog().findViewById<View>(it).performClick() }
            }
            // Both early attempts run before a recognizer is registered, and each is expected to
            // show its own error toast.
            identify(R.id.rb_only_recording, false)
            assertEquals(editor.getString(R.string.error_identify_recording_no), ShadowToast.getTextOfLatestToast())
            identify(R.id.rb_only_video, false)
            assertEquals(editor.getString(R.string.error_identify_none), ShadowToast.getTextOfLatestToast())
            phoneHasRecogniser(true)

            // An existing text at 0 to 1000 ms stays in place for the audio-only pass, where clear
            // is not requested.
            editor.mEditDataHandler.wordList.add(WordInfoExt().apply { setTimeline(0, 1000) })
            editor.mEditDataHandler.updateMusic(SoundInfo(withSound(video("song.mp3", 3), 3, ByteArray(1500)), "song").apply { start = 1000 }, false)
            identify(R.id.rb_only_audio, false)
            val (song, handed) = heard()
            assertEquals(listOf(1500, AudioFormat.ENCODING_PCM_16BIT, 16000, 1), handed)
            // Two segment results and the end of the session split the song's span, 1000 to 4000
            // ms, into two 1500 ms texts: 1000-2500 and 2500-4000.
            shadowOf(song).triggerOnSegmentResults(said("一"))
            shadowOf(song).triggerOnSegmentResults(said("二"))
            shadowOf(song).triggerOnEndOfSegmentedSession()
            // Caption times are in seconds; multiplying by 1000 and truncating gives the
            // milliseconds compared here.
            assertEquals(listOf(0 to 1000, 1000 to 2500, 2500 to 4000), editor.mEditDataHandler.wordList.map { it.caption.startTimeline.times(1000).toInt() to it.caption.endTimeline.times(1000).toInt() })

            // With clear on, the word list is emptied as soon as identification starts, before any
            // result arrives.
            identify(R.id.rb_all, true)
            assertTrue(editor.mEditDataHandler.wordList.isEmpty())
            // The first recognizer gets the clip's 900 bytes of sound.
            val (clip, clipSound) = heard()
            assertEquals(900, clipSound[0])
            // A no-match error on the clip shows the generic identify error. The next recognizer
            // asked for is the song's, whose single result covers the song's 1.000 to 4.000 s.
            shadowOf(clip).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
            assertEquals(editor.getString(R.string.error_identify), ShadowToast.getTextOfLatestToast())
            shadowOf(heard().first).triggerOnResults(said("三"))
            val lines = editor.exportLines().filter { it.startsWith("caption") }
            assertEquals(listOf("caption \"三\" at 1.000-4.000"), lines)
            // The recognizer is removed again, so the next editor's pass also starts without one
            // and hits the same early errors.
            phoneHasRecogniser(false)
        }
    }

    /**
     * Each music item is recognized separately, and its lyric text covers the time that music
     * plays.
     */
    @Test
    fun lyricsRecognisedFromEachMusicBecomeTextsWhereItPlays() {
        val phone = openEditor(host, video("a.mp4", 5))
        phoneHasRecogniser(true)
        // One 2 s track at 0 ms and one at 2000 ms, so the expected captions are 0-2 s and 2-4 s.
        for ((name, start) in listOf("one.mp3" to 0, "two.mp3" to 2000)) {
            phone.mEditDataHandler.updateMusic(SoundInfo(withSound(video(name, 2), 2, ByteArray(600)), name).apply { this.start = start }, false)
        }
        tapMenu(phone, R.string.edit_menu_identify_lyrics)
        shadowOf(heard().first).triggerOnResults(said("一"))
        shadowOf(heard().first).triggerOnResults(said("二"))
        assertEquals(listOf("caption \"一\" at 0.000-2.000", "caption \"二\" at 2.000-4.000"), phone.exportLines().filter { it.startsWith("caption") })
    }

    /**
     * On the tablet, the volume and switch-to-main-track labels used with a text selected leave
     * the scene, the text and the running editor as they were.
     */
    @Test
    fun volumeAndSwitchToTheMainTrackOnASelectedTextLeaveTheTabletEditorGoingOn() {
        // Adds tablet landscape qualifiers before building the tablet editor.
        RuntimeEnvironment.setQualifiers("+w1280dp-h800dp-land")
        val pad = Robolectric.buildActivity(PadEditActivity::class.java, Intent(host, PadEditActivity::class.java)
            .putStringArrayListExtra(EditActivity.EXTRA_MEDIA, arrayListOf(video("a.mp4", 3)))).setup().get()
        tapMenu(pad, R.string.cover_add_text)
        pad.findViewById<android.widget.EditText>(R.id.et_text).setText("Hello")
        pad.select(0)
        tapMenu(pad, R.string.edit_menu_volume)
        tapMenu(pad, R.string.prompt_switch_spindle)
        assertEquals(listOf(1, 1), listOf(pad.mSceneList.size, pad.mEditDataHandler.wordList.size))
        assertTrue(!pad.isFinishing)
    }

    /**
     * The equalizer, noise and voice changer settings of the selected music, and the sound
     * separated from the clip, all show up in the exported lines.
     */
    @Test
    fun soundSettingsOfTheSelectedMusicAndTheSeparatedSoundReachTheExport() {
        val clip = video("a.mp4", 5)
        val phone = openEditor(host, clip)
        val song = video("song.mp3", 4)
        phone.mEditDataHandler.updateMusic(SoundInfo(song, "song"), false)
        phone.freshDataGroup()
        // Each pair is a label and the index of the radio child to click in that panel's option
        // group.
        for ((label, option) in listOf(R.string.equalizer_title to 2, R.string.noise_title to 1, R.string.voice_changer_title to 1)) {
            phone.select(0)
            tapMenu(phone, label)
            phone.findViewById<android.widget.RadioGroup>(R.id.rg_options).getChildAt(option).performClick()
        }
        tapMenu(phone, R.string.edit_audio_separate)
        val lines = phone.exportLines()
        // The music line carries equalizer 2, the voice filter named in the string, and denoise,
        // in that order.
        assertTrue(lines.toString(), lines.contains("music $song at 0.000-4.000 volume 100 equalizer 2 voice MUSIC_FILTER_BOY denoise"))
        // After separating, the clip's line ends in volume 0, and the clip file appears as a new 0
        // to 5 s music line at volume 100.
        assertTrue(lines[1].endsWith(" volume 0") && lines.contains("music $clip at 0.000-5.000 volume 100 trim 0.000-5.000"))
    }

    /**
     * Alignment, flower style, scene binding, batch-edited wording and synthesized speech of one
     * text all reach the export.
     */
    @Test
    fun styleBindingBatchWordsAndSpeechOfTheSelectedTextReachTheExport() {
        val phone = openEditor(host, video("a.mp4", 5))
        phone.seekTo(1000)
        tapMenu(phone, R.string.cover_add_text)
        phone.findViewById<android.widget.EditText>(R.id.et_text).setText("Hi")
        phone.select(0)
        tapMenu(phone, R.string.subtitle_align)
        phone.findViewById<View>(R.id.iv_align_left).performClick()
        tapMenu(phone, R.string.edit_menu_text_flower)
        (phone.panel()!!.requireView() as android.view.ViewGroup).getChildAt(1).performClick()
        phone.select(0)
        tapMenu(phone, R.string.edit_menu_binding)
        tapMenu(phone, R.string.edit_menu_batch_edit)
        (phone.findViewById<android.view.ViewGroup>(R.id.ll_texts).getChildAt(0) as android.widget.EditText).setText("Hello")
        phone.select(0)
        tapMenu(phone, R.string.edit_menu_tts)
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // the phone's speech engine is ready, then has written the file
        shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        // The synthesis result is set before init is delivered, so the synthesis the editor starts
        // on init completes with that result.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("Hello", shadowOf(tts).lastSynthesizeToFileText)
        // Drains the main looper so the editor handles the finished file before export.
        shadowOf(Looper.getMainLooper()).idle()
        val voice = shadowOf(tts).lastSynthesizeToFile.path
        val lines = phone.exportLines()
        // The caption also carries the left alignment, the flower colors and its binding to scene
        // 0.
        assertTrue(lines.toString(), lines.contains("caption \"Hello\" at 1.000-4.000 color #FFFFD700 outline #FF8B4513 0.0 align 0,0 on scene 0"))
        assertTrue(lines.contains("music $voice at 1.000-4.000 volume 100"))
    }

    /**
     * Unified volume copies one clip's mix factor onto every clip, and a freeze frame inserts a
     * still picture and pushes the rest of the timeline back.
     */
    @Test
    fun unifiedVolumeAndAFrozenFrameReachTheExport() {
        val a = video("a.mp4", 5)
        val b = video("b.mp4", 3)
        val phone = openEditor(host, a, b)
        // Clip a gets mix factor 40. After the unified dialog's option, clip b must also export
        // with volume 40.
        phone.mSceneList[0].allMedia[0].mixFactor = 40
        tapMenu(phone, R.string.edit_menu_unified)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_2).performClick()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        phone.seekTo(2000)
        // Freezing at 2 s in the 5 s clip a splits it. The still picture takes 2 to 5 s, the rest
        // of a (2 to 5 s of its source) moves to 5 to 8 s, and the 3 s clip b moves to 8 to 11 s.
        tapMenu(phone, R.string.edit_menu_freeze)
        val lines = phone.exportLines()
        // The frozen frame is exported as a png clip whose name matches freeze_ followed by
        // digits.
        assertTrue(lines.toString(), lines[2].matches(Regex("clip .*/freeze_\\d+\\.png trim 0.000-3.000 speed 1.00 at 2.000-5.000 .*")))
        assertEquals("clip $a trim 2.000-5.000 speed 1.00 at 5.000-8.000 angle 0 show angle 0 flip FLIP_TYPE_NONE crop none volume 40", lines[3])
        assertTrue(lines[4].startsWith("clip $b ") && lines[4].endsWith(" at 8.000-11.000 angle 0 show angle 0 flip FLIP_TYPE_NONE crop none volume 40"))
    }

    /**
     * An entry animation picked from a server category for the selected sticker appears in that
     * sticker's export line.
     */
    @Test
    fun inAnimationOfTheSelectedStickerPickedFromItsCategoryReachesTheExport() {
        val server = ResourceServer.start(0)
        val config = com.dalrivio.api.BaseSdkEntry.getSdkService().uiConfig
        try {
            val zip = java.io.ByteArrayOutputStream()
            // The downloaded item is a zip holding one anim.json entry with an empty JSON object.
            ZipOutputStream(zip).use { it.putNextEntry(ZipEntry("anim.json")); it.write("{}".toByteArray()) }
            server.addCategory("animate", JSONObject().put("id", "1").put("name", "In"))
            server.addItem("animate", "1", JSONObject().put("id", "f1").put("name", "Fly").put("cover", "")
                .put("file", server.putFile("fly.zip", zip.toByteArray())))
            config.mResTypeUrl = server.typeUrl()
            config.effectUrl = server.dataUrl()
            val phone = openEditor(host, video("a.mp4", 5))
            val sticker = StickerInfo().apply { setTimelineRange(0, 2000) }
            phone.mEditDataHandler.stickerList.add(sticker)
            phone.freshDataGroup()
            phone.select(0)
            tapMenu(phone, R.string.edit_menu_anim_in)
            val panel = phone.panel()!!
            // Lazy because the page fragment does not exist yet; the lookup first runs inside
            // waitFor, after the fragment list is non-empty.
            val items = lazy { panel.childFragmentManager.fragments.filterIsInstance<EditDataPageAdapter.Page>().single().requireView() as RecyclerView }
            waitFor { panel.childFragmentManager.fragments.isNotEmpty() && items.value.childCount == 1 }
            items.value.getChildAt(0).performClick()
            // Picking the item is finished only when the sticker's entry animation slot is set.
            waitFor { sticker.anims[StickerInfo.ANIM_IN] != null }
            // The three animation slots export in order, entry first. Only entry is set, so the
            // other two print as null.
            assertTrue(phone.exportLines().contains("sticker at 0.000-2.000 flip FLIP_TYPE_NONE anim [${sticker.anims[0]}, null, null]"))
        } finally {
            // Uses the config captured at the start, so the same object that was changed is reset.
            server.stop()
            config.mResTypeUrl = null
            config.effectUrl = null
        }
    }

    /**
     * Each button for a clip, a pip, a music item and an area opens its own panel or starts its
     * own activity, with the matching item selected.
     */
    @Test
    fun eachClipPipMusicAndAreaButtonOpensItsPanelOnTheSelectedItem() {
        val phone = openEditor(host, video("a.mp4", 4))
        // Taps a label and returns the simple class name of the panel fragment, or null when the
        // container is empty.
        fun panel(label: Int): Any? {
            tapMenu(phone, label)
            return phone.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment)?.javaClass?.simpleName
        }
        phone.setIndex(0)
        phone.onClickEdit(false)
        // With scene 0 selected, each label's fragment is compared by name. The two canvas labels
        // open the same fragment class.
        val scene = listOf(R.string.edit_menu_adjust, R.string.pa_shake, R.string.pa_blurry, R.string.pa_duration,
            R.string.speed_curve_title, R.string.pa_canvas_style, R.string.pa_canvas_blurry, R.string.edit_menu_new_doodle,
            R.string.pd_osd_blur).map { panel(it) }
        assertEquals(listOf("ToningFragment", "ShakeFragment", "BlurryFragment", "PictureDurationFragment",
            "SpeedCurveFragment", "CanvasFragment", "CanvasFragment", "DoodleNewFragment", "OSDFragment"), scene)
        tapMenu(phone, R.string.pd_watermark)
        tapMenu(phone, R.string.edit_menu_watermark_add)
        // Add and replace watermark both start an activity with the same request code.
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
        // Tapping the music bar sets edit mode 4, and the blur area's bar sets mode 9. The test
        // only pins these values.
        assertEquals(4, phone.mEditDataHandler.editMode)
        assertEquals("KadianFragment", panel(R.string.kadian_title))
        // The blur area added earlier through the scene menu appears as the third bar with this
        // label.
        assertEquals("模糊 1", (bars.getChildAt(2) as android.widget.TextView).text.toString())
        bars.getChildAt(2).performClick()
        assertEquals(9, phone.mEditDataHandler.editMode)
        assertEquals("TrackFragment", panel(R.string.pd_track))
    }

    /**
     * Color keying reads the pixel under a tap on the preview. This must also hold after the scene
     * is turned on the crop screen and through the menu, and for a turned, mirrored pip.
     */
    @Test
    fun tapOnThePreviewKeysTheColourUnderItOfTheSceneTurnedOnTheCropScreenAndByTheMenuAndOfTheTurnedPipBothMirrored() {
        // a picture: red left half, blue right half
        val picture = java.io.File(host.cacheDir, "rb.png")
        // A 40 by 20 picture. Each pixel's index modulo 40 is its column, so columns 0 to 19 are
        // red and 20 to 39 are blue; index 45 is row 1, column 5, which is red.
        val bitmap = Bitmap.createBitmap(IntArray(800) { if (it % 40 < 20) Color.RED else Color.BLUE }, 40, 20, Bitmap.Config.ARGB_8888)
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val phone = openEditor(host, picture.path)
        // Turns preview fractions into window coordinates and sends a down and an up through the
        // decor view, so the touch goes through normal dispatch.
        fun tap(x: Float, y: Float) {
            shadowOf(Looper.getMainLooper()).idle()
            val player = phone.mVirtualVideoView
            val at = IntArray(2).also { player.getLocationInWindow(it) }
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                phone.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x * player.width, at[1] + y * player.height, 0))
            }
        }
        // The keying panel prints the picked color as R, G and B values in this text view.
        fun colour() = phone.findViewById<android.widget.TextView>(R.id.tv_color).text.toString()
        phone.setIndex(0)
        phone.onClickEdit(false)
        tapMenu(phone, R.string.edit_menu_cutout)
        // A quarter of the way across lies in the red left half.
        tap(0.25f, 0.5f)
        assertEquals("R 255 G 0 B 0", colour())
        phone.findViewById<View>(R.id.btnSure).performClick()
        // turned a quarter (anticlockwise) on the 裁剪 screen, it stands in the middle quarter of the frame, its blue half on top; a tap on the bar beside it keys nothing
        cropOnItsScreen(phone, R.id.btnRotate)
        tapMenu(phone, R.string.edit_menu_cutout)
        val before = colour()
        // The tap at x 0.2 lies beside the turned picture, so the color shown before must be
        // unchanged.
        tap(0.2f, 0.25f)
        assertEquals(before, colour())
        tap(0.5f, 0.25f)
        assertEquals("R 0 G 0 B 255", colour())
        phone.findViewById<View>(R.id.btnSure).performClick()
        // a second quarter by the menu's 旋转 sets it upside down across the frame, blue on the left; 镜像 then puts red there
        tapMenu(phone, R.string.edit_menu_rotate)
        tapMenu(phone, R.string.edit_menu_mirror)
        tapMenu(phone, R.string.edit_menu_cutout)
        tap(0.25f, 0.5f)
        assertEquals("R 255 G 0 B 0", colour())
        phone.findViewById<View>(R.id.btnSure).performClick()
        // the pip sits in the preview's left half, turned a quarter (blue on top) and mirrored left to right, which keeps blue on top
        selectPip(phone, CollageInfo(MediaObject(picture.path).apply {
            setTimelineRange(0f, 2f); showRectF = RectF(0f, 0.25f, 0.5f, 0.75f) }, null, null))
        tapMenu(phone, R.string.edit_menu_rotate)
        tapMenu(phone, R.string.edit_menu_mirror)
        tapMenu(phone, R.string.edit_menu_cutout)
        // The pip covers x 0 to 0.5 and y 0.25 to 0.75. y 0.4 lies at (0.4-0.25)/0.5 = 0.3 of its
        // height, in the blue upper part.
        tap(0.25f, 0.4f)
        val lines = phone.exportLines().drop(1)
        // After the first line is dropped, the scene's line must carry the red key and the pip's
        // line the blue key.
        assertTrue(lines.toString(), lines[0].contains(" key ffff0000") && lines[1].contains(" key ff0000ff"))
    }

    /** Fingers on the editor's preview at (x, y), 0..1 of it, as the window hands them on. */
    private fun EditActivity.touch(action: Int, vararg at: Pair<Float, Float>) {
        // The preview's position in the window, used to turn each fraction into a window
        // coordinate.
        val loc = IntArray(2).also { mVirtualVideoView.getLocationInWindow(it) }
        // One pointer per given point, with ids 0 up to the count minus one, all finger tool type.
        val ids = Array(at.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(at.size) { MotionEvent.PointerCoords().apply {
            x = loc[0] + at[it].first * mVirtualVideoView.width; y = loc[1] + at[it].second * mVirtualVideoView.height } }
        // Sent through the decor view, so the preview gets the multi-pointer event through normal
        // dispatch.
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.size, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    /** A finger drags the frame from [from] to [to]; a second finger beside it, then both pinch it to [scale]. */
    private fun EditActivity.dragFrame(from: Pair<Float, Float>, to: Pair<Float, Float>, scale: Float) {
        // Idles the main looper so the preview is laid out before its position and size are used.
        shadowOf(Looper.getMainLooper()).idle()
        val (x, y) = to
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        // Both fingers are pinched toward x+0.05, the midpoint of the two. For example, with x 0.2
        // and scale 0.5 they end at 0.225 and 0.275, 0.05 apart instead of 0.1.
        val pinched = arrayOf(x + 0.05f - 0.05f * scale to y, x + 0.05f + 0.05f * scale to y)
        touch(MotionEvent.ACTION_DOWN, from)
        touch(MotionEvent.ACTION_MOVE, to)
        // Or-ing in 1 shl ACTION_POINTER_INDEX_SHIFT marks the pointer going down or up as index
        // 1, the second finger.
        touch(MotionEvent.ACTION_POINTER_DOWN or second, to, x + 0.1f to y)
        touch(MotionEvent.ACTION_MOVE, *pinched)
        touch(MotionEvent.ACTION_POINTER_UP or second, *pinched)
        // The last finger lifts at the first pinched point, which ends the gesture.
        touch(MotionEvent.ACTION_UP, pinched[0])
    }

    /**
     * Dragging and pinching the frame on the selected clip, pip and mosaic sets their show
     * rectangles in the export and in the reopened draft.
     */
    @Test
    fun frameOnTheSelectedClipPipAndMosaicMovesAndSizesItForThePreviewExportAndReopenedDraft() {
        val phone = openEditor(host, video("place.mp4", 4))
        tapMenu(phone, R.string.pd_osd_mosaic)
        // The mosaic is expected at 0.1 to 0.3, a side of 0.2 around 0.2. The clip is expected at
        // 0 to 0.5 and the pip at 0.5 to 1.
        phone.dragFrame(0.5f to 0.5f, 0.2f to 0.2f, 0.5f)
        phone.findViewById<View>(R.id.btnSure).performClick()
        phone.thumbNailListener().onScene(0)
        phone.dragFrame(0.5f to 0.5f, 0.25f to 0.25f, 0.5f)
        selectPip(phone, CollageInfo(MediaObject(video("placed.mp4", 2)).apply { setTimelineRange(0f, 2f) }, null, null))
        phone.dragFrame(0.5f to 0.5f, 0.75f to 0.75f, 0.5f)
        // Pulls every number from the text, exponent forms included, and checks them in order
        // against left, top, right and bottom within 0.01.
        fun near(rect: String, l: Float, t: Float, r: Float, b: Float) = Regex("-?[\\d.]+(E-?\\d+)?").findAll(rect).map { it.value.toFloat() }
            .zip(sequenceOf(l, t, r, b)).all { (a, e) -> Math.abs(a - e) < 0.01f }
        val lines = phone.exportLines()
        // The clip's line is read after " place ", and so is the first pip line. The mosaic line
        // is read after "mosaic ".
        assertTrue(lines.toString(), near(lines[1].substringAfter(" place "), 0f, 0f, 0.5f, 0.5f)
                && near(lines.first { it.startsWith("pip") }.substringAfter(" place "), 0.5f, 0.5f, 1f, 1f)
                && near(lines.first { it.startsWith("mosaic") }.substringAfter("mosaic "), 0.1f, 0.1f, 0.3f, 0.3f))
        // The same rectangles must be restored from the draft into the scene media, the collage
        // media and the mosaic list.
        val reopened = reopenDraft(host)
        assertTrue(near(reopened.mSceneList[0].allMedia[0].showRectF.toShortString(), 0f, 0f, 0.5f, 0.5f)
                && near(reopened.mEditDataHandler.collageList[0].mediaObject.showRectF.toShortString(), 0.5f, 0.5f, 1f, 1f)
                && near(reopened.mEditDataHandler.moList[0].showRectF.toShortString(), 0.1f, 0.1f, 0.3f, 0.3f))
    }
}
