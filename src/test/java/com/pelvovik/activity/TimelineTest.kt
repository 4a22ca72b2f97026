/*
 * Tests timeline behaviour on EditActivity and PadEditActivity: reordering scenes, mute, adding an
 * ending, trimming and pad transitions. Each screen is opened with one clip per duration given to
 * open. Collages are placed under scenes by time, so the tests can check that moving a scene
 * carries its layers with it. Results are read from the scene list, the edit data handler, the
 * player position and toasts.
 */
package com.pelvovik.activity

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import com.alvaza.models.Transition
import com.alvaza.models.TransitionType
import com.pelvovik.R
import com.pelvovik.model.CollageInfo
import com.pelvovik.model.VideoOb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TimelineTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The type bound lets the pad subclass share this helper. Clip i is named v<i>.mp4 and has
     * seconds[i] as its length, and the ending extra is put in the intent even when it is null.
     */
    private fun <T : EditActivity> open(type: Class<T>, vararg seconds: Float, ending: String? = null): T {
        val intent = Intent(host, type).putStringArrayListExtra(EditActivity.EXTRA_MEDIA,
            ArrayList(seconds.mapIndexed { i, s -> video("v$i.mp4", s) }))
            .putExtra(EditActivity.EXTRA_ENDING, ending)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Copies the first clip, places the copy from start to end seconds and adds it as a collage.
     * The returned object is the one passed to addCollage, so the test can watch its start move.
     */
    private fun collageAt(editor: EditActivity, start: Float, end: Float): CollageInfo {
        val media = editor.mSceneList[0].allMedia[0].copy()
        media.setTimelineRange(start, end)
        return CollageInfo(media, null, null).also { editor.mEditDataHandler.addCollage(it, false) }
    }

    @Test
    fun longPressDragMovesSceneWithItsDataAndPlayhead() {
        // Scenes of 4, 2 and 1 s put a at 0–4, b at 4–6 and c at 6–7. After a moves from 0 to 2
        // the order is b, c, a, so a starts at 3 s. underA moves by 3 s, from 1000 to 4000, and
        // underB moves back by 4 s, from 5000 to 1000. The playhead at 1200 is expected at 4250,
        // and the total stays 7000.
        val editor = open(EditActivity::class.java, 4f, 2f, 1f)
        val (a, b, c) = editor.mSceneList.toList()
        val underA = collageAt(editor, 1f, 2f)
        val underB = collageAt(editor, 5f, 5.5f)
        editor.seekTo(1200)
        val cells = editor.mNailLine.getChildAt(0) as LinearLayout
        // A long press on the cells row starts the drag before sort moves the scene.
        cells.getChildAt(1).performLongClick()
        editor.mNailLine.sort(0, 2)
        waitFor { underA.start == 4000 && editor.getCurrentPosition() == 4250 }
        assertEquals(listOf(b, c, a), editor.mSceneList)
        assertEquals(1000, underB.start)
        assertEquals(2, editor.mNailLine.index)
        assertEquals(7000, editor.mDuration)
    }

    @Test
    fun muteSilencesEverySceneAndSoundOnRestoresEachLevel() {
        val editor = open(EditActivity::class.java, 2f, 2f)
        val first = editor.mSceneList[0].allMedia[0]
        // Only the first clip gets a tag, with mixFactor 60. Mute sets both clips to 0, and
        // sound-on restores 60 for the tagged clip and 100 for the other.
        first.tag = VideoOb.createVideoOb(first.mediaPath).apply { mixFactor = 60 }
        editor.findViewById<android.view.View>(R.id.btnVolume)!!.performClick()
        assertEquals(listOf(0, 0), editor.mSceneList.map { it.allMedia[0].mixFactor })
        assertEquals(editor.getString(R.string.timeline_unmute),
            editor.findViewById<android.widget.TextView>(R.id.btnVolume)!!.text.toString())
        editor.findViewById<android.view.View>(R.id.btnVolume)!!.performClick()
        assertEquals(listOf(60, 100), editor.mSceneList.map { it.allMedia[0].mixFactor })
    }

    @Test
    fun endingIsAddedOnceAndCapsTheLastTransition() {
        // Two 3-second clips are given a 2-second ending.
        val editor = open(EditActivity::class.java, 3f, 3f, ending = video("end.mp4", 2f))
        editor.mSceneList[1].transition = Transition(TransitionType.TRANSITION_OVERLAP).apply { duration = 2f }
        val listener = EditActivityThumbNailListener(editor)
        // Calling onEnding twice still adds only one ending scene. The 2-second transition on
        // scene 1 is cut to 1 s, and the total is 8000, which is 3 + 3 + 2 seconds.
        listener.onEnding()
        listener.onEnding()
        assertEquals(3, editor.mSceneList.size)
        assertEquals(1f, editor.mSceneList[1].transition.duration, 0f)
        assertEquals(editor.mSceneList[2].allMedia[0], editor.mEditDataHandler.ending)
        assertEquals(8000, editor.mDuration)
    }

    @Test
    fun trimGivesPlayerTheWholeSourceThenKeepsPlayheadInTheScene() {
        val editor = open(EditActivity::class.java, 4f, 4f)
        // The second clip is trimmed to 1–3 s.
        editor.mSceneList[1].allMedia[0].setTimeRange(1f, 3f)
        editor.onRefresh(false)
        val listener = EditActivityThumbNailListener(editor)
        // onLoad with true hands the player each whole source, so the duration is 8000 (4 + 4),
        // while the scene still reports its trimmed 2 s.
        listener.onLoad(1, true)
        assertEquals(8000, editor.mDuration)
        assertEquals(2f, editor.mSceneList[1].duration, 0f)
        listener.onLoad(5, true)
        editor.seekTo(1000)
        // Ending the long press leaves trim mode, and the playhead is expected to settle at 5950.
        listener.onLongUp(false, 1)
        waitFor { editor.getCurrentPosition() == 5950 && !editor.mIsTrim }
    }

    @Test
    fun padTransitionTakesHalfTheShorterSideOrIsRefusedForShortScenes() {
        // The scenes are 4, 1 and 0.1 seconds long.
        val pad = open(PadEditActivity::class.java, 4f, 1f, 0.1f)
        val callback = ThumbNailCallback(pad)
        withZippedTransition("mask.jpg") {
            // Opening the transition on scene 0 sets edit mode 11, seeks to 3500 and records index
            // 0.
            callback.onTransition(0)
            assertEquals(11, pad.mEditDataHandler.editMode)
            assertEquals(3500, pad.mCurrentTime)
            assertEquals(0, pad.mTranslateIndex)
            // the panel opens on the scene; 随机, tapped until the list has come, picks the zipped picture and lasts the limit
            val random = pad.supportFragmentManager.findFragmentById(R.id.ll_menu_fragment)!!.requireView()
                .findViewById<android.view.View>(R.id.btn_random)
            waitFor { random.performClick(); pad.mSceneList[0].transition?.type == TransitionType.TRANSITION_GRAY }
        }
        // The duration is half the shorter side: scenes of 4 and 1 s give 0.5.
        assertEquals(0.5f, pad.mSceneList[0].transition.duration, 0f)
        pad.mEditDataHandler.editMode = 1
        // Between 1 s and 0.1 s the transition is refused. The too-short toast is formatted with
        // 0.2, and the edit mode stays at 1.
        callback.onTransition(1)
        assertEquals(1, pad.mEditDataHandler.editMode)
        assertEquals(pad.getString(R.string.video_duration_too_short_to_transition, 0.2f), ShadowToast.getTextOfLatestToast())
        callback.onTransition(2)
        // For index 2 the recorded transition index is expected to be 1.
        assertEquals(1, pad.mTranslateIndex)
    }

    @Test
    fun padReorderRunsTheSortTask() {
        val pad = open(PadEditActivity::class.java, 1f, 3f)
        val (a, b) = pad.mSceneList.toList()
        // With scenes of 1 and 3 s, underB sits at 2–3 s, inside b.
        val underB = collageAt(pad, 2f, 3f)
        pad.seekTo(1500)
        val cells = pad.mNailLine.getChildAt(0) as LinearLayout
        cells.getChildAt(2).performLongClick()
        // Moving b to the front puts underB at 1000. The playhead starts at 1500, inside b, and is
        // expected at 550.
        pad.mNailLine.sort(1, 0)
        waitFor { underB.start == 1000 && pad.getCurrentPosition() == 550 }
        assertEquals(listOf(b, a), pad.mSceneList)
    }
}
