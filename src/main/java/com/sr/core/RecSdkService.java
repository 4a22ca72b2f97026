/*
 * Runs screen recording and screenshots as a started foreground service. Intents choose the action
 * through their "com.srsdk.messageType" extra, and results go back as local broadcasts on
 * "com.srsdk.ACTION_MSG". A start saves the capture info and, when no MediaProjection is held,
 * opens VerifyActivity. The permission reply then arrives as a later intent carrying
 * "sr_auth_bundle", which builds the projection and resumes the waiting start or screenshot.
 * CaptureManager reports progress and outcomes through stateListener, which broadcasts durations,
 * refreshes the notification and stops the service on success or failure. The flags recording,
 * paused, stopRequested and awaitingBegin are shared between the intent handler and those
 * callbacks.
 */
package com.sr.core;

import static com.sr.core.IntentConstants.SDK_MSG_FILTER;
import static com.sr.core.IntentConstants.SDK_MSG_PAUSE;
import static com.sr.core.IntentConstants.SDK_MSG_START;
import static com.sr.core.IntentConstants.SDK_MSG_STOP;
import static com.sr.core.IntentConstants.SDK_MSG_STOP_SUCCESS;
import static com.sr.core.IntentConstants.SDK_MSG_WORK;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.core.activity.VerifyActivity;
import com.sr.uisdk.R;
import com.srcore.api.CaptureInfo;
import com.srcore.api.CaptureManager;
import com.srcore.api.MusicFilterType;
import com.srcore.api.StateListener;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.OSUtil;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RecSdkService extends Service {

    private RecSdkConfig config;
    private CaptureManager captureManager;

    /**
     * pendingAction records which request the permission reply should serve. The reply acts only
     * on shotPendingCode; a waiting start is detected from recording and mediaProjection instead.
     */
    private final int shotPendingCode = 1;
    private final int startPendingCode = 2;
    private int pendingAction = -1;
    /**
     * shotPath and shotAction come from the type 100 intent and are handed unchanged to
     * ShotImp.captureScreen.
     */
    private String shotPath;
    private int shotAction = 0;
    // 是否处于录制
    private boolean recording;
    private CaptureInfo captureInfo;
    /**
     * Holds the last duration from onGetRecordStatus so that any notification refresh, including
     * those from pause and resume, shows current time.
     */
    private int recordDuration;

    /**
     * Set and cleared only by the pause and resume requests (and by stopCapture after a stop).
     * While set, progress broadcasts are suppressed.
     */
    private boolean paused;
    /**
     * Obtained once from the auth bundle and reused for every later recording and screenshot. It
     * is stopped in onDestroy, so a new service instance must ask permission again.
     */
    private MediaProjection mediaProjection;

    /**
     * Uses message type 11; onStartCommand ignores that type if it is delivered back to the
     * service.
     */
    private void broadcastDuration(int duration) {
        Intent intent = new Intent("com.srsdk.ACTION_MSG");
        intent.putExtra("com.srsdk.messageType", 11);
        intent.putExtra("intent_extra_record_duration", duration);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Arms awaitingBegin so the next onRecordBegin emits the start message. The path is only
     * checked for emptiness; capture itself uses config's CaptureInfo.
     */
    private void startRecordingWithPath(String outputPath) {
        awaitingBegin = true;
        if (!TextUtils.isEmpty(outputPath)) {

            launchCapture(config.getCaptureInfo());
        } else {
            // 输出路径为空，通知结果
           sendResult(-1, "path is null");
        }
    }

    private void startCapture(CaptureInfo info, StateListener listener) {
        captureManager.start(info, listener,mediaProjection);
    }
    private boolean foregroundStarted;
    /**
     * The service goes foreground before anything else. If recording is already set, the caller
     * gets result -2 and nothing changes. CaptureManager is created lazily because stopCapture
     * drops it. Without a projection the info is parked and permission is requested, and the
     * capture starts later in onStartCommand.
     */
    private void launchCapture(CaptureInfo info) {
        ensureForeground();
        if (recording) {
            sendMessage(SDK_MSG_STOP_SUCCESS, -2);
            return;
        }

        if (captureManager==null){
            captureManager=new CaptureManager(this);
        }
        // 权限认证
        captureInfo = info;
        if (mediaProjection==null){
            pendingAction = startPendingCode;
            openVerifyActivity(this);
        }else {
            startCapture(info, stateListener);
        }

        // Set in both branches. While no projection exists, this is what onStartCommand reads as
        // "a start is waiting".
        recording = true;
    }

    /**
     * Dropping the manager forces launchCapture to build a new one for the next recording. The
     * flags are cleared only after stopAndRelease; on the onFailed path the caller clears
     * recording itself.
     */
    private void stopCapture(boolean isNeedTranscode, boolean isSwitch) {
        if (captureManager != null) {
            captureManager.stop(isNeedTranscode, isSwitch);
            captureManager = null;
        }

        if (stopRequested) {
            recording = false;
            paused = false;
        }
    }

    /**
     * foregroundStarted stops the notification being re-posted on every start; onDestroy resets
     * it.
     */
    private void ensureForeground() {
        if (!foregroundStarted) {
            SRNotificationManager.getInstance().startForeground(this, 0);
            foregroundStarted = true;
        }
    }

    private void stopCaptureSimple(boolean isNeedTranscode) {
        stopCapture(isNeedTranscode, false);
    }

    private void updateNotification() {
        SRNotificationManager.getInstance().updateNotification(this, recordDuration);
    }

    /**
     * Every result goes out as SDK_MSG_STOP_SUCCESS with errorCode in "result". "result_msg" is
     * added only for a non-empty msg.
     */
    private void sendResult(int errorCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            sendMessage(SDK_MSG_STOP_SUCCESS, errorCode, new NameValuePair("result_msg", msg));
        } else {
            sendMessage(SDK_MSG_STOP_SUCCESS, errorCode);
        }
    }

   private boolean stopRequested;
    /**
     * Setting stopRequested first makes the nested stopCapture also clear recording and paused.
     * Dropping config means the next start must carry a new one.
     */
    private void stopAndRelease(boolean stop, boolean switch2Back) {
        stopRequested = true;
        config = null;
        stopCapture(stop, switch2Back);
    }

    /**
     * A fresh ShotImp per shot, using whatever projection, path and action are current.
     */
    private void takeShot() {
        ShotImp shotImp = new ShotImp(this);
        shotImp.captureScreen(mediaProjection, shotPath, shotAction);
    }

    private StateListener stateListener = new StateListener() {
        private long lastUpdateTime = 0;

        @Override
        public void onRecordBegin() {
            // 录制真正开始才向外抛成功
            if (awaitingBegin) {
                // Sent once per start, because awaitingBegin is set only in
                // startRecordingWithPath.
                sendMessage(9, 0);
                awaitingBegin = false;
            }

            updateNotification();
        }

        @Override
        public void onGetRecordStatus(int duration) {
            // Progress that arrives while paused, or after recording was cleared, is dropped
            // entirely.
            if (!paused && recording) {
                // 录制进度通知
                broadcastDuration(duration);
                recordDuration = duration;
                // 限制通知栏更新频率，至少间隔600ms
                if (System.currentTimeMillis() - lastUpdateTime >= 600) {
                    lastUpdateTime = System.currentTimeMillis();
                    updateNotification();
                }
            }
        }

        @Override
        public void onSuccess(List<String> fileList) {

            LogUtil.i("RecSdkService", "onSuccess: "+fileList);
            // Flags are cleared and stopSelf is requested before the file list is broadcast with
            // result 0. The list must be an ArrayList because sendMessage casts it.
            RecSdkManager.setRecording(false);
            recording = false;
            stopSelf();
            LogUtil.i("RecSdkService", "onSuccess: >"+fileList);
            sendMessage(SDK_MSG_STOP_SUCCESS, 0, new NameValuePair("intent_extra_rec_save_file_list", fileList));


        }

        @Override
        public void onFailed(int retCode, String retMsg) {
            // Engine codes are mapped to SDK codes: -3 becomes -11, -10 becomes -12, and -100,
            // -200 and -201 become -9, each keeping retMsg. For example, -200 yields result -9.
            // Any other code yields -1 with a fixed message. The service always stops afterwards.
            stopCaptureSimple(false);
            recording = false;
            if (-3 == retCode) {
                sendResult(-11, retMsg);

            } else if (-10 == retCode) {
                sendResult(-12, retMsg);

            } else if (-100 == retCode ||
                    -200 == retCode ||
                    -201 == retCode) {
                sendResult(-9, retMsg);

            } else {
                sendResult(-1, "未知错误，不能开始录制");
            }

            stopSelf();
        }

        @Override
        public String getClipPath() {
            return RecSdkManager.getClipPath();
        }

        @Override
        public void onPushFailed() {
            // Clears the flags and stops the service without broadcasting any result.
            recording = false;
            RecSdkManager.setRecording(false);
            stopSelf();
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a non-activity
     * context.
     */
    private void openVerifyActivity(Context context) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * value holds either a String or a List; sendMessage chooses the extra type from its runtime
     * class.
     */
    static class NameValuePair {

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public NameValuePair(String name, List<String> values) {
            this.name = name;
            this.value = values;
        }

        public String name;
        public Object value;
    }

    /**
     * Pairs whose value is neither a String nor a List are silently skipped. List values are cast
     * to ArrayList<String>, so any other List class throws ClassCastException.
     */
    void sendMessage(int messageType, int result, NameValuePair... pairs) {
        Intent intent = new Intent("com.srsdk.ACTION_MSG");
        intent.putExtra("com.srsdk.messageType", messageType);
        intent.putExtra("result", result);
        if (pairs != null && pairs.length > 0) {
            for (NameValuePair pair : pairs) {
                if (pair.value instanceof String)
                    intent.putExtra(pair.name, (String) pair.value);
                else if (pair.value instanceof List)
                    intent.putStringArrayListExtra(pair.name, (ArrayList<String>)pair.value);
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private boolean awaitingBegin = true;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; returning null makes it unbindable.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // stopRequested is cleared so that flags survive failure-driven stops until an explicit
        // stop. Foreground starts at creation, before any command.
        stopRequested = false;
        ensureForeground();
    }

    @Override
    public void onDestroy() {
        // Stops without transcoding and then removes both notifications. Stopping the projection
        // means no further capture can use it.
        stopAndRelease(false, false);
        // 销毁前台通知
        stopForeground(true);
        foregroundStarted = false;
        SRNotificationManager.getInstance().cancelNotification(this);
        SRNotificationShotManager.getInstance().cancelNotification(this);
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // 录制中，强杀App，需要结束录制，清除现场
        boolean vendor = OSUtil.is360() || OSUtil.isEmui() || OSUtil.isMiui() || OSUtil.isSmartisan() || OSUtil.isFlyme() || OSUtil.isOppo() || OSUtil.isVivo();
        // While recording, only the listed vendor systems stop the capture here (transcode and
        // switch both true); elsewhere recording continues. When idle, the service simply stops.
        if (recording) {

            if (vendor) {
                stopAndRelease(true, true);
            }
            // 不在录制中，手动停止服务
        } else {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(RecSdkService.this, intent, flags, startId);
        // Every path returns START_NOT_STICKY, so the system does not recreate the service after
        // killing it.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // The bundle's extras are copied into a new Intent and passed with result code -1, the
        // value of Activity.RESULT_OK, to rebuild the projection.
        Bundle authBundle = intent.getBundleExtra("sr_auth_bundle");
        if (authBundle != null) {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent data = null;
            // A start is waiting for this reply when recording is set but no projection exists yet.
            boolean startPending = recording && mediaProjection == null;
            try {
                data = new Intent();
                data.putExtras(authBundle);
                mediaProjection = mediaProjectionManager.getMediaProjection(-1, data);
                // From Android 14 a projection makes no virtual display until a callback is registered.
                mediaProjection.registerCallback(new MediaProjection.Callback() {
                }, null);
                // A screenshot requested before permission was granted is taken now.
                if (pendingAction == shotPendingCode) {
                    takeShot();
                }
                if (startPending) {
                        // Cleared so later failure-path stops leave the recording flags for their
                        // callers to manage.
                        stopRequested = false;
                    startCapture(captureInfo, stateListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only a waiting start reports the error (-1 with the exception message) and stops
                // the service. A pending screenshot failure is just logged.
                if (startPending) {
                    recording = false;
                    sendResult(-1, e.getMessage());
                    stopSelf();
                }
            }

            return START_NOT_STICKY;

            // 授权被拒绝，直接退出
        } else if (intent.getIntExtra("sr_auth_result", 0) == -1) {
            // Reports -5, then releases with the transcode flag set and leaves the foreground
            // before stopping.
            sendResult(-5, "not auth");
            // 授权被拒绝，需要结束service
            stopAndRelease(true, false);
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        // A missing type reads as 0; types matching no branch fall through with no effect.
        int messageType = intent.getIntExtra("com.srsdk.messageType", 0);
        if (messageType == SDK_MSG_WORK) {
            int audioSource = intent.getIntExtra("intent_extra_rec_audio_source", 0);
            // The audio source is switched only while recording; otherwise the request is dropped.
            if (recording) {
                captureManager.swtichAudioSource(audioSource);
            }

        } else if (messageType == SDK_MSG_FILTER) {
            int musicType = intent.getIntExtra("intent_extra_rec_music_type", 0);
            // The range check keeps valueOf within the enum. With N types, only 0 to N-1 are
            // applied.
            if (captureManager != null && musicType >= 0 && musicType < MusicFilterType.values().length)
                captureManager.setMusicFilter(MusicFilterType.valueOf(musicType));


        } else if (messageType == 100) {
            // Type 100 is a screenshot. The shot notification replaces the recording one as
            // foreground, and pendingAction is set before branching so a later auth reply still
            // takes the shot.
            shotAction = intent.getIntExtra("intent_action", 0);
            shotPath = intent.getStringExtra("param_shot_path");
            // 更新前台通知
            SRNotificationShotManager.getInstance().startForeground(this, R.string.sr_notification_shot_info);
            // 有mediaProjection，直接截图
            this.pendingAction = shotPendingCode;
            if (mediaProjection == null) {
                // While recording without a projection, a start has already asked for permission.
                if (!recording) {
                    openVerifyActivity(RecSdkService.this);
                }
            } else {
                takeShot();
            }

        } else if (messageType == SDK_MSG_START) {
            // A type 2 intent must carry "intent_extra_rec_config", because getVideoPath is called on
            // it directly.
            config = intent.getParcelableExtra("intent_extra_rec_config");
            String path = config.getVideoPath();
            // config is kept in the field because launchCapture reads getCaptureInfo from it.
            startRecordingWithPath(path);

        } else if (messageType == SDK_MSG_STOP) {
            // Stops with transcoding; the service itself ends later, in onSuccess.
            stopAndRelease(true, false);
        } else if (messageType == 11 || messageType == 1) {
            // 不做处理
        } else if (messageType == SDK_MSG_PAUSE) {

                // Pausing needs recording and not already paused. Otherwise, or if pause() returns
                // false, result -3 is sent. The notification is refreshed in every case.
                if (recording && !paused) {
                    if (captureManager.pause()) {
                        paused = true;
                    } else {
                        sendMessage(SDK_MSG_STOP_SUCCESS, -3);
                        paused = false;
                    }
                } else {
                    sendMessage(SDK_MSG_STOP_SUCCESS, -3);
                }

            updateNotification();
        } else if (messageType == 8) {
                // Type 8 resumes: it needs recording and paused. Otherwise, or if
                // continueCapture() fails, result -4 is sent.
                if (recording && paused) {

                    if (captureManager.continueCapture()) {
                        paused = false;
                    } else {
                        sendMessage(SDK_MSG_STOP_SUCCESS, -4);
                    }

                } else {
                    // 不在录制中？不在暂停中？
                    sendMessage(SDK_MSG_STOP_SUCCESS, -4);
                }
            updateNotification();
        } else if (messageType == 10) {
            // 1 mutes and any other value unmutes; the request is ignored when no manager exists.
            int muted= intent.getIntExtra("intent_extra_rec_muted", 0);
            if (captureManager!=null){
                captureManager.setAudioMute(muted==1);
            }
        }
        return START_NOT_STICKY;
    }

}
