/*
 * Drives the camera preview view under Robolectric with two shadow cameras, back as id 0 and front
 * as id 1. The recorder manager's listener turns each callback into one text line on a queue. Each
 * test reads these lines in order with next(), so it checks the exact order of prepared, opened,
 * begin, end and shot events. attachedView sets up the SDK entry and then gives the view a
 * surface, after which the view reports prepared and opens a camera. The tests cover a licence
 * refusal, the core-initialised check, camera switching, recording rotation and clip-rect
 * arithmetic.
 */
package com.alvaza.recorder

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import com.alvaza.utils.MiscUtils
import com.alvaza.utils.internal.CoreStatus
import com.dalrivio.api.BaseSdkEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import java.io.File
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class RecorderPreviewViewTest {
    private val events = LinkedBlockingQueue<String>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val dir = Files.createTempDirectory("rec").toFile()

    @Before
    fun setUp() {
        // Both cameras report orientation 90 and differ only in facing.
        for ((id, facing) in listOf(0 to Camera.CameraInfo.CAMERA_FACING_BACK, 1 to Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            ShadowCamera.addCameraInfo(id, Camera.CameraInfo().apply { this.facing = facing; orientation = 90 })
        }
        RecorderManager.getInstance().setListener(object : RecorderManager.Listener {
            override fun onPrepared(result: Int, info: String?, texture: SurfaceTexture?) {
                events.add("prepared $result $info $texture")
            }

            override fun onCameraOpened(result: Int, info: String?) {
                events.add("opened $result $info")
            }

            override fun onRecordBegin(result: Int, info: String?) {
                events.add("begin $result $info")
            }

            override fun onRecordEnd(result: Int, path: String?) {
                events.add("end $result $path")
            }

            override fun onScreenShot(result: Int, path: String?) {
                events.add("shot $result $path")
            }
        })
    }

    /**
     * poll gives null after five seconds, so a missing callback shows up as a mismatch against
     * null instead of a hang.
     */
    private fun next() = events.poll(5, TimeUnit.SECONDS)

    /** Built and attached as the recorder builds it; the system then gives it its surface. */
    private fun attachedView(): RecorderPreviewView {
        // The view is built only after this call, which is what the core-initialised check in its
        // constructor needs; these credentials come back as -401 in the first test.
        BaseSdkEntry.initialize(activity, dir.path, "key", "secret", null)
        val view = RecorderPreviewView(activity)
        activity.setContentView(view)
        // The view's fake surface holder replays the system's surface lifecycle: each registered
        // callback gets surfaceCreated, and then a 720 by 1280 change follows.
        val holder = shadowOf(view).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 720, 1280)
        return view
    }

    @Test
    fun cameraRecordRefusedByLicenceRecordsNothingButShoots() {
        val view = attachedView()
        assertEquals("prepared -401 Auth failed null", next())
        // The prepare failed with -401, yet the back camera (id 0) still opens and starts
        // previewing.
        assertEquals("opened 1 Use camera 0 ,facing front:false", next())
        assertTrue(shadowOf(view.camera).isPreviewing)

        val dest = File(dir, "clip.pcm").path
        // The refusal arrives twice, as a thrown RecorderException whose message joins code and
        // text, and as a begin event; no file is written at dest.
        val refusal = runCatching { view.startRecording(null, dest, 0.0) }.exceptionOrNull() as RecorderException
        assertEquals("-401: Auth failed", refusal.message)
        assertEquals("begin -401 Auth failed", next())
        assertFalse(view.isRecording)
        assertFalse(File(dest).exists())

        val jpg = File(dir, "shot.jpg").path
        // The first request is accepted and the second is refused while it is still pending. The
        // next preview frame then delivers the shot.
        assertTrue(view.requestShot(false, jpg, 320, 240, 90))
        assertFalse(view.requestShot(false, jpg, 320, 240, 90))
        shadowOf(view.camera).invokePreviewCallback(ByteArray(16))
        assertEquals("shot 1 $jpg", next())
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(jpg, opts)
        // Decoding only the bounds shows the JPEG was written at the requested 320 by 240.
        assertEquals(320 to 240, opts.outWidth to opts.outHeight)

        // The camera is read before release so the released check looks at the same instance.
        val camera = view.camera
        view.releaseRecorder()
        assertTrue(shadowOf(camera).isReleased)
    }

    @Test
    fun viewNeedsTheCoreInitializedBySdkEntry() {
        // With the flag cleared, the constructor throws; attachedView below sets it up again
        // through BaseSdkEntry, so a view can then be built and released.
        CoreStatus.setInitialized(false)
        val error = runCatching { RecorderPreviewView(activity) }.exceptionOrNull()
        assertEquals("RecorderCore not initialized!", error?.message)
        attachedView().releaseRecorder()
    }

    @Test
    fun switchingCameraReopensTheFrontOneWithoutAnotherPrepare() {
        val view = attachedView()
        // Discards the prepared and opened events from attaching.
        next(); next()
        assertTrue(view.switchCamera())
        assertTrue(view.isFrontCamera)
        // Switching gives only an opened event for camera 1, with no new prepared event.
        assertEquals("opened 1 Use camera 1 ,facing front:true", next())
        view.releaseRecorder()
    }

    @Test
    fun recordingRotationTurnsQuarterTurnsAndShotClipsCentred() {
        val view = attachedView()
        view.setOrientation(90)
        // Orientation 90 gives 270 and 180 gives 180; both pairs fit 360 minus the orientation.
        assertEquals(270, view.recordingRotation)
        view.setOrientation(180)
        assertEquals(180, view.recordingRotation)
        view.releaseRecorder()
        val r = Rect()
        MiscUtils.fixClipRect(1f, 400, 200, r)
        // Aspect 1 on 400 by 200 keeps a 200-wide square centred: (400 - 200) / 2 = 100, so the
        // rectangle runs from 100 to 300.
        assertEquals(Rect(100, 0, 300, 200), r)
        MiscUtils.fixClipRect(4 / 3f, 720, 1280, r)
        // Aspect 4/3 on 720 by 1280 keeps the full width and a height of 720 / (4/3) = 540,
        // centred at (1280 - 540) / 2 = 370, which gives 370 to 910.
        assertEquals(Rect(0, 370, 720, 910), r)
    }
}
