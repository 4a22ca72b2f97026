/*
 * Turns a screen-capture consent result passed in by intent into a MediaProjection held in the
 * companion, and tells the consumer on the "RecorderCode" bus which capture to run. onStartCommand
 * goes foreground, stores the grant, builds the projection, posts the request that matches
 * requestCode, then listens on the same bus. When a failure code arrives, resultObserver rebuilds
 * the projection and reposts the request. Other code reads the projection through getProjection.
 * onDestroy stops listening and calls NotificationTool.show.
 */
package com.selledex.tigerRecorder.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class MediaProjectionService : Service() {
    /**
     * requestCode picks which request onStartCommand posts. resultCode and data are the consent
     * result that getMediaProjection needs, kept so resultObserver can build a new projection
     * later.
     */
    private var requestCode: Int? = null
    private var resultCode: Int? = null
    private var data: Intent? = null
    /**
     * The service posts its own requests to this bus too, so resultObserver also receives them and
     * ignores them, since they are not *_FAIL codes.
     */
    private val recorderCodeBus: Observable<Any> = LiveEventBus
        .get<Any>("RecorderCode")
    /**
     * When a *_FAIL code is posted, rebuild the projection from the stored grant and repost the
     * matching request so the consumer retries. A grant that can't be used again (Android 14 and
     * later) leaves no projection, so the consumer asks for consent again. This throws if
     * onStartCommand never stored resultCode and data.
     */
    private val resultObserver: Observer<Any> = Observer {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (it == LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL || it == LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE_FAIL) {
                val mediaProjectionManager =
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

                try {
                    setProjection(
                        mediaProjectionManager.getMediaProjection(
                            resultCode!!,
                            data!!
                        )
                    )
                } catch (e: SecurityException) {
                    setProjection(null)
                }

                when (it) {
                    LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL -> {
                        LiveEventBus.get<Any>("RecorderCode")
                                .post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO)
                    }
                    LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE_FAIL -> {
                        LiveEventBus.get<Any>("RecorderCode")
                                .post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE)
                    }
                }
            }
        }

    }

    inner class MyBinder : Binder()

    override fun onBind(intent: Intent): IBinder {
        return MyBinder()
    }


    override fun onDestroy() {
        super.onDestroy()
        recorderCodeBus.removeObserver(resultObserver)
        NotificationTool.instance.show()
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // Going foreground before getMediaProjection matters, because recent Android versions
        // refuse a projection when no foreground service is running.
        NotificationTool.instance.startForeground(this)
        // A null intent, or a missing data extra, leaves a null that the !! below turns into a
        // NullPointerException, which the catch handles.
        requestCode = intent?.getIntExtra("requestCode", -1)
        resultCode = intent?.getIntExtra("resultCode", -1)
        data = intent?.getParcelableExtra("data")

        try {
            val mediaProjectionManager =
                getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

                setProjection(
                    mediaProjectionManager.getMediaProjection(
                        resultCode!!,
                        data!!
                    ))


            // 200, 201 and 202 post the video, picture and push requests. Any other value,
            // including the -1 default, posts nothing but still registers the observer.
            when(requestCode){
                200 ->{
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO)
                }
                201 ->{
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE)
                }
                202 ->{
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PUSH)
                }
            }
            // This is reached only after the projection was built and the first post sent, so a
            // start that fails does not register the listener.
            recorderCodeBus.observeForever(resultObserver)
        } catch (e: Exception) {
            // Any failure above, from missing extras to a SecurityException on a refused grant,
            // shows the permission toast and stops this service.
            e.printStackTrace()
            toast(getString(R.string.screen_permissions_toast))
            this.stopService(Intent(this,MediaProjectionService::class.java))
        }

        // START_NOT_STICKY keeps the system from recreating the service with a null intent after
        // the process is killed.
        return Service.START_NOT_STICKY
    }

    companion object {
        /**
         * Because the projection lives in the companion, it outlives any one service instance, and
         * setProjection replaces it for every caller of getProjection.
         */
        @JvmStatic
        private var projection: MediaProjection? = null

        fun start(context: Context, intent: Intent) {
            // startService is used up to Android 7.1 (API 25). Later versions use
            // startForegroundService, which requires onStartCommand to call startForeground
            // promptly through NotificationTool.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                context.startService(intent)
            } else {
                context.startForegroundService(intent)
            }


        }

        fun stop(context: Context) {
            val intent = Intent(context, MediaProjectionService::class.java)
            context.stopService(intent)
        }

        /**
         * A null argument clears the stored projection without registering a callback;
         * resultObserver passes null when the grant is rejected.
         */
        fun setProjection(projection: MediaProjection?) {
            // From Android 14 a projection creates virtual displays only once a callback is registered.
            projection?.registerCallback(object : MediaProjection.Callback() {}, Handler(Looper.getMainLooper()))
            this.projection = projection
        }

        fun getProjection(): MediaProjection? {
            return projection
        }
    }
}
