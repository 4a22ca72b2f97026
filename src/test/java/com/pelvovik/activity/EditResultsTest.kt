/*
 * Drives EditActivity and PadEditActivity under Robolectric as a user would: menu buttons found by
 * label, panels confirmed with btnSure, activity results fed back through the shadow, and seek
 * bars moved through their listeners. Each test then checks the edit data, the preview's lines,
 * the lines of the export file or a reopened draft, so one edit is followed into every place it
 * must reach. An export file holds a summary line ending in the total length, then one clip line
 * per scene, then layer lines. Resource panels read categories and items from resourceStandIn.
 */
package com.pelvovik.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import android.view.Gravity
import com.alvaza.models.DewatermarkObject
import com.alvaza.models.FlipType
import com.alvaza.models.MediaObject
import com.alvaza.models.MediaType
import com.alvaza.models.Particle
import com.alvaza.models.VisualFilterConfig
import com.alvaza.models.Watermark
import com.dalrivio.publik.utils.IMediaParamImp
import com.pelvovik.R
import com.pelvovik.api.SdkEntry
import com.pelvovik.fragment.edit.CutoutFragment
import com.pelvovik.utils.PathUtils
import com.dalrivio.publik.adapter.CheckedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selledex.tigerRecorder.resourceStandIn
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import org.json.JSONObject
import com.pelvovik.handler.ExportHandler
import com.pelvovik.model.AudioInfo
import com.pelvovik.model.CollageInfo
import com.pelvovik.model.ExtSceneParam
import com.pelvovik.model.FilterInfo
import com.pelvovik.model.MOInfo
import com.pelvovik.model.SoundInfo
import com.pelvovik.model.VideoOb
import com.pelvovik.model.doodle.DoodleInfo
import com.pelvovik.model.template.ReplaceMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditResultsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh launcher activity whose
     * shadow records the editors it starts.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Two scenes and one layer of each kind; the preview and the export must both produce the same
     * expected layer list, in this order.
     */
    @Test
    fun exportAndPreviewHoldTheTrimmedClipsAndTheLayers() {
        val a = video("a.mp4", 7)
        val b = video("b.mp4", 2)
        val editor = openEditor(host, a, b)
        // Trimming a to 1.5-5.2 s leaves 3.7 s, so b follows at 3.7 and ends at 5.7, the total the
        // summary line must end with.
        editor.mSceneList[0].allMedia[0].setTimeRange(1.5f, 5.2f)
        val data = editor.mEditDataHandler
        val pipPath = video("p.mp4", 3)
        // Pip and particle ranges take seconds as floats, while the filter and mosaic ranges below
        // take milliseconds as ints; all of them come out in seconds. The pip's 3 s file sits at
        // 1-4 s, so its trim is 0-3.
        data.addCollage(CollageInfo(MediaObject(pipPath).apply { setTimelineRange(1f, 4f) }, null, null), false)
        val music = video("m.mp3", 8)
        // mixFactor 50 comes out as volume 50; the music keeps its own 8 s span although the video
        // is 5.7 s long.
        data.updateMusic(SoundInfo(music, "m").apply { mixFactor = 50 }, false)
        // 500 and 1500 ms give the voice line's 0.500-1.500; with no mix factor set it reads
        // volume 100.
        data.addAudio(AudioInfo(1, "/voice.wav").apply { setStartRecordTime(500); setEndRecordTime(1500) })
        val mark = File(host.cacheDir, "w.png")
        mark.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The gravity is written as one combined integer, so the expected line builds it with the
        // same or.
        data.watermark = Watermark(mark.path, Gravity.TOP or Gravity.END)
        data.filterList.add(FilterInfo().apply {
            lookup = VisualFilterConfig("/lut.png"); mediaParamImp = IMediaParamImp().apply { brightness = 0.3f }
            setTimelineRange(0, 2000) })
        data.addDoodle(DoodleInfo(), false)
        // Only the style and span are set, so the area and strength in the expected line come from
        // MOInfo itself.
        data.moList.add(MOInfo().apply { styleId = DewatermarkObject.Type.mosaic.ordinal; setTimelineRange(1000, 2000) })
        data.addParticle(Particle("/snow.json").apply { setTimelineRange(0.5f, 1.5f) }, false)
        val layers = listOf(
            "pip $pipPath trim 0.000-3.000 speed 1.00 at 1.000-4.000 angle 0 show angle 0 flip FLIP_TYPE_NONE crop none alpha 1.00",
            "music $music at 0.000-8.000 volume 50",
            "music /voice.wav at 0.500-1.500 volume 100",
            "watermark ${mark.path} gravity ${Gravity.TOP or Gravity.END}",
            "doodle 0x0",
            "filter /lut.png 1=0.30 at 0.000-2.000",
            "mosaic [0.3,0.3][0.7,0.7] strength 0.50 at 1.000-2.000",
            "particle /snow.json at 0.500-1.500")

        // the preview gets the same layers
        editor.onRefresh(false)
        // The preview is compared only after onRefresh(false) has rebuilt it from the edit data.
        assertEquals(layers, previewLines(editor))

        // Export finishes the editor and puts the path of the written file in its result intent.
        editor.findViewById<android.view.View>(R.id.btnExport)!!.performClick()
        waitFor { editor.isFinishing }
        val lines = File(shadowOf(editor).resultIntent.getStringExtra(ExportHandler.EXTRA_EXPORT_PATH)!!).readLines()
        // The line itself is the failure message, so a wrong total shows the whole summary.
        assertTrue(lines[0], lines[0].endsWith(", 5.700 s"))
        assertEquals("clip $a trim 1.500-5.200 speed 1.00 at 0.000-3.700 angle 0 show angle 0 flip FLIP_TYPE_NONE crop none", lines[1])
        assertEquals("clip $b trim 0.000-2.000 speed 1.00 at 3.700-5.700 angle 0 show angle 0 flip FLIP_TYPE_NONE crop none", lines[2])
        assertEquals(layers, lines.drop(3))
    }

    /**
     * Finds the menu bar child whose label equals the given string resource. Each child checked
     * before the match is cast to Button, and first throws if no label matches, failing the test
     * rather than tapping a wrong button.
     */
    private fun EditActivity.menuButton(text: Int): android.view.View {
        val bar = findViewById<android.view.ViewGroup>(R.id.ll_edit_menu)!!
        return (0 until bar.childCount).map { bar.getChildAt(it) }.first { (it as Button).text == getString(text) }
    }

    @Test
    fun phoneMenuBarMutesTheSelectedSceneOrPictureInPicture() {
        val editor = openEditor(host, video("a.mp4", 4), video("b.mp4", 3))
        // The phone layout shows the scrolling menu bar whose buttons menuButton searches.
        assertEquals(android.view.View.VISIBLE, editor.findViewById<android.view.View>(R.id.hsv_edit_menu)!!.visibility)
        // setIndex plus onClickEdit(false) selects scene 1, the clip the mute button must act on.
        editor.setIndex(1)
        editor.onClickEdit(false)
        val clip = editor.mSceneList[1].allMedia[0]
        editor.menuButton(R.string.edit_menu_mute_clip).performClick()
        // Mute sets only the selected clip's mix factor to 0; scene 0 keeps 100, and a second tap
        // restores 100.
        assertEquals(0, clip.mixFactor)
        assertEquals(100, editor.mSceneList[0].allMedia[0].mixFactor)
        editor.menuButton(R.string.edit_menu_mute_clip).performClick()
        assertEquals(100, clip.mixFactor)

        val pip = CollageInfo(MediaObject(video("p.mp4", 2)).apply { setTimelineRange(1f, 3f) }, null, null)
        // Once a pip is selected, mute acts on its media object and leaves the scene clip at 100.
        selectPip(editor, pip)
        editor.menuButton(R.string.edit_menu_mute_clip).performClick()
        assertEquals(0, pip.mediaObject.mixFactor)
        assertEquals(100, clip.mixFactor)
    }

    @Test
    fun cropReplaceAndTextPictureResultsReachTheirClip() {
        val editor = openEditor(host, video("a.mp4", 4), video("b.mp4", 3))
        editor.setIndex(0)
        editor.onClickEdit(false)
        editor.menuButton(R.string.edit_menu_crop).performClick()
        val crop = shadowOf(editor).nextStartedActivityForResult
        // Each tool starts its own screen for a result; receiveResult matches the intent back to
        // this request code, so the code is pinned.
        assertEquals(610, crop.requestCode)
        // The crop screen is built from the started intent, and its result intent is handed back
        // to the editor unchanged.
        val screen = Robolectric.buildActivity(CropRotateMirrorActivity::class.java, crop.intent).setup().get()
        screen.findViewById<android.view.View>(R.id.btnRotate)!!.performClick()
        screen.findViewById<android.view.View>(R.id.btnMirror)!!.performClick()
        screen.findViewById<android.view.View>(R.id.rb1x1)!!.performClick()
        screen.findViewById<android.view.View>(R.id.btnSure)!!.performClick()
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        val clip = editor.mSceneList[0].allMedia[0]
        // Rotate turns the clip angle to 90 while the show angle stays 0; mirror sets a horizontal
        // flip.
        assertEquals(listOf(90, 0), listOf(clip.angle, clip.showAngle))
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, clip.flipType)
        // The 1:1 ratio gives a square: 500 - 140 = 360 wide and 360 - 0 = 360 high.
        assertEquals(RectF(140f, 0f, 500f, 360f), clip.clipRectF)

        val pip = CollageInfo(MediaObject(video("p.mp4", 5)).apply { setTimelineRange(1f, 6f) }, null, null)
        selectPip(editor, pip)
        editor.menuButton(R.string.edit_menu_replace).performClick()
        val replace = shadowOf(editor).nextStartedActivityForResult
        assertEquals(611, replace.requestCode)
        val other = video("r.mp4", 9)
        shadowOf(editor).receiveResult(replace.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST, arrayListOf(ReplaceMedia(other, 0))))
        val replaced = editor.mEditDataHandler.collageList.single().mediaObject
        // The 9 s replacement is cut to the old pip's 5 s, so trim 0-5 and timeline 1-6 are kept.
        assertEquals(listOf(other, "0.0-5.0", "1.0-6.0"), listOf(replaced.mediaPath,
            "${replaced.trimStart}-${replaced.trimEnd}", "${replaced.timelineFrom}-${replaced.timelineTo}"))

        editor.resetHome() // no scene tapped: the text picture goes to the play position's scene
        // The scenes run 0-4 s and 4-7 s, so 5000 ms lies in scene 1, where the text picture
        // lands.
        editor.seekTo(5000)
        editor.menuButton(R.string.edit_menu_text_pic).performClick()
        val text = shadowOf(editor).nextStartedActivityForResult
        assertEquals(608, text.requestCode)
        shadowOf(editor).receiveResult(text.intent, Activity.RESULT_OK, Intent().putExtra(ExtPhotoActivity.EXTRA_TEXT, "Hello"))
        val picture = editor.mSceneList[1].allMedia[0]
        assertEquals(MediaType.MEDIA_IMAGE_TYPE, picture.mediaType)
        // The picture takes scene 1's 3 s, so the total stays 4 + 3 = 7 s.
        assertEquals(3f, picture.duration, 0.001f)
        // The VideoOb tag marks the clip as a text picture and keeps its text for later editing.
        assertEquals(listOf(1, "Hello"), (picture.tag as VideoOb).let { listOf(it.isExtPic, it.extpic) })
        assertEquals(7f, editor.mVirtualVideo.duration, 0.001f)
    }

    @Test
    fun musicTakenFromAVideoGetsItsBarAndItsFadeReachesTheExport() {
        val editor = openEditor(host, video("a.mp4", 6))
        // The 4 s video chosen in the picker becomes a music bar.
        editor.onExtractMusic()
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(616, pick.requestCode)
        val sound = video("s.mp4", 4)
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST, arrayListOf(ReplaceMedia(sound, 0))))
        // Tapping the first bar selects that music; the edit mode check confirms the selection
        // before the fade panel opens.
        editor.mDataGroupView.getChildAt(0).performClick()
        assertEquals(4, editor.mEditDataHandler.editMode)
        editor.menuButton(R.string.edit_menu_dilute).performClick()
        val bar = editor.findViewById<android.widget.SeekBar>(R.id.sb_volume_in)!!
        val drag = shadowOf(bar).onSeekBarChangeListener
        // Start, change with fromUser true, then stop is the sequence a finger drag makes;
        // progress 50 on the fade-in bar is expected to export as fade in 2.00.
        drag.onStartTrackingTouch(bar)
        drag.onProgressChanged(bar, 50, true)
        drag.onStopTrackingTouch(bar)
        editor.findViewById<android.view.View>(R.id.btnExport)!!.performClick()
        waitFor { editor.isFinishing }
        val lines = File(shadowOf(editor).resultIntent.getStringExtra(ExportHandler.EXTRA_EXPORT_PATH)!!).readLines()
        // Neither trimmed nor sped up, the 4 s sound keeps 0.000-4.000 and volume 100.
        assertTrue(lines.toString(), lines.contains("music $sound at 0.000-4.000 volume 100 fade in 2.00 out 0.00"))
    }

    @Test
    fun separatedSoundOfALaterSceneLiesUnderItOnItsBarInThePreviewAndTheExport() {
        // Runs the same steps on a phone editor and then on a tablet editor, each built fresh.
        for (tablet in listOf(false, true)) {
            val b = video("b.mp4", 6)
            val media = arrayListOf(video("a.mp4", 4), b)
            val editor = if (tablet) Robolectric.buildActivity(PadEditActivity::class.java,
                Intent(host, PadEditActivity::class.java).putStringArrayListExtra(EditActivity.EXTRA_MEDIA, media)).setup().get()
                else openEditor(host, *media.toTypedArray())
            // b trimmed to 1-4 s lasts 3 s and follows the 4 s scene a, so it spans 4-7 s on the
            // timeline; its mix factor 30 is expected on the separated sound.
            editor.mSceneList[1].allMedia[0].setTimeRange(1f, 4f)
            editor.mSceneList[1].allMedia[0].mixFactor = 30
            // onRefresh applies the trim to the timeline before the seek to 5000 ms, inside b.
            editor.onRefresh(false)
            editor.seekTo(5000)
            editor.setIndex(1)
            editor.mEditMenuHandler.editMenuListener.audioSeparate()
            val bar = editor.mDataGroupView.getChildAt(0) as android.widget.TextView
            assertEquals(editor.getString(R.string.edit_audio_separate), bar.text)
            bar.performClick()
            // The bar covers b's span in ms, and the sound line keeps b's trim and volume 30.
            assertEquals(listOf(4000, 7000), editor.mDataGroupView.currentData!!.let { listOf(it.timelineStart, it.timelineEnd) })
            val sound = "music $b at 4.000-7.000 volume 30 trim 1.000-4.000"
            assertTrue(previewLines(editor).contains(sound))
            // Once its sound is separated, the clip's own mix factor drops to 0.
            assertEquals(0, editor.mSceneList[1].allMedia[0].mixFactor)
            assertTrue(editor.exportLines().contains(sound))
        }
    }

    @Test
    fun voiceOverRunsFromThePlayPositionForTheTimeRecorded() {
        // Granted before the editor opens, so the record panel can start recording in the test.
        shadowOf(host.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val editor = openEditor(host, video("a.mp4", 6))
        editor.seekTo(1000)
        editor.menuButton(R.string.edit_menu_record).performClick()
        val button = editor.findViewById<android.view.View>(R.id.btn_audio)!!
        // One tap is a down and an up at the same instant, then 400 ms of main-looper time so the
        // button's handlers run.
        fun tap() {
            val t = android.os.SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5f, 5f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
        tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        // Between the two taps the looper clock moves 400 + 2000 = 2400 ms, the length the
        // recording must report, within 2 ms.
        tap()
        val voice = editor.mEditDataHandler.audioList.single()
        // The voice starts at the play position set by seekTo(1000).
        assertEquals(1000, voice.startRecordTime)
        assertEquals(2400.0, (voice.endRecordTime - voice.startRecordTime).toDouble(), 2.0)
    }

    @Test
    fun reopenedDraftKeepsTheTextPictureItsLengthAndTheSceneAngle() {
        val editor = openEditor(host, video("a.mp4", 5))
        editor.setIndex(0)
        editor.onClickEdit(false)
        editor.menuButton(R.string.edit_menu_text_pic).performClick()
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(ExtPhotoActivity.EXTRA_TEXT, "Hello"))
        editor.menuButton(R.string.edit_menu_rotate).performClick()
        // Going back saves the draft and finishes the editor; SdkEntry then lists it first.
        editor.onBackPressed()
        waitFor { editor.isFinishing }

        // Opening draft 0 starts the editor for a result from host, and that intent builds the
        // reopened editor.
        SdkEntry.onEditDraft(host, SdkEntry.getDraftList(host)[0], true, 103)
        val reopened = Robolectric.buildActivity(EditActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        assertEquals(1, (reopened.mSceneList[0].allMedia[0].tag as VideoOb).isExtPic)
        assertTrue(reopened.mSceneList[0].tag is ExtSceneParam)
        // mDuration is in ms: the 5 s clip is still 5000 after the text picture and the rotation.
        assertEquals(5000, reopened.mDuration)
        reopened.setIndex(0)
        reopened.onClickEdit(false)
        reopened.menuButton(R.string.edit_menu_text_pic).performClick()
        // Reopening the text picture hands the saved text back to ExtPhotoActivity.
        assertEquals("Hello", shadowOf(reopened).nextStartedActivityForResult.intent.getStringExtra(ExtPhotoActivity.EXTRA_TEXT))
    }

    @Test
    fun effectPickedFromTheAppsResourceServerReadsOnItsBarAtOnceAndPanelsLeftWithoutAPickOrChangeLeaveNothing() {
        val file = resourceStandIn.putFile("shake.zip", byteArrayOf(1))
        resourceStandIn.addCategory("specialeffects", JSONObject().put("id", "7").put("name", "动感"))
        resourceStandIn.addItem("specialeffects", "7", JSONObject().put("id", "e1").put("name", "抖动").put("file", file))
        RdProSdkStart.init(host).editVideo(video("a.mp4", 4))
        val editor = Robolectric.buildActivity(EditActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val panel = { editor.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment)!! }
        // Each of the four panels is opened and confirmed with nothing picked or changed; none may
        // leave a bar behind.
        for (label in listOf(R.string.edit_menu_effects, R.string.edit_menu_filter, R.string.prompt_adjust, R.string.cover_add_sticker)) {
            editor.menuButton(label).performClick()
            panel().requireView().findViewById<android.view.View>(R.id.btnSure).performClick()
        }
        assertEquals(0, editor.mDataGroupView.childCount)
        editor.menuButton(R.string.edit_menu_effects).performClick()
        // The list belongs to the panel's first child fragment, which may not exist yet, so it is
        // looked up anew on each poll.
        val items = { panel().childFragmentManager.fragments.firstOrNull()?.view as RecyclerView? }
        waitFor { items()?.childCount == 1 }
        items()!!.getChildAt(0).performClick()
        // The panel is confirmed only after the adapter reports row 0 as checked.
        waitFor { (items()!!.adapter as CheckedListAdapter<*>).checked == 0 }
        panel().requireView().findViewById<android.view.View>(R.id.btnSure).performClick()
        // The bar is labelled with the item's name from the resource list.
        assertEquals(listOf("抖动"), (0 until editor.mDataGroupView.childCount).map {
            (editor.mDataGroupView.getChildAt(it) as android.widget.TextView).text.toString() })
        // an adjust item joins with its first change
        editor.menuButton(R.string.prompt_adjust).performClick()
        // Progress 75 is expected to export as a filter line with =0.50 over 0.000-3.000, the same
        // span as the effect.
        editor.drag(R.id.sbToning, 75)
        panel().requireView().findViewById<android.view.View>(R.id.btnSure).performClick()
        val lines = editor.exportLines()
        assertTrue(lines.toString(), lines.contains("effect ${PathUtils.getDownloadPath("specialeffects", file)} at 0.000-3.000"))
        assertEquals(lines.toString(), 1, lines.count { it.startsWith("filter") && "=0.50" in it && it.endsWith(" at 0.000-3.000") })
        // One effect and one filter in the reopened draft show that the empty panels added
        // nothing.
        val data = reopenDraft(host).mEditDataHandler
        assertEquals(listOf(1, 1), listOf(data.effectList.size, data.filterList.size))
    }

    /** An editor with the panel of [label] open on two items of [type] ("slow", "fast") from the app's resource stand-in. */
    private fun panelOfTwo(type: String, category: String, label: Int, seconds: Int = 4): Triple<EditActivity, androidx.fragment.app.Fragment, List<String>> {
        // Both items share one category, so the panel's list is ready when it has exactly two
        // rows; seconds sets the clip length.
        resourceStandIn.addCategory(type, JSONObject().put("id", category).put("name", "风格"))
        val files = listOf("slow", "fast").map { name -> resourceStandIn.putFile("$name.zip", byteArrayOf(1)).also {
            resourceStandIn.addItem(type, category, JSONObject().put("id", name).put("name", name).put("file", it)) } }
        RdProSdkStart.init(host).editVideo(video("a.mp4", seconds))
        val editor = Robolectric.buildActivity(EditActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        editor.menuButton(label).performClick()
        val panel = editor.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment)!!
        waitFor { (panel.childFragmentManager.fragments.firstOrNull()?.view as RecyclerView?)?.childCount == 2 }
        // Returns the paths where PathUtils places each download, which landed polls for.
        return Triple(editor, panel, files.map { PathUtils.getDownloadPath(type, it) })
    }

    /** Taps item [at] of the panel's list. */
    private fun androidx.fragment.app.Fragment.tapItem(at: Int) =
        (childFragmentManager.fragments.first().view as RecyclerView).getChildAt(at).performClick()

    /** Lets the download to [path] land (its delivery waits on the main thread). */
    private fun landed(path: String) {
        // Polls up to 500 x 10 ms, about 5 s, for the file; the extra 100 ms gives the delivery
        // time to post its callback before the main looper is idled.
        repeat(500) { if (!File(path).exists()) Thread.sleep(10) }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun downloadLandingAfterAnotherChoiceOrAfterThePanelClosedChangesNothing() {
        // 滤镜: each download lands after the user's next tap, 无 or 确定
        val (editor, panel, files) = panelOfTwo("filter2", "5", R.string.edit_menu_filter)
        // Item 0 is followed by btnNone and item 1 by btnSure; each download is awaited only after
        // that next tap, so neither may add a filter.
        for ((item, next) in listOf(0 to R.id.btnNone, 1 to R.id.btnSure)) {
            panel.tapItem(item)
            panel.requireView().findViewById<android.view.View>(next).performClick()
            landed(files[item])
        }
        assertEquals(0, editor.mEditDataHandler.filterList.size)
        // 贴纸动画, whose list used to start its own downloads: the slow one is tapped, then the one already here
        val (phone, stickers, anims) = panelOfTwo("animate", "8", R.string.cover_add_sticker)
        // Item 1 is downloaded first; then item 0 and item 1 again are tapped before item 0's
        // download lands.
        stickers.tapItem(1)
        landed(anims[1])
        stickers.tapItem(0)
        stickers.tapItem(1)
        landed(anims[0])
        // The last tap wins: the sticker's in-animation is item 1's path, not that of item 0,
        // which landed later.
        assertEquals(anims[1], phone.mEditDataHandler.stickerList.single().anims[com.pelvovik.model.StickerInfo.ANIM_IN])
    }

    @Test
    fun soundEffectPickedAt4sStartsThereOnItsBarInTheExportAndInTheReopenedDraft() {
        // The clip is 6 s, so the seek to 4 s lies inside it.
        val (editor, panel, files) = panelOfTwo("sound", "6", R.string.edit_menu_sound_effects, 6)
        editor.seekTo(4000)
        panel.tapItem(1)
        landed(files[1])
        // Bar 0 is the new sound; its start, its export line and the reopened draft all give 4 s.
        editor.mDataGroupView.getChildAt(0).performClick()
        assertEquals(4000, editor.mDataGroupView.currentData!!.timelineStart)
        assertTrue(editor.exportLines().any { it.startsWith("music ${files[1]} at 4.000-") })
        assertEquals(4000, reopenDraft(host).mEditDataHandler.musicList.single().start)
    }

    @Test
    fun tappedSceneIsTheOneBlurAndUpsideDownActOnOnPhoneAndTablet() {
        val phone = openEditor(host, video("a.mp4", 3), video("b.mp4", 2))
        // The phone and the tablet take scene taps through different listeners, each told that
        // scene 1 was tapped.
        EditActivityThumbNailListener(phone).onScene(1)
        val pad = Robolectric.buildActivity(PadEditActivity::class.java, Intent(host, PadEditActivity::class.java)
            .putStringArrayListExtra(EditActivity.EXTRA_MEDIA, arrayListOf(video("c.mp4", 3), video("d.mp4", 2)))).setup().get()
        ThumbNailCallback(pad).onScene(1)
        for (editor in listOf(phone, pad)) {
            // the play position stays in scene 1
            editor.menuButton(R.string.pa_blurry).performClick()
            // Blur progress 40 gives 0.4 on scene 1 only; upside down then sets scene 1's show
            // angle to 180 and leaves scene 0 at 0.
            editor.drag(R.id.sb_value, 40)
            editor.menuButton(R.string.edit_menu_upside_down).performClick()
            val clips = editor.mSceneList.map { it.allMedia[0] }
            assertEquals(listOf("0.0 0", "0.4 180"), clips.map { "${it.blur} ${it.showAngle}" })
        }
    }

    @Test
    fun newPictureInPictureAndWatermarkArePreviewedAndKeptInTheDraftAtOnce() {
        val editor = openEditor(host, video("a.mp4", 4))
        val pip = video("p.mp4", 2)
        val mark = File(host.cacheDir, "w.png").apply { writeBytes(ByteArray(8)) }.path
        for ((label, path) in listOf(R.string.edit_menu_pip to pip, R.string.edit_menu_watermark_add to mark)) {
            // The watermark add button sits in the watermark panel, so that panel is opened first.
            if (path == mark) editor.menuButton(R.string.pd_watermark).performClick()
            editor.menuButton(label).performClick()
            shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST, arrayListOf(ReplaceMedia(path, 0))))
        }
        // The pip's 2 s sit at 0-2, the unmoved play position, and both layers reach the preview
        // before anything is saved.
        assertEquals(listOf("pip $pip trim 0.000-2.000 speed 1.00 at 0.000-2.000 angle 0 show angle 0 flip FLIP_TYPE_NONE crop none alpha 1.00",
            "watermark $mark gravity ${Gravity.TOP or Gravity.END}"), previewLines(editor))
        val drafts = com.pelvovik.manager.DraftManager.getInstance()
        // Each call restores the stored draft into a new EditDataHandler, so the poll sees what is
        // in storage rather than what is in the editor.
        val draft = { com.pelvovik.handler.edit.EditDataHandler {}.also { drafts.queryOne(drafts.shortVideoInfoImp.id)?.restoreData(it, emptyList()) } }
        waitFor { draft().let { it.collageList.size == 1 && it.watermark?.path == mark } }
    }

    @Test
    fun transitionPickedOnASceneJoinGetsItsLimitInTheExportAndTheReopenedDraft() {
        val file = resourceStandIn.putFile("fade.glsl", "void main(){}".toByteArray())
        resourceStandIn.addCategory("transition", JSONObject().put("id", "9").put("name", "基础"))
        resourceStandIn.addItem("transition", "9", JSONObject().put("id", "t1").put("name", "淡化").put("file", file))
        RdProSdkStart.init(host)
        val editor = openEditor(host, video("a.mp4", 4), video("b.mp4", 3), video("c.mp4", 3))
        // Join markers are the nail-line children labelled timeline_transition; of the two between
        // three scenes, the second is tapped.
        val joins = (0 until editor.mNailLine.childCount).map { editor.mNailLine.getChildAt(it) }
            .filter { (it as? android.widget.TextView)?.text == editor.getString(R.string.timeline_transition) }
        joins[1].performClick()
        val panel = editor.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment)!!
        val items = { panel.childFragmentManager.fragments.firstOrNull()?.view as RecyclerView? }
        waitFor { items()?.childCount == 1 }
        items()!!.getChildAt(0).performClick()
        // The panel is confirmed only after tapping the item has set scene 1's transition.
        waitFor { editor.mSceneList[1].transition != null }
        panel.requireView().findViewById<android.view.View>(R.id.btnSure).performClick()
        // Waits until the panel is gone and edit mode is back to 0 before exporting.
        waitFor { editor.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment) == null && editor.mEditDataHandler.editMode == 0 }
        assertTrue(editor.exportLines().contains("transition TRANSITION_GLSL 0.75"))
        val transition = reopenDraft(host).mSceneList[1].transition
        val tag = transition.tag as com.pelvovik.model.TransitionTagInfo
        // The draft keeps the category and item ids in the transition's tag, plus its 0.75
        // duration.
        assertEquals(listOf("9", "t1", 0.75f), listOf(tag.sortId, tag.resourceId, transition.duration))
    }

    @Test
    fun blurAndAntiShakePanelsLastOpenedOnAPictureInPictureShowTheSceneTheyOpenOn() {
        val editor = openEditor(host, video("a.mp4", 4))
        val clip = editor.mSceneList[0].allMedia[0].apply { blur = 0.65f; antiShake = 2 }
        // The pip's blur 0.15 differs from the scene's 0.65, so a panel still showing the pip's
        // value fails the check.
        selectPip(editor, CollageInfo(MediaObject(video("p.mp4", 2)).apply { setTimelineRange(1f, 3f); blur = 0.15f }, null, null))
        editor.menuButton(R.string.pa_blurry).performClick()
        editor.menuButton(R.string.pa_shake).performClick()
        editor.setIndex(0)
        editor.onClickEdit(false)
        editor.menuButton(R.string.pa_blurry).performClick()
        // Blur 0.65 reads as progress 65, and anti-shake 2 as the third radio button.
        assertEquals(65, editor.findViewById<android.widget.SeekBar>(R.id.sb_value)!!.progress)
        editor.menuButton(R.string.pa_shake).performClick()
        val levels = editor.findViewById<android.widget.RadioGroup>(R.id.rg_choice)!!
        assertEquals(listOf(2, 2), listOf(levels.indexOfChild(levels.findViewById(levels.checkedRadioButtonId)), clip.antiShake))
    }

    @Test
    fun adjustAndKeyPanelsShowTheClipTheyOpenOnNotTheLastValueSetAlsoInTheReopenedDraft() {
        // Opens adjust and reads its bar, opens the key panel through onCutout and reads its upper
        // bar, then compares both.
        fun EditActivity.shows(toning: Int, upper: Int) {
            menuButton(R.string.edit_menu_adjust).performClick()
            val adjust = findViewById<android.widget.SeekBar>(R.id.sbToning)!!.progress
            mEditMenuHandler.editMenuListener.onCutout()
            assertEquals(listOf(toning, upper), listOf(adjust, findViewById<android.widget.SeekBar>(R.id.sb_degree_upper)!!.progress))
        }
        val editor = openEditor(host, video("a.mp4", 4))
        editor.setIndex(0)
        editor.onClickEdit(false)
        editor.menuButton(R.string.edit_menu_adjust).performClick()
        editor.drag(R.id.sbToning, 75)
        editor.mEditMenuHandler.editMenuListener.onCutout()
        editor.drag(R.id.sb_degree_upper, 80)
        selectPip(editor, CollageInfo(MediaObject(video("p.mp4", 2)).apply { setTimelineRange(1f, 3f) }, null, null))
        // The untouched pip shows 50 and 50, not the scene's 75 and 80.
        editor.shows(50, 50)
        editor.exportLines()
        val reopened = reopenDraft(host)
        reopened.setIndex(0)
        reopened.onClickEdit(false)
        // Reopened, scene 0 shows its own values; bar 0 then selects the pip, which shows the
        // untouched levels again.
        reopened.shows(75, 80)
        reopened.mDataGroupView.getChildAt(0).performClick()
        reopened.shows(50, 50)
    }

    /** Moves a panel's bar as the finger does. */
    private fun EditActivity.drag(id: Int, value: Int) {
        // progress is set first so a listener reading the bar sees the new value; the start,
        // change with fromUser true and stop calls then follow as in a real drag.
        val bar = findViewById<android.widget.SeekBar>(id)!!
        bar.progress = value
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        listener.onProgressChanged(bar, value, true)
        listener.onStopTrackingTouch(bar)
    }

    /** Selects scene 0 and gives it brightness 0.5, anti-shake 2 and blur 0.4 from the menu. */
    private fun EditActivity.lookOfFirstScene() {
        setIndex(0)
        onClickEdit(false)
        menuButton(R.string.edit_menu_adjust).performClick()
        drag(R.id.sbToning, 75)
        menuButton(R.string.pa_shake).performClick()
        // The third radio button is anti-shake level 2.
        findViewById<android.widget.RadioGroup>(R.id.rg_choice)!!.getChildAt(2).performClick()
        menuButton(R.string.pa_blurry).performClick()
        drag(R.id.sb_value, 40)
    }

    @Test
    fun selectedSceneClipsAdjustShakeBlurCurveMirrorsAndBackgroundReachTheExport() {
        val a = video("a.mp4", 4)
        val editor = openEditor(host, a)
        editor.lookOfFirstScene()
        editor.menuButton(R.string.speed_curve_title).performClick()
        // Curve option 3 is expected to halve the speed, so the 4 s clip takes 0.000-8.000 in the
        // export.
        editor.findViewById<android.widget.RadioGroup>(R.id.rg_options)!!.getChildAt(3).performClick()
        editor.menuButton(R.string.mirror_ver).performClick()
        editor.menuButton(R.string.edit_menu_upside_down).performClick()
        editor.menuButton(R.string.pa_canvas_blurry).performClick()
        editor.drag(R.id.sb_value, 30)
        // Canvas blur fills the background from the clip itself, with blur 0.3.
        assertEquals(listOf(a, "0.3"), editor.mSceneList[0].background.let { listOf(it.mediaPath, "${it.blur}") })
        editor.menuButton(R.string.pa_canvas_style).performClick()
        // Style 1 replaces that background with a generated picture whose file name carries the
        // style index and colour; its blur reads 0.00.
        editor.findViewById<android.widget.RadioGroup>(R.id.rg_styles)!!.getChildAt(1).performClick()
        val lines = editor.exportLines()
        assertEquals("clip $a trim 0.000-4.000 speed 0.50 at 0.000-8.000 angle 0 show angle 180 flip FLIP_TYPE_VERTICAL " +
            "crop none filter ${VisualFilterConfig.FILTER_ID_BRIGHTNESS}=0.50 blur 0.40 anti-shake 2", lines[1])
        assertTrue(lines[2], lines[2].matches(Regex("background .*/canvas_style_1_ff000000\\.png blur 0\\.00")))
    }

    @Test
    fun reopenedDraftKeepsTheSceneAndPipLooksAndTheSceneBackgroundOnPhoneAndTablet() {
        val editor = openEditor(host, video("a.mp4", 4))
        editor.lookOfFirstScene()
        editor.menuButton(R.string.pa_canvas_blurry).performClick()
        editor.drag(R.id.sb_value, 30)
        selectPip(editor, CollageInfo(MediaObject(video("p.mp4", 2)).apply { setTimelineRange(1f, 3f) }, null, null))
        editor.menuButton(R.string.edit_menu_mixed_mode).performClick()
        // Blend option 2 and adjust 25 on the pip give blend 2 and -0.50, the mirror of the 0.50
        // that 75 gives.
        editor.findViewById<android.widget.RadioGroup>(R.id.rg_choice)!!.getChildAt(2).performClick()
        editor.menuButton(R.string.edit_menu_adjust).performClick()
        editor.drag(R.id.sbToning, 25)
        // With the summary line dropped, the lines are scene clip, background and pip, in that
        // order.
        val lines = editor.exportLines().drop(1)
        assertTrue(lines.toString(), lines[0].endsWith(" filter 1=0.50 blur 0.40 anti-shake 2") && lines[1].endsWith(" blur 0.30")
            && lines[2].endsWith(" filter 1=-0.50 blend 2 alpha 1.00"))
        assertEquals(lines, reopenDraft(host).exportLines().drop(1))
        // The tablet editor opened on the same draft id must export the same lines.
        val pad = Robolectric.buildActivity(PadEditActivity::class.java, Intent(host, PadEditActivity::class.java)
            .putExtra(EditActivity.EXTRA_DRAFT, SdkEntry.getDraftList(host)[0].id)).setup().get()
        assertEquals(lines, pad.exportLines().drop(1))
    }

    /** Keys out the colour of the selected scene or picture-in-picture and gives it beauty and face values 0.3 and 0.2. */
    private fun EditActivity.keyBeautyAndFace(colour: Int) {
        mEditMenuHandler.editMenuListener.onCutout()
        // The single CutoutFragment takes the key colour directly.
        supportFragmentManager.fragments.filterIsInstance<CutoutFragment>().single().setColor(colour)
        for (label in listOf(R.string.pa_beauty, R.string.pa_face)) {
            menuButton(label).performClick()
            for ((id, value) in listOf(R.id.sb_value1 to 30, R.id.sb_value2 to 20)) {
                // Beauty and face each get 30 and 20 on their first two bars, exported as 0.30 and
                // 0.20; beauty's third value stays 0.00.
                findViewById<android.widget.SeekBar>(id)!!.progress = value
                drag(id, value)
            }
        }
    }

    @Test
    fun reopenedDraftKeepsTheKeyColourBeautyAndFaceOfTheSceneAndPip() {
        val editor = openEditor(host, video("a.mp4", 4))
        editor.setIndex(0)
        editor.onClickEdit(false)
        // Colours are ARGB ints and come out in the export as lowercase hex.
        editor.keyBeautyAndFace(0xFF00FF00.toInt())
        selectPip(editor, CollageInfo(MediaObject(video("p.mp4", 2)).apply { setTimelineRange(1f, 3f) }, null, null))
        editor.keyBeautyAndFace(0xFF0000FF.toInt())
        val lines = editor.exportLines().drop(1)
        assertTrue(lines.toString(), lines[0].endsWith(" key ff00ff00 beauty 0.30/0.20/0.00 face 0.30/0.20")
            && lines[1].endsWith(" key ff0000ff beauty 0.30/0.20/0.00 face 0.30/0.20 alpha 1.00"))
        val reopened = reopenDraft(host)
        reopened.setIndex(0)
        reopened.onClickEdit(false)
        reopened.menuButton(R.string.pa_face).performClick()
        // The face panel's second bar shows the stored 0.2 as 20.
        assertEquals(20, reopened.findViewById<android.widget.SeekBar>(R.id.sb_value2)!!.progress)
        assertEquals(lines, reopened.exportLines().drop(1))
    }

    @Test
    fun reopenedDraftKeepsTheOrderOfTheClipsBeautyAndColourFilters() {
        val editor = openEditor(host, video("a.mp4", 4))
        editor.setIndex(0)
        editor.onClickEdit(false)
        editor.menuButton(R.string.pa_beauty).performClick()
        editor.findViewById<android.widget.SeekBar>(R.id.sb_value1)!!.progress = 30
        editor.drag(R.id.sb_value1, 30)
        editor.menuButton(R.string.edit_menu_adjust).performClick()
        editor.drag(R.id.sbToning, 75)
        // Beauty, set before adjust, must stay before the filter in the clip line, and the
        // reopened draft must give the identical line.
        val clip = editor.exportLines()[1]
        assertTrue(clip, clip.endsWith(" beauty 0.30/0.00/0.00 filter 1=0.50"))
        assertEquals(clip, reopenDraft(host).exportLines()[1])
    }

    @Test
    fun reversedSceneKeepsItsFiltersBlurBlendAntiShakeAndVolume() {
        // The clip's content is a text header stating size and duration; reversing writes a new
        // file, which is awaited through the change of path.
        val v = File(host.cacheDir, "v.mp4").apply { writeText("capture 640x360 duration 3000 ms\n") }.path
        val editor = openEditor(host, v)
        editor.lookOfFirstScene()
        // Blend and volume are set straight on the clip, and the export line must still carry them
        // after the reverse swaps its file.
        editor.mSceneList[0].allMedia[0].apply { blendMode = 2; mixFactor = 40 }
        editor.menuButton(R.string.edit_menu_segment_reverse).performClick()
        waitFor { editor.mSceneList[0].allMedia[0].mediaPath != v }
        val clip = editor.exportLines()[1]
        assertTrue(clip, clip.endsWith(" filter 1=0.50 blur 0.40 blend 2 anti-shake 2 volume 40"))
    }

    @Test
    fun copiedSceneMovesEverythingThatStartsAfterItOnPhoneAndTablet() {
        for (tablet in listOf(false, true)) {
            val media = arrayListOf(video("a.mp4", 3), video("b.mp4", 3))
            val editor = if (tablet) Robolectric.buildActivity(PadEditActivity::class.java,
                Intent(host, PadEditActivity::class.java).putStringArrayListExtra(EditActivity.EXTRA_MEDIA, media)).setup().get()
                else openEditor(host, *media.toTypedArray())
            // Both scenes are 3 s, so the second runs 3-6 s and the items at 4-5 s lie inside it.
            val data = editor.mEditDataHandler
            // each item from 4 s to 5 s, inside the second scene; a text inside the first stays
            data.addCollage(CollageInfo(MediaObject(video("p.mp4", 1)).apply { setTimelineRange(4f, 5f) }, null, null), false)
            data.updateMusic(SoundInfo(video("m.mp3", 1), "m").apply { start = 4000 }, false)
            data.addAudio(AudioInfo(1, "/voice.wav").apply { setStartRecordTime(4000); setEndRecordTime(5000) })
            data.filterList.add(FilterInfo().apply { lookup = VisualFilterConfig("/lut.png"); setTimelineRange(4000, 5000) })
            data.moList.add(MOInfo().apply { styleId = DewatermarkObject.Type.mosaic.ordinal; setTimelineRange(4000, 5000) })
            data.addParticle(Particle("/snow.json").apply { setTimelineRange(4f, 5f) }, false)
            data.wordList.add(com.pelvovik.model.WordInfoExt().apply { captionItem.textContent = "Later"; setTimeline(4000, 5000) })
            data.wordList.add(com.pelvovik.model.WordInfoExt().apply { captionItem.textContent = "First"; setTimeline(1000, 2000) })
            data.addCollage(CollageInfo(MediaObject(video("q.mp4", 1)).apply { setTimelineRange(1.012f, 2.5f) }, null, null), false)
            data.templateList.add(com.pelvovik.model.WordTemplateInfo().apply { caption.setTimelineRange(4f, 5f) })
            data.stickerList.add(com.pelvovik.model.StickerInfo().apply { setTimelineRange(4000, 5000) })
            data.effectList.add(com.alvaza.models.EffectInfo().apply { filePath = "/fx/shake"; setTimelineRange(4f, 5f) })
            data.addDoodle(DoodleInfo().apply { setTimeLine(4f, 5f) }, false)
            editor.setIndex(0)
            // Copying scene 0 inserts another 3 s, so the items after it move from 4-5 s to 7-8 s.
            editor.findViewById<android.view.View>(R.id.btnCopy)!!.performClick()
            // The first four lines are the summary and the three clip lines.
            val lines = editor.exportLines().drop(4)
            // Ten items move: pip, music, voice, filter, mosaic, particle, the later caption,
            // template, sticker and effect; the doodle is checked on the data instead.
            assertEquals(lines.toString(), 10, lines.count { " at 7.000-8.000" in it })
            // The caption and the pip that start inside scene 0 keep their times.
            assertTrue(lines.toString(), lines.any { it.startsWith("caption \"First\" at 1.000-2.000") })
            assertTrue(lines.toString(), lines.any { it.startsWith("pip") && " at 1.012-2.500" in it })
            assertEquals(7f, data.doodleList.single().timeLineStart)
        }
    }

    @Test
    fun reversedSceneLongerPictureAndBlendedPipSwitchedToTheMainTrackReachTheExport() {
        // a clip the phone's reader reads by its header, as its reversed copy is
        val v = File(host.cacheDir, "v.mp4").apply { writeText("capture 640x360 duration 3000 ms\n") }.path
        val picture = { name: String -> File(host.cacheDir, name).apply { outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }.path }
        val pic = picture("pic.png")
        val editor = openEditor(host, v, pic)
        editor.menuButton(R.string.edit_menu_segment_reverse).performClick()
        waitFor { editor.mSceneList[0].allMedia[0].mediaPath != v }
        val reversed = editor.mSceneList[0].allMedia[0].mediaPath
        // 3500 ms lies in the picture scene, which follows the 3 s reversed clip.
        editor.seekTo(3500)
        editor.setIndex(1)
        editor.onClickEdit(false)
        editor.menuButton(R.string.pa_duration).performClick()
        // Duration progress 40 is expected to lengthen the picture to 5 s.
        editor.drag(R.id.sb_value, 40)
        val pip = CollageInfo(MediaObject(picture("q.png")).apply { setTimelineRange(0f, 2f) }, null, null)
        selectPip(editor, pip)
        editor.menuButton(R.string.edit_menu_mixed_mode).performClick()
        editor.findViewById<android.widget.RadioGroup>(R.id.rg_choice)!!.getChildAt(2).performClick()
        editor.menuButton(R.string.prompt_switch_spindle).performClick()
        // Switching to the main track takes the pip out of the collage list.
        assertEquals(0, editor.mEditDataHandler.collageList.size)
        // the pip goes in before the play position's scene (moved inside the pip's span when it was tapped)
        val clips = editor.exportLines().filter { it.startsWith("clip ") }
        assertTrue(clips[0], clips[0].startsWith("clip ${pip.mediaObject.mediaPath} trim 0.000-3.000 speed 1.00 at 0.000-3.000 ")
            && clips[0].endsWith(" blend 2"))
        assertTrue(clips[1], clips[1].startsWith("clip $reversed trim 0.000-3.000 speed 1.00 at 3.000-6.000 "))
        // Pip, reversed clip and picture run 0-3, 3-6 and 6-11 s.
        assertTrue(clips[2], clips[2].startsWith("clip $pic trim 0.000-5.000 speed 1.00 at 6.000-11.000 "))
    }

    @Test
    fun blurAreaItsTrackingMusicCurveAndBeatAndWatermarkReachTheExport() {
        val editor = openEditor(host, video("a.mp4", 6))
        editor.seekTo(1000)
        editor.menuButton(R.string.pd_osd_blur).performClick()
        val song = video("m.mp3", 3)
        editor.mEditDataHandler.updateMusic(SoundInfo(song, "m"), false)
        // freshDataGroup rebuilds the bars so the music added straight to the data gets one.
        editor.freshDataGroup()
        val bars = editor.mDataGroupView
        bars.getChildAt(1).performClick()
        // Bar 1 selects the blur area, checked through the edit mode.
        assertEquals(9, editor.mEditDataHandler.editMode)
        editor.seekTo(2000)
        editor.menuButton(R.string.pd_track).performClick()
        // Tracking starts at the play position, 2 s, which the export shows as track from 2.000.
        editor.findViewById<android.view.View>(R.id.btnStart)!!.performClick()
        bars.getChildAt(0).performClick()
        editor.menuButton(R.string.speed_curve_title).performClick()
        // Bar 0 is the music; curve option 3 halves its speed, stretching the 3 s song to 0-6 s.
        editor.findViewById<android.widget.RadioGroup>(R.id.rg_options)!!.getChildAt(3).performClick()
        editor.menuButton(R.string.kadian_title).performClick()
        // The first button of ll_buttons adds a beat at the play position, so the beat list holds
        // 2000.
        editor.seekTo(2000)
        (editor.findViewById<android.view.ViewGroup>(R.id.ll_buttons)!!.getChildAt(0)).performClick()
        assertEquals(listOf(2000), editor.mEditDataHandler.musicList[0].beatList)
        editor.menuButton(R.string.pd_watermark).performClick()
        editor.menuButton(R.string.edit_menu_watermark_add).performClick()
        val mark = File(host.cacheDir, "w.png").apply { writeBytes(ByteArray(8)) }.path
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST, arrayListOf(ReplaceMedia(mark, 0))))
        val lines = editor.exportLines()
        assertTrue(lines.toString(), lines.containsAll(listOf("music $song at 0.000-6.000 volume 100 speed 0.50",
            "watermark $mark gravity ${Gravity.TOP or Gravity.END}",
            "blur [0.3,0.3][0.7,0.7] strength 0.50 at 1.000-4.000 track from 2.000")))
    }
}
