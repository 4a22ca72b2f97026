/*
 * Static entry point of the screen-recording UI layer: it gates, starts, pauses and resumes
 * recordings, and opens the recording activity and the floating camera window. initRecSdk must run
 * first, because it initialises the recorder, settings and paths and sets the preferences that
 * saveRecordingList writes to. Until then saveRecordingList does nothing. Starting a recording
 * passes the key check and the version check before a config from RecordHelper reaches the
 * recorder. Pause and resume update the float window state and then announce the change with a
 * delayed local broadcast, and activity launches pass through ROM-specific background-start checks
 * before launchIntent.
 */
package com.sr.uisdk.api;

import android.Manifest;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.core.RecSdkConfig;
import com.sr.core.RecSdkManager;
import com.sr.uisdk.R;
import com.sr.uisdk.ScreenRecordActivity;
import com.sr.uisdk.camera.FloatCameraHelper;
import com.sr.uisdk.utils.FloatWindowUtils;
import com.sr.uisdk.utils.PathUtils;
import com.sr.uisdk.utils.RecordHelper;
import com.sr.uisdk.utils.SRConfig;
import com.sr.uisdk.utils.SRHelper;
import com.sr.uisdk.utils.rom.MiuiUtils;
import com.sr.uisdk.utils.rom.Rom;
import com.sr.uisdk.utils.rom.VivoUtils;
import com.srcore.api.CaptureManager;
import com.alvaza.base.lib.utils.OSUtil;

import java.util.List;

public class SdkEntry {

    private static String appKey;
    /**
     * While this is false, every key check reports the key as invalid.
     */
    private static boolean keyVerified = false;
    private static SharedPreferences preferences;

    /**
     * Starts the activity through an immutable PendingIntent with request code 1, with the
     * analytics hooks wrapped around its creation. If creating or sending it throws, it falls back
     * to a direct start with FLAG_ACTIVITY_NEW_TASK, which replaces any flags already on the
     * intent.
     */
    private static void launchIntent(Context context, Intent activityIntent) {
        try{
            PushAutoTrackHelper.hookIntentGetActivity(context, 0x01, activityIntent, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent activity = PendingIntent.getActivity(context, 0x01, activityIntent, PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetActivity(activity,context, 0x01, activityIntent, PendingIntent.FLAG_IMMUTABLE);
            activity.send();
        }catch (Exception ex){
            ex.printStackTrace();
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }
    }

    /**
     * Get Sdk API key
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * Returns true without asking CaptureManager while keyVerified is false. Only after
     * keyVerified becomes true does the result depend on the capture library's own check.
     */
    static boolean isAppKeyInvalid(Context context) {
        if (!keyVerified) {
            return true;
        }
        boolean result = CaptureManager.checkAppKey(context);
        return !result;
    }

    /**
     * Reports only whether the recorder is recording, and checks neither the key nor the Android
     * version.
     */
    public static boolean isSdkAvailable() {
        return RecSdkManager.isRecording();
    }

    /**
     * @return isSupported.
     * true for [android.os.Build.VERSION.SDK_INT] >= [Build.VERSION_CODES.LOLLIPOP]
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Puts "*" between the paths, so [a, b, c] is stored as "a*b*c", and a null or empty list
     * stores an empty string.
     */
    public static void saveRecordingList(List<String> path) {
        if (preferences != null) {
            String strPaths = "";
            if (path != null && path.size() > 0) {
                int size = path.size();
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    if (i != size - 1) {
                        buffer.append(path.get(i) + "*");
                    } else {
                        buffer.append(path.get(i));
                    }
                }
                strPaths = buffer.toString();
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("_recording_list", strPaths);
            editor.apply();
        }

    }

    /**
     * pause screen recording
     */
    public static void pauseRecording(Context context) {
        // Pausing needs a recording in the started state, while resume below needs one that is
        // recording but not started. Either call is ignored when the state does not match.
        if (RecSdkManager.isRecording() && RecSdkManager.isStarted()) {
            RecSdkManager.pauseRecording(context);
            FloatWindowUtils.getInstance().setPaused(true);
            postPauseBroadcast(context);
        }
    }

    private static void postPauseBroadcast(Context context) {
        // Sends after 100 ms on the main thread, whatever thread made the call.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            sendPauseBroadcast(context);
        }, 100);
    }

    private static void sendPauseBroadcast(Context context) {
        // Pause and resume both send this same pause action, so receivers must read the current
        // state themselves.
        Intent intent = new Intent("action_record_pause");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * resume screen recording
     */
    public static void resumeRecording(Context context) {
        if (RecSdkManager.isRecording() && !RecSdkManager.isStarted()) {
            RecSdkManager.resumeRecording(context);
            FloatWindowUtils.getInstance().setPaused(false);
            postPauseBroadcast(context);

        }
    }

    private static RecSdkConfig buildRecordConfig(Context context, RectF source) {
        return RecordHelper.getInstance().initConfig(context, source);
    }

    /**
     * start screen recording with proper cropSize
     */
    public static void startRecording(Context context, RectF source) {
        // Returns silently on an invalid key and on versions below Lollipop, and nothing reports
        // the failure to the caller.
        if (isAppKeyInvalid(context)) {
            return;
        }
        if (isSupported()) {
            RecordHelper.getInstance().startRecord(context, buildRecordConfig(context, source));
        }
    }

    /**
     * delegate for startRecording
     */
    public static void startFullScreenRecording(Context context) {
        // Passes a null source rectangle to RecordHelper's config builder.
        startRecording(context, null);
    }

    public static void startScreenRecordActivity(Context context) {
        Intent intent = new Intent(context, ScreenRecordActivity.class);
        startActivityFromBackground(context, intent);
    }

    public static void showCameraWindow(Context context) {
        // Ignored while paused. Otherwise each call toggles the window, hiding it when active and
        // starting it when not.
        if (SRHelper.getInstance().isPaused()) {
            return;
        }
        if (SRHelper.getInstance().isActive()) {
            FloatCameraHelper.getInstance().hide();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Marshmallow and later the camera permission must already be granted; without
                // it this shows a toast and returns instead of requesting the permission.
                if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, R.string.permission_camera_error, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            FloatCameraHelper.getInstance().init(context);
            FloatCameraHelper.getInstance().start();
        }
    }

    private static void startActivityFromBackground(Context context, Intent intent) {
        // On MIUI from Marshmallow up, the app first needs the background-start permission and
        // then tries to bring its own task to the front before launching.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && OSUtil.isMiui()) {
            if (!MiuiUtils.hasBackgroundStartPermission(context)) {
                Toast.makeText(context, R.string.sr_no_bg_start_permission, Toast.LENGTH_SHORT).show();
                return;
            }
            ActivityManager am = null;
            boolean success = false;
            try {
                am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Looks at up to 10 running tasks and launches on the first one whose base
                // activity belongs to this package, flagged as a new task hidden from recents.
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(10);
                if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
                    boolean isSamePackage;
                    String pkg = context.getPackageName();
                    for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfoList) {
                        isSamePackage = taskInfo.baseActivity.getPackageName().equals(pkg);
                        if (isSamePackage) {
                            am.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            launchIntent(context, intent);
                            success = true;
                            break;
                        }
                    }
                }
                // When no task of this package is found, the intent launches with its flags
                // unchanged.
                if (!success) {
                    launchIntent(context,intent);
                }
            } catch (Exception ex) {
                // Any exception in the task search falls back to a plain launch.
                ex.printStackTrace();
                launchIntent(context, intent);
            }
        } else {
            // Outside that MIUI branch, only vivo devices are checked, each for its own
            // background-start permission.
            if (Rom.isVivo() && !VivoUtils.hasBackgroundPermission(context)) {
                Toast.makeText(context, R.string.sr_no_bg_start_permission, Toast.LENGTH_SHORT).show();
                return;
            }
            launchIntent(context, intent);
        }
    }

    /**
     * Opens the init gates of the recorder, the settings, the paths and the saved recording list,
     * then stops a recording that is still running.
     */
    public static void initRecSdk(Context context) {
        RecSdkManager.init(context);
        SRConfig.init(context);
        PathUtils.init(context);
        // Sets the preferences that saveRecordingList needs, in a file separate from the language
        // helper's.
        preferences = context.getApplicationContext().getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        if (RecSdkManager.isRecording()) {
            RecSdkManager.stopRecording(context);
        }
    }
}
