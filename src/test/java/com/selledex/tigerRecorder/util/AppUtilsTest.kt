/*
 * Unit checks of small helpers. They cover the timestamp and MD5 formatting in ProjectUtil, and
 * VolumeChangeHelper's mute and unmute callbacks driven by the system volume-change broadcast.
 * They also cover TextViewCountdown's disabling and relabelling of a button over a 60-second
 * countdown on Robolectric's paused main looper.
 */
package com.selledex.tigerRecorder.util

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    @Test
    fun timestampCarriesSecondsAndMd5IsHex() {
        // Built in the default time zone. 2024-01-02 03:04:05.678 formats as "20240102030405": the
        // fields run year to second and the 678 ms are dropped.
        val time = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 2, 3, 4, 5); set(Calendar.MILLISECOND, 678) }
        assertEquals("20240102030405", ProjectUtil.formatTimestamp(time.timeInMillis))
        // The well-known MD5 digest of "a", written as 32 lowercase hex digits.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", ProjectUtil.computeMd5("a"))
    }

    @Test
    fun volumeWatchReportsMuteAndUnmute() {
        val context = RuntimeEnvironment.getApplication()
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val events = mutableListOf<String>()
        val helper = VolumeChangeHelper(context)
        helper.startListening(object : VolumeChangeHelper.VolumeChangeListener {
            override fun onVolumeMute() { events.add("mute") }
            override fun onVolumeUnmute() { events.add("unmute") }
        })
        // One broadcast intent is reused for all three sends, naming the music stream as the
        // changed one.
        val change = Intent("android.media.VOLUME_CHANGED_ACTION")
            .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
        // Volume 0 then a broadcast gives "mute"; volume 5 then a broadcast gives "unmute". The
        // third broadcast, after stopListening, must add nothing, so the list ends with exactly
        // two entries.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        context.sendBroadcast(change)
        // Idling runs the receiver before the volume is changed again.
        shadowOf(Looper.getMainLooper()).idle()
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        context.sendBroadcast(change)
        shadowOf(Looper.getMainLooper()).idle()
        helper.stopListening()
        context.sendBroadcast(change)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("mute", "unmute"), events)
    }

    @Test
    fun smsCountdownDisablesThenOffersResend() {
        val context = RuntimeEnvironment.getApplication()
        val button = android.widget.TextView(context)
        // A 60 000 ms countdown on a plain TextView.
        TextViewCountdown(context, 60000, button).start()
        // At 30 s the count is still running: the button is disabled and its text holds the resend
        // suffix.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
        assertEquals(false, button.isEnabled)
        assertEquals(true, button.text.toString().contains(context.getString(com.selledex.tigerRecorder.R.string.after_the_second_resend)))
        // 61 s in total passes the 60 s end, so the button is enabled again and shows the
        // fetch-again text.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31))
        assertEquals(true, button.isEnabled)
        assertEquals(context.getString(com.selledex.tigerRecorder.R.string.i_am_gonna_go_get_it_again), button.text.toString())
    }
}
