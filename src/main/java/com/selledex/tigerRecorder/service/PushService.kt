package com.selledex.tigerRecorder.service

import android.app.Service
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.os.IBinder
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.ktx.toast
import standin.push.RtmpSender

/**
 * Screen casting in the foreground: takes the screen-capture grant (the projection that
 * MediaProjectionService made from it) and the push URL, mirrors the screen into a virtual display
 * and hands that to the rtmp sender until the service is stopped.
 */
class PushService : Service() {
    private var sender: RtmpSender? = null
    private var virtualDisplay: VirtualDisplay? = null

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationTool.instance.startForeground(this)
        val pushUrl = intent?.getStringExtra("pushUrl")
        val projection = MediaProjectionService.getProjection()
        if (pushUrl.isNullOrEmpty() || projection == null) {
            toast(getString(R.string.cast_screen_failure_toast))
            stopSelf()
            return START_NOT_STICKY
        }
        release()
        val metrics = resources.displayMetrics
        val rtmp = RtmpSender(pushUrl, metrics.widthPixels, metrics.heightPixels)
        virtualDisplay = projection.createVirtualDisplay(
            "pushService", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, rtmp.surface, null, null
        )
        rtmp.start()
        sender = rtmp
        // Not restarted after being killed: a restart would come without the URL.
        return START_NOT_STICKY
    }

    private fun release() {
        virtualDisplay?.release()
        virtualDisplay = null
        sender?.stop()
        sender = null
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }
}
