/*
 * Tests how the pad editor's menu actions behave under Robolectric. Each test builds a
 * PadEditActivity from fake recordings through pad(), then drives it by tapping data bars and menu
 * entries, clicking buttons, or calling PadEditActivityMenuHandleListener directly. It then checks
 * the scene list, the edit mode, which fragment sits in ll_menu_fragment, toasts and started
 * activities. Asynchronous work such as reversing, the cover panel and export is waited for by
 * idling the main looper until a flag is set, either in an inline loop or through the package's
 * waitFor.
 */
package com.pelvovik.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alvaza.models.FlipType
import com.pelvovik.R
import com.pelvovik.model.CollageInfo
import com.pelvovik.model.ExtSceneParam
import com.pelvovik.model.StickerInfo
import com.pelvovik.model.timedata.TimeDataSticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PadMenuActionsTest {
    /**
     * Each length becomes one text file whose only line is a header with the duration in
     * milliseconds, so 3f gives "duration 3000 ms". The files are passed through EXTRA_MEDIA, and
     * setup() takes the activity through create, start and resume so that mSceneList is filled
     * before the test reads it.
     */
    private fun pad(vararg seconds: Float): PadEditActivity {
        val app = RuntimeEnvironment.getApplication()
        // recordings as the capture engine writes them: the phone's reader reads them, and their reversed copies, from the header
        val paths = seconds.mapIndexed { i, s ->
            File(app.cacheDir, "m$i.mp4").apply { writeText("capture 640x360 fps 30 duration ${(s * 1000).toLong()} ms\n") }.path
        }
        val intent = Intent(app, PadEditActivity::class.java).putStringArrayListExtra(EditActivity.EXTRA_MEDIA, ArrayList(paths))
        return Robolectric.buildActivity(PadEditActivity::class.java, intent).setup().get()
    }

    @Test
    fun copyAndDeleteComeBackWhenAClipPanelOrTheTransitionPanelCloses() {
        val pad = pad(3f, 2f)
        ThumbNailCallback(pad).onScene(0)
        val buttons = listOf(R.id.btnCopy, R.id.btnDelete).map { pad.findViewById<android.view.View>(it)!! }
        // Clicks btnSure on whatever fragment currently fills ll_menu_fragment. The !! throws if
        // no panel is open, so call it only after a panel has been opened.
        fun sure() = pad.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment)!!.requireView()
            .findViewById<android.view.View>(R.id.btnSure).performClick()
        // While a clip panel is open, copy and delete must both be disabled. Only after the
        // panel's 确定 do they come back, and the same holds for the transition panel opened below.
        tapMenu(pad, R.string.pa_blurry)
        assertEquals(listOf(false, false), buttons.map { it.isEnabled })
        sure()
        assertEquals(listOf(true, true), buttons.map { it.isEnabled })
        pad.onTransition(0)
        assertEquals(listOf(false, false), buttons.map { it.isEnabled })
        sure()
        assertEquals(listOf(true, true), buttons.map { it.isEnabled })
        // Copying while both buttons are enabled really runs, so the two scenes become three.
        buttons[0].performClick()
        assertEquals(3, pad.mSceneList.size)
    }

    @Test
    fun dataBarTapSelectsInItsModeMusicFeedsFadeMenuCropReplaceAndCoverOpen() {
        val pad = pad(3f, 2f)
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // The picture-in-picture reuses the second clip's file and sits at 0.5 to 2 s on the
        // timeline.
        val pip = com.alvaza.models.MediaObject(pad.mSceneList[1].allMedia[0].mediaPath)
        pip.setTimelineRange(0.5f, 2f)
        pad.mEditDataHandler.addCollage(CollageInfo(pip, null, null), false)
        val song = com.pelvovik.model.SoundInfo(pad.mSceneList[0].allMedia[0].mediaPath, "song")
        pad.mEditDataHandler.updateMusic(song, false)
        pad.freshDataGroup()
        // The bars are ordered picture-in-picture first (mode 5) and music second (mode 4).
        // Tapping the music bar is what makes the fade (dilute) menu entry open
        // AudioDiluteFragment.
        pad.mDataGroupView.getChildAt(0).performClick()
        assertEquals(5, pad.mEditDataHandler.editMode)
        pad.mDataGroupView.getChildAt(1).performClick()
        assertEquals(4, pad.mEditDataHandler.editMode)
        tapMenu(pad, R.string.edit_menu_dilute)
        assertTrue(pad.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment) is com.pelvovik.fragment.edit.AudioDiluteFragment)

        // onCrop reads the selected index, so mIndex must be set first. Crop is expected to start
        // CropRotateMirrorActivity with request 610.
        pad.mIndex = 0
        PadEditActivityMenuHandleListener(pad).onCrop()
        val crop = shadowOf(pad).nextStartedActivityForResult
        assertEquals(610, crop.requestCode)
        assertEquals(CropRotateMirrorActivity::class.java.name, crop.intent.component!!.className)
        // Replace is tried in mode 1. The gallery pick (request 611) carries extra_min_ms 3000,
        // which matches the 3 s length of the clip at index 0.
        pad.mEditDataHandler.editMode = 1
        PadEditActivityMenuHandleListener(pad).onReplace()
        pad.findViewById<android.view.View>(R.id.btnGalleryPick).performClick()
        val pick = shadowOf(pad).nextStartedActivityForResult
        assertEquals(611, pick.requestCode)
        assertEquals(3000, pick.intent.getIntExtra("extra_min_ms", 0))

        pad.findViewById<android.view.View>(R.id.btnCover).performClick()
        // Waits like waitFor but without its final assert. The check of the menu slot below fails
        // instead if the cover panel never arrives.
        val end = System.currentTimeMillis() + 5000
        while (pad.mCoverFragment == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val cover = pad.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment)
        assertTrue(cover is com.pelvovik.fragment.cover.PadCoverFragment)
        // One more idle so that work posted by the new fragment runs before its import button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        cover!!.requireView().findViewById<android.view.View>(R.id.btnImport).performClick()
        val album = shadowOf(pad).nextStartedActivityForResult
        val photo = File(dir, "p.png").path
        // Hands back a file URI as the album's result. The file is never written, because only its
        // path is compared with coverInfo.cover.
        shadowOf(pad).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(File(photo))))
        cover.requireView().findViewById<android.view.View>(R.id.btnSure).performClick()
        assertEquals(photo, pad.mEditDataHandler.coverInfo.cover)
        // Confirming the cover empties the menu slot.
        assertEquals(null, pad.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment))
    }

    /**
     * A mirror before any turn sets a horizontal flip. A quarter turn sets showAngle to 90 and
     * stores an ExtSceneParam on the scene, while the drag view turns the other way, to -90.
     */
    @Test
    fun rotateAndMirrorFollowTheQuarterTurnUnlessLocked() {
        val pad = pad(3f)
        pad.mIndex = 0
        val actions = PadEditActivityMenuHandleListener(pad)
        val media = pad.mSceneList[0].allMedia[0]
        actions.onMirror(true)
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, media.flipType)
        actions.onRotate()
        assertEquals(90, media.showAngle)
        assertTrue(pad.mSceneList[0].tag is ExtSceneParam)
        assertEquals(-90f, pad.mDragMediaView.rotation, 0f)
        // After the quarter turn the same horizontal mirror gives FLIP_TYPE_VERTICAL_HORIZONTAL.
        // With mLockAngle set, rotating leaves the angle at 90 and shows the locking prompt
        // instead.
        actions.onMirror(true)
        assertEquals(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL, media.flipType)
        pad.mDragMediaView.mLockAngle = true
        actions.onRotate()
        assertEquals(90, media.showAngle)
        assertEquals(pad.getString(R.string.locking_angle_prompt), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun horizontalMirrorOfASelectedStickerFlipsOnlyTheSticker() {
        val pad = pad(3f)
        pad.mIndex = 0
        val sticker = StickerInfo()
        // The bar gets id 7 so that setSelectId(7) selects this sticker. The mirror then has to go
        // to the sticker and not to the clip at mIndex.
        pad.mDataGroupView.start(pad.mEditDataHandler, listOf(TimeDataSticker(7, 0, 0, 1000, sticker)))
        pad.mDataGroupView.setSelectId(7)
        PadEditActivityMenuHandleListener(pad).onMirror(true)
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, sticker.flipType)
        assertEquals(FlipType.FLIP_TYPE_NONE, pad.mSceneList[0].allMedia[0].flipType)
    }

    @Test
    fun sceneSwitchedToPictureInPictureKeepsItsSpanAndLaterDataMovesUp() {
        // The scenes lie at 0–2, 2–5 and 5–9 s, with a picture-in-picture later at 6–7 s.
        // Switching index 1 turns its 2–5 s span into a picture-in-picture, and everything after
        // it moves up 3 s: the later one starts at 3000 and the total length becomes 2 + 4 = 6 s.
        val pad = pad(2f, 3f, 4f)
        val later = pad.mSceneList[0].allMedia[0].copy().apply { setTimelineRange(6f, 7f) }
        val laterPip = CollageInfo(later, null, null)
        pad.mEditDataHandler.addCollage(laterPip, false)
        pad.mNailLine.setIndex(1)
        PadEditActivityMenuHandleListener(pad).onSwitch(false)
        assertEquals(2, pad.mSceneList.size)
        val pip = pad.mEditDataHandler.collageList.last()
        assertEquals(listOf(2000, 5000), listOf(pip.start, pip.end))
        assertEquals(3000, laterPip.start)
        assertEquals(6000, pad.mDuration)
    }

    @Test
    fun lastMainSceneCannotBecomePictureInPicture() {
        // With only one main scene the switch is refused, so the scene stays and the error_switch
        // toast is shown.
        val pad = pad(2f)
        pad.mNailLine.setIndex(0)
        PadEditActivityMenuHandleListener(pad).onSwitch(false)
        assertEquals(1, pad.mSceneList.size)
        assertEquals(pad.getString(R.string.error_switch), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun segmentReverseHandsBackTheClipWhenDone() {
        val pad = pad(2f)
        val clip = pad.mSceneList[0].allMedia[0]
        var reversed: Any? = null
        // The callback must receive the same clip object. Afterwards scene 0 must play a file
        // whose path contains "reverse".
        PadEditActivityMenuHandleListener(pad).onSegmentReverse { reversed = it }
        val end = System.currentTimeMillis() + 5000
        while (reversed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(clip, reversed)
        // the reversed file plays in its place
        assertTrue(pad.mSceneList[0].allMedia[0].mediaPath.contains("reverse"))
    }

    @Test
    fun stickerTemplateAndEffectAreSelectedByTheirBarsExportedAndReopened() {
        val pad = pad(4f)
        // A sticker and an effect are added straight to the lists, and a caption template on 1–2 s
        // is added after them. freshDataGroup then lays their bars out as template, sticker and
        // effect.
        pad.mEditDataHandler.stickerList.add(com.pelvovik.model.StickerInfo().apply { setTimelineRange(0, 3000) }) // a picked sticker
        pad.mEditDataHandler.effectList.add(com.alvaza.models.EffectInfo().apply { filePath = "/fx/shake"; setTimelineRange(0f, 3f) }) // a picked effect
        val template = com.pelvovik.model.WordTemplateInfo().apply {
            caption.captionItem.textContent = "Title"; caption.setTimelineRange(1f, 2f) }
        pad.mEditDataHandler.templateList.add(template)
        pad.freshDataGroup()
        val bars = pad.mDataGroupView
        bars.getChildAt(0).performClick()
        // onRole on the selected template ties its caption to scene 0.
        PadEditActivityMenuHandleListener(pad).onRole()
        assertEquals(pad.mSceneList[0], template.caption.applyScene)
        bars.getChildAt(1).performClick()
        tapMenu(pad, R.string.cover_edit)
        assertTrue(pad.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment) is com.pelvovik.fragment.edit.StickerAnimFragment)
        PadEditActivityMenuHandleListener(pad).onMirror(true)
        bars.getChildAt(2).performClick()
        // The effect bar selects mode 6. Its cover_edit entry opens EffectsFragment, while the
        // sticker's opens StickerAnimFragment.
        assertEquals(6, pad.mEditDataHandler.editMode)
        tapMenu(pad, R.string.cover_edit)
        assertTrue(pad.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment) is com.pelvovik.fragment.edit.EffectsFragment)
        pad.findViewById<android.view.View>(R.id.btnExport).performClick()
        waitFor { pad.isFinishing }
        val lines = File(shadowOf(pad).resultIntent.getStringExtra(com.pelvovik.handler.ExportHandler.EXTRA_EXPORT_PATH)!!).readLines()
        // The list is the assert message, so a failure prints every exported line.
        assertTrue(lines.toString(), lines.containsAll(listOf("caption \"Title\" at 1.000-2.000 on scene 0",
            "sticker at 0.000-3.000 flip FLIP_TYPE_HORIZONTAL anim [null, null, null]", "effect /fx/shake at 0.000-3.000")))

        // Reopens from the id of the first draft in the list, passed as EXTRA_DRAFT. The caption,
        // the sticker flip, the effect path and all three bars must come back.
        val draft = com.pelvovik.api.SdkEntry.getDraftList(pad)[0].id
        val reopened = Robolectric.buildActivity(PadEditActivity::class.java,
            Intent(pad, PadEditActivity::class.java).putExtra(EditActivity.EXTRA_DRAFT, draft)).setup().get()
        val data = reopened.mEditDataHandler
        assertEquals("Title", data.templateList.single().caption.captionItem.textContent)
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, data.stickerList.single().flipType)
        assertEquals("/fx/shake", data.effectList.single().filePath)
        assertEquals(3, reopened.mDataGroupView.childCount)
    }
}
