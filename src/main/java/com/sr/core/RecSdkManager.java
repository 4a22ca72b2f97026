/*
 * Static front end for the recording service. Each public command checks that init has run
 * (otherwise it throws IllegalStateException), packs a message code and its extras into an
 * explicit Intent for RecSdkService, and starts that service. Results come back as local
 * broadcasts on ACTION_STR_TB, which the anonymous messageReceiver registered in init decodes and
 * forwards to the listener stored by startRecording. The started flag is set the moment a command
 * is sent, not when the service confirms it. The recording flag changes only through begin, finish
 * or failure broadcasts, or through setRecording.
 */
package com.sr.core;

import static com.sr.core.IntentConstants.ACTION_STR_TB;
import static com.sr.core.IntentConstants.INTENT_ACTION;
import static com.sr.core.IntentConstants.INTENT_EXTRA_REC_AUDIO_SOURCE;
import static com.sr.core.IntentConstants.INTENT_EXTRA_REC_CONFIG;
import static com.sr.core.IntentConstants.INTENT_EXTRA_REC_MUSIC_TYPE;
import static com.sr.core.IntentConstants.INTENT_EXTRA_REC_MUTED;
import static com.sr.core.IntentConstants.PARAM_SHOT_PATH;
import static com.sr.core.IntentConstants.SDK_MSG_FILTER;
import static com.sr.core.IntentConstants.SDK_MSG_PAUSE;
import static com.sr.core.IntentConstants.SDK_MSG_START;
import static com.sr.core.IntentConstants.SDK_MSG_STOP;
import static com.sr.core.IntentConstants.SDK_MSG_WORK;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.srcore.api.MusicFilterType;

import java.util.ArrayList;

public class RecSdkManager {

    /**
     * Application context kept by init; the screenshot success broadcast is sent through it.
     */
    private static Context appContext;
    /**
     * Set true by the begin broadcast and false by finish or failure, or set directly through
     * setRecording.
     */
    private static boolean recording;
    public static boolean isRecording() {
        return recording;
    }


    /**
     * True while the recording runs unpaused: start and resume set it, stop and pause clear it.
     */
    private static boolean started;
    public static boolean isStarted() {
        return started;
    }

    /**
     * Set once by init; every command checks it first.
     */
    private static boolean initialized;
    /**
     * The listener given to the latest startRecording; it may be null, and each forwarding call
     * checks for that.
     */
    private static RecSdkMessageListener listener;

    static Context getAppContext() {
        return appContext;
    }

    /**
     * Screenshot request: message code 100 with the shot type under INTENT_ACTION and the target
     * path under PARAM_SHOT_PATH.
     */
    private static void sendShotCommand(Context context, String filePath, int shotType){
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", 100);
        intent.putExtra(INTENT_ACTION, shotType);
        intent.putExtra(PARAM_SHOT_PATH, filePath);
        startService(context, intent);
    }

    /**
     * 截图
     * @param context 运行的上下文
     * @param savedFilePath 保存路径
     */
    public static void captureScreenshot(Context context, String savedFilePath) {
        // Shot type 0; the receiver hands the type back to onShotSuccess.
        sendShotCommand(context, savedFilePath, 0);
    }

    /**
     * 截图
     * @param context 运行的上下文
     * @param savedFilePath 保存路径
     */
    public static void saveScreenshot(Context context, String savedFilePath) {
        // Same as captureScreenshot but with shot type 1.
        sendShotCommand(context, savedFilePath, 1);
    }

    /**
     * From Android O, startForegroundService allows the service to be started from the background;
     * the service must then call startForeground soon after.
     */
    private static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void startRecording(Context context, RecSdkConfig config, RecSdkMessageListener listener) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        // The listener is replaced before the intent goes out, so callbacks from this session
        // reach the new listener.
        RecSdkManager.listener = listener;

        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", SDK_MSG_START);
        // The config travels as a Parcelable extra and reaches the service as a copy.
        intent.putExtra(INTENT_EXTRA_REC_CONFIG, config);
        startService(context, intent);
        // Set right after sending, without waiting for the begin broadcast.
        started = true;
    }
    /** 停止录屏*/
    public static void stopRecording(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", SDK_MSG_STOP);
        startService(context, intent);

        started = false;
    }

    public static void pauseRecording(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", SDK_MSG_PAUSE);
        startService(context, intent);

        // Clearing started makes the notification toggle resume on its next tap.
        started = false;
    }
    public static void resumeRecording(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        // 8 is the resume message type and has no named constant.
        intent.putExtra("com.srsdk.messageType", 8);
        startService(context, intent);

        started = true;
    }

    public static void setMuted(Context context, boolean muted) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", 10);
        // Mute travels as an int, 1 for muted and 0 for not muted.
        intent.putExtra(INTENT_EXTRA_REC_MUTED, muted ? 1 : 0);
        startService(context, intent);
    }

    public static void setMusicFilter(Context context, MusicFilterType filter) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", SDK_MSG_FILTER);
        // A null filter sends MusicFilterType.MUSIC_FILTER_NORMAL instead of an ordinal.
        intent.putExtra(INTENT_EXTRA_REC_MUSIC_TYPE, (filter != null ? filter.ordinal() : MusicFilterType.MUSIC_FILTER_NORMAL));
        startService(context, intent);

    }

    /**
     * 设置录制音频的来源
     * @param source 音频源
     *
     */
    public static void setAudioSource(Context context, int source) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }

        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", SDK_MSG_WORK);
        intent.putExtra(INTENT_EXTRA_REC_AUDIO_SOURCE, source);
        RecSdkManager.startService(context, intent);

    }

    /**
     * Opens the command gate: keeps the application context and registers the receiver that turns the
     * service's broadcasts into listener calls. Repeated calls change nothing.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }
        // Only the application context is kept, so the static field holds no Activity.
        appContext = context.getApplicationContext();
        // Registration on the local broadcast bus delivers only broadcasts sent within this
        // process.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver, new IntentFilter(ACTION_STR_TB));
        // Set after registering, so commands pass the gate only once replies can be received.
        initialized = true;
    }

    /**
     * Package-private setter for the recording flag, used outside the receiver's broadcasts.
     */
    static void setRecording(boolean recording) {
        RecSdkManager.recording = recording;
    }

    /**
     * 监听录屏回调
     */
    public interface RecSdkMessageListener {
        /**
         * @param nDurationMills 录屏时长
         */
        void onGetRecordStatus(int nDurationMills);

        /**
         * 录屏开始
         */
        void onRecordBegin();

        /**
         * 录屏完成
         * @param fileList 录屏结果
         */
        void onRecordFinished(ArrayList<String> fileList);

        /**
         * 录屏出错
         * @param errorCode 错误码
         * @param msg 错误消息
         */
        void onRecordFailed(int errorCode, String msg);

        String getClipPath();
    }

    static RecSdkMessageListener getListener() {
        return listener;
    }

    /**
     * Delegates to the current listener; returns null when no recording has set one.
     */
    public static String getClipPath() {
        if (listener != null) {
            return listener.getClipPath();
        }
        return null;
    }

    /**
     * Keeps the flags in step with the service's broadcasts before passing each event to the
     * listener.
     */
    private final static RecSdkMessageReceiver messageReceiver = new RecSdkMessageReceiver() {

        @Override
        protected void onRecordFinished(ArrayList<String> fileList) {
            // The flag is cleared before the listener call, so the listener already sees
            // isRecording() false.
            recording = false;
            if (getListener() != null) {
                getListener().onRecordFinished(fileList);
            }
        }

        @Override
        protected void onShotSuccess(String fileName, int shotType) {
            // Screenshot results are broadcast locally again under "action_sr_shot_success", with
            // the path and shot type as extras.
            Intent intent = new Intent("action_sr_shot_success");
            intent.putExtra("param_sr_path", fileName);
            intent.putExtra("action_sr_shot_type", shotType);
            LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
        }

        @Override
        protected void onShotFailed(String resultMsg) {
        }

        @Override
        protected void onRecordBegin() {
            // The flag is set before the listener call, so onRecordBegin observes isRecording()
            // true.
            recording = true;
            if (getListener() != null) {
                getListener().onRecordBegin();
            }
        }

        @Override
        protected void onRecordFailed(int errorCode, String msg) {
            recording = false;
            if (getListener() != null) {
                getListener().onRecordFailed(errorCode, msg);
            }
        }

        @Override
        protected void onGetRecordStatus(int nRecordTime) {
            // Status updates only pass the duration on and change no flag.
            if (getListener() != null) {
                getListener().onGetRecordStatus(nRecordTime);
            }
        }
    };

}
