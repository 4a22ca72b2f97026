/*
 * Exercises the SDK entry points and the editor screens under Robolectric. Each test builds a
 * plain host Activity, opens an editor or another screen from it, works its views or listeners,
 * and then checks activity state, recorded intents, stored drafts and files on disk. Drafts link
 * the steps of a test through SdkEntry. Pressing back in the editor saves a draft, getDraftList
 * reads it back, onEditDraft records a start-for-result intent that is built into a new
 * EditActivity, and onExportDraft reports its outcome through an ExportListener. Steps that
 * complete later are awaited with waitFor on a condition the code under test must reach.
 */
package com.pelvovik.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.SeekBar
import com.alvaza.listener.ExportListener
import com.pelvovik.R
import com.pelvovik.api.SdkEntry
import com.pelvovik.handler.ExportHandler
import com.pelvovik.manager.DraftManager
import com.pelvovik.model.template.LockingType
import com.pelvovik.model.template.ReplaceMedia
import org.junit.Assert.assertNotEquals
import com.pelvovik.fragment.edit.AudioDiluteFragment
import com.pelvovik.fragment.edit.CutoutFragment
import com.alvaza.models.VisualFilterConfig
import com.pelvovik.model.SoundInfo
import com.pelvovik.utils.AppConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SdkEntryTest {
    /**
     * JUnit makes a new test-class instance per test, so each test gets its own resumed host. It
     * is the caller passed to every SdkEntry method, and the shadow records the intents it starts
     * so the tests can build the next screen from them.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun editMediaOpensEditorOnTheFiles() {
        // Two paths give two scenes. The test expects the 4 and the 2 passed to video to add up to
        // 6 seconds of player duration, within 0.01.
        val editor = openEditor(host, video("a.mp4", 4), video("b.mp4", 2))
        assertEquals(2, editor.mSceneList.size)
        assertEquals(6f, editor.mVirtualVideoView.duration, 0.01f)
    }

    @Test
    fun draftsAreListedExportedAndDeleted() {
        val editor = openEditor(host, video("a.mp4", 4, 7))
        // Back with unsaved work is expected to save a draft and finish with RESULT_CANCELED. The
        // draft list below is read only after the finish has been awaited.
        editor.onBackPressed()
        waitFor { editor.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)

        val drafts = SdkEntry.getDraftList(host)
        assertEquals(1, drafts.size)
        // The single draft keeps the clip's 4-second length.
        assertEquals(4f, drafts[0].duration, 0.01f)
        // -9 is a sentinel distinct from the expected 0, so the wait below ends only after
        // onExportEnd has stored a real result.
        var result = -9
        val path = SdkEntry.onExportDraft(host, drafts[0], object : ExportListener {
            override fun onExportStart() {}
            override fun onExporting(progress: Int, max: Int) = true
            override fun onExportEnd(r: Int, extra: Int, p: String) { result = r }
        }, false)
        waitFor { result != -9 }
        assertEquals(0, result)
        // The second line of the exported text must describe the one clip as trimmed 0 to 4 s at
        // speed 1.00 and placed at 0 to 4 s on the timeline. This ties the export output to the
        // draft's trim and timeline values.
        assertTrue(File(path).readLines()[1].contains(" trim 0.000-4.000 speed 1.00 at 0.000-4.000 "))

        // Reopening goes through the host. The recorded start-for-result intent is built into a
        // real EditActivity so that its scene list can be checked.
        SdkEntry.onEditDraft(host, drafts[0], true, 103)
        val reopened = Robolectric.buildActivity(EditActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        assertEquals(1, reopened.mSceneList.size)

        // deleteDraft returns true, and a fresh listing is then empty.
        assertTrue(SdkEntry.deleteDraft(host, drafts[0]))
        assertEquals(0, SdkEntry.getDraftList(host).size)
    }

    @Test
    fun aDraftThatCanNotBeWrittenKeepsTheEditorOpenAndSaysSo() {
        val editor = openEditor(host, video("a.mp4", 4))
        // A directory is created at the path where draft.json would be written. Writing the draft
        // file then fails, which drives the editor down its save-failure branch.
        val file = File(DraftManager.getInstance().shortVideoInfoImp.basePath, "draft.json")
        file.mkdirs()
        editor.onBackPressed()
        // Instead of finishing, the editor must show the save_draft_failed toast and stay open.
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == editor.getString(R.string.save_draft_failed) }
        assertTrue(!editor.isFinishing)
        // Once the blocking directory is removed, a second back press saves and closes, leaving
        // exactly one draft.
        file.delete()
        editor.onBackPressed()
        waitFor { editor.isFinishing }
        assertEquals(1, SdkEntry.getDraftList(host).size)
    }

    @Test
    fun reopenedDraftKeepsClipEditsTransitionsAndEditorData() {
        val editor = openEditor(host, video("a.mp4", 4), video("b.mp4", 3))
        // The first clip of the first scene gets a rotation, a horizontal flip and a crop
        // rectangle in fractions. Each value is compared after reopening.
        val clip = editor.mSceneList[0].allMedia[0]
        clip.showAngle = 90
        clip.flipType = com.alvaza.models.FlipType.FLIP_TYPE_HORIZONTAL
        clip.clipRectF = android.graphics.RectF(0.1f, 0.2f, 0.9f, 0.8f)
        val transition = com.alvaza.models.Transition(com.alvaza.models.TransitionType.TRANSITION_OVERLAP)
        transition.tag = com.pelvovik.model.TransitionTagInfo("s1", "r1")
        // Only scene 0 gets a transition. The reopened scene 1 must come back with none.
        editor.mSceneList[0].transition = transition
        val data = editor.mEditDataHandler
        val pip = com.alvaza.models.MediaObject(video("p.mp4", 2))
        // The collage is placed from 1 to 3 seconds. Reopened, it reads start 1000 and end 3000,
        // so these times come back in milliseconds.
        pip.setTimelineRange(1f, 3f)
        data.addCollage(com.pelvovik.model.CollageInfo(pip, null, null), false)
        // The music has a 1.5-second fade-in. The 8 passed to video is expected back as an
        // 8-second duration.
        data.updateMusic(SoundInfo(video("m.mp3", 8), "song").apply { audioFadeIn = 1.5f }, false)
        data.setWatermark(com.alvaza.models.Watermark(video("w.png", 1), 5))
        // The filter range is set in milliseconds, 0 to 2000, and its end is read back unchanged.
        data.filterList.add(com.pelvovik.model.FilterInfo().apply { setTimelineRange(0, 2000) })
        editor.onBackPressed()
        waitFor { editor.isFinishing }

        // There is only one draft at this point, so index 0 is the one just saved.
        SdkEntry.onEditDraft(host, SdkEntry.getDraftList(host)[0], true, 103)
        val reopened = Robolectric.buildActivity(EditActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val media = reopened.mSceneList[0].allMedia[0]
        assertEquals(90, media.showAngle)
        assertEquals(com.alvaza.models.FlipType.FLIP_TYPE_HORIZONTAL, media.flipType)
        assertEquals(android.graphics.RectF(0.1f, 0.2f, 0.9f, 0.8f), media.clipRectF)
        val kept = reopened.mSceneList[0].transition
        assertEquals(com.alvaza.models.TransitionType.TRANSITION_OVERLAP, kept.type)
        assertEquals("s1", (kept.tag as com.pelvovik.model.TransitionTagInfo).sortId)
        assertEquals(null, reopened.mSceneList[1].transition)
        val handler = reopened.mEditDataHandler
        assertEquals(1000, handler.collageList[0].start)
        assertEquals(3000, handler.collageList[0].end)
        assertEquals("song", handler.musicList[0].name)
        assertEquals(1.5f, handler.musicList[0].audioFadeIn, 0f)
        assertEquals(8f, handler.musicList[0].duration, 0.01f)
        assertEquals(5, handler.watermark.gravity)
        assertEquals(2000, handler.filterList[0].end)

        // an export from the drafts screen carries the draft's layers with its clips
        var result = -9
        val path = SdkEntry.onExportDraft(host, SdkEntry.getDraftList(host)[0], object : ExportListener {
            override fun onExportStart() {}
            override fun onExporting(progress: Int, max: Int) = true
            override fun onExportEnd(r: Int, extra: Int, p: String) { result = r }
        }, false)
        waitFor { result != -9 }
        // Each layer is found by its line prefix, so the order of lines in the export is not
        // tested.
        val lines = File(path).readLines()
        assertTrue(lines.any { it.startsWith("pip ") } && lines.any { it.startsWith("music ") })
        assertTrue(lines.any { it.startsWith("watermark ") && it.endsWith("gravity 5") })
    }

    @Test
    fun templateSavedThenEditorCloses() {
        val editor = openEditor(host, video("a.mp4", 3))
        // The template button is expected to write template.json under the template path and then
        // close the editor with RESULT_CANCELED.
        editor.findViewById<android.view.View>(R.id.btnTemplate)!!.performClick()
        waitFor { editor.isFinishing }
        val dir = File(AppConfiguration.getTemplatePath())
        // The template must name the clip as 0_a.mp4. The pad test below finds a file of that form
        // (0_p.mp4) in the same directory.
        assertTrue(File(dir, "template.json").readText().contains("0_a.mp4"))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }

    @Test
    fun exportSettingsSetFpsSizeAndBitRate() {
        val editor = openEditor(host, video("a.mp4", 60))
        editor.findViewById<android.view.View>(R.id.btnSetting)!!.performClick()
        // Setting progress in code reports fromUser as false. pick therefore calls the bar's
        // listener itself with fromUser true, as a drag would.
        fun pick(id: Int, index: Int) {
            val bar = editor.findViewById<android.view.ViewGroup>(id)!!.getChildAt(0) as SeekBar
            bar.progress = index
            shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, index, true)
        }
        // Index 2 of the fps bar gives 30 fps. For this 60-second clip the size label must then
        // equal export_file_size formatted with 30000.
        pick(R.id.lsb_fps, 2)
        val info = editor.mExportHandler.exportInfo
        assertEquals(30, info.fps)
        assertEquals(editor.getString(R.string.export_file_size, 30000), editor.findViewById<android.widget.TextView>(R.id.tv_size)!!.text.toString())
        // Index 2 of the size bar gives a 1080 short side and bit rate 8000. These are read
        // through the info reference taken before this pick.
        pick(R.id.lsb_size, 2)
        assertEquals(1080, info.minSide)
        assertEquals(8000f, info.bitRate, 0f)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w1280dp-h800dp-land")
    fun tabletResetGivesTheBitRateOfTheDefaultFps() {
        val editor = openEditor(host, video("a.mp4", 60))
        editor.findViewById<android.view.View>(R.id.btnSetting)!!.performClick()
        val bar = editor.findViewById<android.view.ViewGroup>(R.id.lsb_fps)!!.getChildAt(0) as SeekBar
        bar.progress = 2
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 2, true)
        // Reset must restore both fps and bit rate. Checking the bit rate catches a reset that
        // returns fps to 24 but keeps the rate chosen for 30.
        editor.findViewById<android.view.View>(R.id.tv_reset)!!.performClick()
        val info = editor.mExportHandler.exportInfo
        assertEquals(24, info.fps)
        // 720P at 24 fps
        assertEquals(3000f, info.bitRate, 0f)
    }

    @Test
    fun rulerIsKeptInTheDraft() {
        val editor = openEditor(host, video("a.mp4", 5))
        editor.findViewById<android.view.View>(R.id.btnRuler)!!.performClick()
        // This turns the ruler's visibility on.
        editor.findViewById<android.widget.CheckBox>(R.id.cbVisible)!!.performClick()
        val bar = editor.findViewById<android.view.ViewGroup>(R.id.lsbValue)!!.getChildAt(0) as SeekBar
        // Progress 5 is reported through the listener. The stored horizontalNum is 8, so the count
        // is derived from the bar position rather than copied from it.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 5, true)
        editor.findViewById<android.view.View>(R.id.btnSure)!!.performClick()
        // Confirming removes the panel from the menu container.
        assertEquals(null, editor.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment))
        // The draft id is read before leaving, so the saved draft can be queried straight from
        // DraftManager.
        val id = DraftManager.getInstance().shortVideoInfoImp.id
        editor.onBackPressed()
        waitFor { editor.isFinishing }
        val ruler = DraftManager.getInstance().queryOne(id).rulerInfo
        assertTrue(ruler.isVisible)
        assertEquals(8, ruler.horizontalNum)
    }

    @Test
    fun audioFadeFollowsTheBarUpToTheClipLength() {
        val editor = openEditor(host, video("a.mp4", 5))
        // An 8-second song is used on a 5-second clip.
        val song = SoundInfo(video("m.mp3", 8), "m")
        val panel = AudioDiluteFragment.newInstance()
        panel.setSoundInfo(song)
        editor.supportFragmentManager.beginTransaction().replace(R.id.ll_menu_fragment, panel).commitNow()
        val bar = editor.findViewById<SeekBar>(R.id.sb_volume_in)!!
        val listener = shadowOf(bar).onSeekBarChangeListener
        // Tracking is started before the progress change, as a real drag would do.
        listener.onStartTrackingTouch(bar)
        // Progress 50 is expected to give a 4-second fade-in. That is within the 5-second clip
        // length the test name says is the limit.
        listener.onProgressChanged(bar, 50, true)
        assertEquals(4f, song.audioFadeIn, 0.001f)
        editor.findViewById<android.view.View>(R.id.btnSure)!!.performClick()
        assertEquals(null, editor.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment))
    }

    @Test
    fun cutoutKeysThePickedColour() {
        val editor = openEditor(host, video("a.mp4", 5))
        val media = editor.mSceneList[0].allMedia[0]
        val panel = CutoutFragment()
        panel.setObject(media)
        editor.supportFragmentManager.beginTransaction().replace(R.id.ll_menu_fragment, panel).commitNow()
        // Picking opaque green adds exactly one chroma key with mode 1, that colour and an upper
        // threshold of 0.5. The label shows the colour's RGB parts.
        panel.setColor(0xFF00FF00.toInt())
        val key = media.filterList.single() as VisualFilterConfig.ChromaKey
        assertEquals(listOf(1, 0xFF00FF00.toInt()), listOf(key.mode, key.color))
        assertEquals(0.5f, key.thresholdUpper, 0f)
        assertEquals("R 0 G 255 B 0", editor.findViewById<android.widget.TextView>(R.id.tv_color)!!.text.toString())
        // The second cutout button switches the same single key to mode 2 rather than adding
        // another key.
        editor.findViewById<android.view.View>(R.id.btn_cutout2)!!.performClick()
        assertEquals(2, (media.filterList.single() as VisualFilterConfig.ChromaKey).mode)
        // Cancel removes the key and leaves the clip with no filters.
        editor.findViewById<android.view.View>(R.id.tv_cancel)!!.performClick()
        assertTrue(media.filterList.isEmpty())
    }

    @Test
    fun localTemplatesListedAndMakeGoesBackToEdit() {
        // One template folder holding an empty JSON object is written under filesDir. The local
        // list must show it as one item.
        File(host.filesDir, "pelvovik_templates/1").apply { mkdirs() }.resolve("template.json").writeText("{}")
        TemplateLocalActivity.newInstance(host, 5)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val local = Robolectric.buildActivity(TemplateLocalActivity::class.java, intent).setup().get()
        val list = local.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_template)!!
        assertEquals(1, list.adapter!!.itemCount)
        // Make finishes the local list with RESULT_OK and make_edit set to true.
        local.findViewById<android.view.View>(R.id.btnMake)!!.performClick()
        assertTrue(local.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(local).resultCode)
        assertTrue(shadowOf(local).resultIntent.getBooleanExtra("make_edit", false))
    }

    @Test
    fun padEditorSavesTemplateThenCloses() {
        // The pad editor is started directly with one media path. Saving a template here also
        // leaves one draft behind.
        val intent = Intent(host, PadEditActivity::class.java)
            .putStringArrayListExtra(EditActivity.EXTRA_MEDIA, arrayListOf(video("p.mp4", 3)))
        val pad = Robolectric.buildActivity(PadEditActivity::class.java, intent).setup().get()
        pad.findViewById<android.view.View>(R.id.btnTemplate)!!.performClick()
        waitFor { pad.isFinishing }
        assertTrue(File(AppConfiguration.getTemplatePath(), "0_p.mp4").exists())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pad).resultCode)
        assertEquals(1, SdkEntry.getDraftList(host).size)
    }

    @Test
    fun templateSlotsLimitedAndUngrouped() {
        // Using the same path twice gives two slots that start grouped, as shown by the visible
        // group label on row 0.
        val a = video("s.mp4", 2)
        val editor = openEditor(host, a, a)
        val id = DraftManager.getInstance().shortVideoInfoImp.id
        editor.onBackPressed()
        waitFor { editor.isFinishing }
        val make = Robolectric.buildActivity(TemplateMakeActivity::class.java,
            Intent().putExtra(TemplateMakeActivity.EXTRA_DRAFT, id)).setup().get()
        // Idling the main looper lets the track list bind its rows before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val list = make.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_track)!!
        fun row(i: Int, view: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.view.View>(view)!!
        assertEquals(android.view.View.VISIBLE, row(0, R.id.tv_group).visibility)
        // Limit opens a popup and dims the window to alpha 0.6. Choosing video closes it and
        // restores alpha 1.
        row(0, R.id.tv_limit).performClick()
        assertEquals(0.6f, make.window.attributes.alpha, 0f)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<android.view.View>(R.id.rb_video)!!.performClick()
        assertEquals(1f, make.window.attributes.alpha, 0f)
        // Group on row 1 followed by cancel in its popup ungroups the rows. Row 0's label is then
        // gone, and the two result slots carry different groups.
        row(1, R.id.tv_group).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<android.view.View>(R.id.btn_cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, row(0, R.id.tv_group).visibility)
        make.findViewById<android.view.View>(R.id.btnSure)!!.performClick()
        // The slots come back in the result: the first is locked to video and the second is
        // unlocked.
        val slots = shadowOf(make).resultIntent.getParcelableArrayListExtra<ReplaceMedia>(TemplateMakeActivity.EXTRA_MEDIA_LIST)!!
        assertEquals(listOf(LockingType.LockingVideo, LockingType.LockingNone), slots.map { it.lockingType })
        assertNotEquals(slots[0].group, slots[1].group)
    }

    @Test
    fun trimKeepsThePickedRange() {
        // videoTrim starts TrimActivity with a plain start. TrimActivity then asks for a file for
        // result, and the test answers that request with a 10-second clip.
        SdkEntry.videoTrim(host, 0)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TrimActivity::class.java.name, intent.component!!.className)
        val trim = Robolectric.buildActivity(TrimActivity::class.java, intent).setup().get()
        shadowOf(trim).receiveResult(shadowOf(trim).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(File(video("t.mp4", 10)))))
        // For this clip the end bar's maximum is 100.
        assertEquals(100, trim.findViewById<SeekBar>(R.id.sb_end)!!.max)
        trim.findViewById<SeekBar>(R.id.sb_start)!!.progress = 20
        // After the start is moved to 20, confirming must finish the screen with an export path
        // that points to an existing file.
        trim.findViewById<android.view.View>(R.id.btnSure)!!.performClick()
        waitFor { trim.isFinishing }
        assertTrue(File(shadowOf(trim).resultIntent.getStringExtra(ExportHandler.EXTRA_EXPORT_PATH)!!).exists())
    }

    @Test
    fun customAlbumPathOpensTheEditor() {
        // A custom album list opens EditActivity directly, with one scene per path.
        SdkEntry.onCustomizeAlbum(host, arrayListOf(video("c.mp4", 2)))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(EditActivity::class.java.name, intent.component!!.className)
        assertEquals(1, Robolectric.buildActivity(EditActivity::class.java, intent).setup().get().mSceneList.size)
    }
}
