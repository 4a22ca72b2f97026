/*
 * Drives several secondary screens under Robolectric and checks what each one leaves behind:
 * started intents and their extras, settings in GetLocalParam, the user held in UserLiveData, the
 * music stream volume and whether the activity finishes. Each test builds its activity with
 * setup(), then acts through a click, a view in mBinding or a direct call. Some tests write
 * GetLocalParam before building the screen, so those values are the state the screen starts from.
 */
package com.selledex.tigerRecorder.ui

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.webkit.WebView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.model.entity.VideoTypeEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    /**
     * Shared by both WebActivity tests; the title and url put here are checked against the toolbar
     * title and the WebView's last loaded url.
     */
    private fun webIntent() = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
        .putExtra("web_title", "协议").putExtra("url", "file:///android_asset/agreement.html")

    @Test
    fun aboutOpensThirdPartySdkList() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Only the leading V of the version label is checked, so any version string after it
        // passes.
        assertTrue(activity.mBinding.tvAppCode.text.startsWith("V"))
        activity.findViewById<android.view.View>(R.id.civ_sdk).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals(AppConfig.h5BaseUrl + "/m/privacy/thirdList?p=com.selledex.tigerRecorder", started.getStringExtra("url"))
        assertEquals(activity.getString(R.string.civ_sdk), started.getStringExtra("web_title"))
        // The default here is false, so the screen must put notInfo as true for this to pass.
        assertTrue(started.getBooleanExtra("notInfo", false))
    }

    @Test
    fun webShowsTitleAndLoadsUrl() {
        val activity = Robolectric.buildActivity(WebActivity::class.java, webIntent()).setup().get()
        assertEquals("协议", activity.mBinding.toolbar.app_title.text.toString())
        val web: WebView = activity.mBinding.webView
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).lastLoadedUrl)
        activity.mBinding.toolbar.left_image.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun webPageSignOutForgetsUserAndCloses() {
        val activity = Robolectric.buildActivity(WebActivity::class.java, webIntent()).setup().get()
        // The signed-in user is set after the screen is built, so sign-out starts from uid 7 with
        // a token, whatever the screen read at creation.
        UserLiveData.instance.value = UserInfo().apply { uid = 7; usertoken = "t" }
        WebJavascript(activity).fdUserAccountLoginOut()
        // Idling the main looper runs any work the sign-out call posted, so the checks below see
        // its finished result.
        ShadowLooper.idleMainLooper()
        assertEquals(0, GetLocalParam.userInfo.uid)
        assertFalse(UserLiveData.instance.value.isLogin)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun segmentSizeAboveLimitIsClamped() {
        GetLocalParam.screenSegment = true
        val activity = Robolectric.buildActivity(SegmentSaveActivity::class.java).setup().get()
        // 5000 is above the 4096 cap, so the field is rewritten to 4096 and screenSegmentMB stores
        // 4096, not 5000.
        activity.mBinding.etFilesize.setText("5000")
        assertEquals("4096", activity.mBinding.etFilesize.text.toString())
        assertEquals(4096, GetLocalParam.screenSegmentMB)
        // more digits than an Int holds are clamped too
        activity.mBinding.etFilesize.setText("99999999999")
        assertEquals("4096", activity.mBinding.etFilesize.text.toString())
    }

    @Test
    fun volumeBarSetsMusicVolume() {
        val activity = Robolectric.buildActivity(VolumeActivity::class.java).setup().get()
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Setting progress fires the seek bar listener, which must set STREAM_MUSIC to the same
        // index, 3.
        activity.mBinding.seekbarVolume.progress = 3
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // The expected label is 3 times getVolumeRatio, cut to an Int, plus a percent sign: a
        // ratio of 6.67 gives 20%.
        assertEquals((3 * activity.getVolumeRatio()).toInt().toString() + "%", activity.mBinding.textVolume.text.toString())
    }

    @Test
    fun videoChangesCategory() {
        // Two names are seeded so the list has a row at position 1; v1 is the video id the choice
        // is stored under.
        GetLocalParam.video_type = VideoTypeEntity().apply { videoSortList = arrayListOf("未分类", "游戏") }
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoTypeChangeActivity::class.java).putExtra("id", "v1")
        val activity = Robolectric.buildActivity(VideoTypeChangeActivity::class.java, intent).setup().get()
        val list = activity.mBinding.recyclerType
        // Measuring and laying the list out by hand makes sure view holders exist before one is
        // looked up by position.
        list.measure(0, 0)
        list.layout(0, 0, 400, 400)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Tapping row 1 maps v1 to that row's name and stores its index, 1, as videoChoose.
        assertEquals("游戏", GetLocalParam.video_type.videoTypes!!["v1"])
        assertEquals(1, GetLocalParam.video_type.videoChoose)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun videoCategoryIsAddedOnce() {
        // as on a fresh install
        GetLocalParam.video_type = VideoTypeEntity()
        val activity = Robolectric.buildActivity(VideoTypeActivity::class.java).setup().get()
        // The same name goes in twice through the add dialog; the second entry must not add a
        // duplicate.
        repeat(2) {
            activity.findViewById<android.view.View>(R.id.add_type).performClick()
            // Each pass takes the most recently shown dialog, so it acts on the one that pass's
            // click opened.
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<android.widget.EditText>(R.id.et_text).setText("游戏")
            dialog.findViewById<android.view.View>(R.id.sure).performClick()
        }
        // The default entry appears although the seeded entity was empty, so only one row is
        // added: 2 items, not 3.
        assertEquals(listOf("未分类", "游戏"), GetLocalParam.video_type.videoSortList)
        assertEquals(2, activity.mBinding.recyclerType.adapter!!.itemCount)
    }
}
