/*
 * Drives a screen-recording control panel. It lets the user pick orientation, quality, mute and a
 * floating window, starts recording after float-window and audio permission checks, and switches
 * between an idle layout and an in-recording layout. Recording events arrive as local broadcasts;
 * the receiver updates the duration text, the pause button and the layouts, and it is registered
 * in onViewCreated and unregistered in onDestroyView. Permission flows go out through
 * FloatPermissionHelper and PermissionUtils and come back through onActivityResult or
 * onRequestPermissionsResult, keyed by the REQUEST_ constants and 602, and several branches call
 * startRecord again. Settings live in SRConfig, while recording commands go through SdkEntry and
 * RecSdkManager.
 */
package com.sr.uisdk.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.callback.IPermissionCallBack;
import com.sr.core.DateTimeUtils;
import com.sr.core.RecSdkManager;
import com.sr.uisdk.R;
import com.sr.uisdk.SRVipActivity;
import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.utils.FloatPermissionHelper;
import com.sr.uisdk.utils.FloatWindowUtils;
import com.sr.uisdk.utils.PathUtils;
import com.sr.uisdk.utils.PermissionUtils;
import com.sr.uisdk.utils.RecordHelper;
import com.sr.uisdk.utils.SRConfig;
import com.sr.uisdk.utils.Utils;
import com.sr.uisdk.utils.pop.PopListener;
import com.sr.uisdk.utils.pop.PopOrientationHandler;
import com.sr.uisdk.utils.pop.PopQualityHandler;
import com.sr.uisdk.utils.rom.MiuiUtils;
import com.sr.uisdk.utils.rom.Rom;
import com.sr.uisdk.utils.rom.VivoUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

import java.util.ArrayList;

public class RecordFragment extends BaseFragment {

    /**
     * Local broadcast actions the receiver is registered for in onViewCreated; the sender must use
     * these exact strings.
     */
    private static final String ACTION_RECORD_BEGIN = "action_record_begin";
    private static final String ACTION_RECORD_END = "action_record_end";
    private static final String ACTION_RECORD_FAILED = "action_record_failed";
    private static final String ACTION_RECORD_STATUS = "action_record_status";
    private static final String ACTION_RECORD_PAUSE = "action_record_pause";

    private TextView sdSizeView;
    private TextView durationView;
    private TextView orientationView, qualityView;
    private TextView stopView,pauseView;
    private Switch muteSwitch, floatWindowSwitch;

    /**
     * Request codes passed to FloatPermissionHelper, startActivityForResult and PermissionUtils.
     * onActivityResult and onRequestPermissionsResult pick their branch by them, so each must stay
     * distinct, including from the literal 602 used for storage.
     */
    private final int REQUEST_FLOAT_WINDOW = 0x258;
    private final int REQUEST_RECORD_FLOAT = 0x259;
    private final int REQUEST_FLOAT_SETTINGS = 0x25b;
    private final int REQUEST_VIP = 0x25c;
    private final int REQUEST_RECORD_AUDIO = 0x65;

    /**
     * Whether the floating window is wanted. init sets it from the current window state,
     * onActivityResult sets it after the settings screen, and showMainLayout reads it.
     */
    private boolean floatWindowEnabled = false;
    /**
     * Elapsed value shown in durationView. It is filled from status broadcasts or RecordHelper and
     * reset to 0 when the idle layout returns.
     */
    private int recordProgress = 0;
    /**
     * Set by startRecord before the audio prompt. onRequestPermissionsResult runs it only when
     * every requested permission was granted.
     */
    private IPermissionCallBack permissionCallback;

    private View.OnClickListener menuClickListener = v -> onMenuClick(v);
    private View.OnClickListener muteClickListener = v -> onMuteClick(v);

    /**
     * The arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static RecordFragment newInstance() {
        Bundle args = new Bundle();
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reacts to recording events. It returns early while rootView is null, because every branch
     * touches views wired by init.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (null == rootView) {
                return;
            }

            // Each branch calls endsWith on the constant with the incoming action, so an action
            // equal to that constant selects its branch.
            if (ACTION_RECORD_BEGIN.endsWith(action)) {
                showRecordingLayout();
            } else if (ACTION_RECORD_END.endsWith(action)) {
                // The extra list is only logged; the layout returns to idle either way.
                ArrayList<String> list = intent.getStringArrayListExtra("intent_extra_end");
                LogUtil.i("RecordFragment", "onReceive: " + list);
                showStartLayout();
            } else if (ACTION_RECORD_PAUSE.endsWith(action)) {
                updatePauseButton();
            } else if (ACTION_RECORD_FAILED.endsWith(action)) {
                // A missing code defaults to 0. Code -5 resets the layout without a toast; any
                // other code, e.g. 3, shows "Record failed! code :3！".
                int errorCode = intent.getIntExtra("intent_extra_failed_code", 0x00);
                showStartLayout();
                if (errorCode != -5) {
                    onToast(String.format("Record failed! code :%d！", errorCode));
                }
            } else if (ACTION_RECORD_STATUS.endsWith(action)) {
                // Each status broadcast overwrites the progress rather than adding to it.
                recordProgress = intent.getIntExtra("intent_extra_progress", 0);
                updateDurationText();
            }
        }
    };

    /**
     * Swaps to the in-recording layout and syncs the pause button, so pauseView must already be
     * wired by init.
     */
    private void showRecordingLayout() {
        $(R.id.recStartLayout).setVisibility(View.GONE);
        $(R.id.recStartIngLayout).setVisibility(View.VISIBLE);
        updatePauseButton();
    }

    private void showStartLayout() { // 显示未录制状态的布局
        // Zeroing before updateDurationText makes the idle layout show a zero duration.
        recordProgress = 0;
        updateDurationText();
        $(R.id.recStartLayout).setVisibility(View.VISIBLE);
        $(R.id.recStartIngLayout).setVisibility(View.GONE);
    }

    private void updatePauseButton() {//更新暂停状态
        // When RecSdkManager.isStarted() is false the recording counts as paused, so the button
        // offers resume; otherwise it offers pause. The icon follows the same test.
        pauseView.setText(!RecSdkManager.isStarted() ? R.string.sr_record_resume : R.string.sr_record_pause);
        pauseView.setCompoundDrawablesWithIntrinsicBounds(0, !RecSdkManager.isStarted() ? R.drawable.sr_main_resume : R.drawable.sr_main_pause, 0, 0);
    }

    private void updateDurationText() {//更新录制显示
        // Formats recordProgress with DateTimeUtils.formatDuration, passing the two boolean flags
        // unchanged.
        durationView.setText(DateTimeUtils.formatDuration(recordProgress, false, true));

    }

    private void showConfirmDialog(@StringRes int message,
                                   @StringRes int positive,
                                   DialogInterface.OnClickListener positiveListener,
                                   @StringRes int negative,
                                   DialogInterface.OnClickListener negativeListener) {

        // The dialog cannot be dismissed by back or an outside touch, so the user must press one
        // of the two buttons. Both listeners must be non-null, because the click helpers call them
        // directly.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        builder.setMessage(message);
        builder.setPositiveButton(positive, (dialog, which) -> {
            onPositiveClick(positiveListener, dialog, which);
        });
        builder.setNegativeButton(negative, (dialog, which) -> {
            onNegativeClick(negativeListener, dialog, which);
        });

        builder.setCancelable(false);
        builder.show().setCanceledOnTouchOutside(false);
    }

    private void showDefaultDialog(@StringRes int message, DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener) {
        showConfirmDialog(message, R.string.dialog_pos, positiveListener, R.string.dialog_neg, negativeListener);
    }

    /**
     * requestCode is carried to onFloatDialogConfirm and decides which onActivityResult branch
     * handles the user's return.
     */
    private void showFloatPermissionDialog(int requestCode) {
        int message = R.string.float_button_dialog;
        // On ROMs recognised by Rom, the message changes when the matching utils class reports the
        // background permission missing. Because && binds tighter than ||, each ROM is paired with
        // its own check.
        if (Rom.isVivo() && !VivoUtils.hasBgPermission(getContext()) || Rom.isMiui() && !MiuiUtils.hasBgPermission(getContext())) {
            message = R.string.float_bg_button_dialog;
        }
        showDefaultDialog(message, (dialog, which) -> onFloatDialogConfirm(requestCode, dialog, which), (dialog, which) -> onNoFloatPermission(dialog, which));
    }

    /**
     * Runs from init and again after the float settings screen grants permission, so the storage
     * request and the window setup can repeat.
     */
    private void showMainLayout() {  // 显示界面
        $(R.id.frameLayout).setVisibility(View.GONE);
        $(R.id.mainLayout).setVisibility(View.VISIBLE);
        if (CoreUtils.hasM()) {
            requestStoragePermission();
        }
        floatWindowSwitch.setChecked(floatWindowEnabled); // 更新view
        // Sets up the window only when it is wanted and not already active. From init,
        // floatWindowEnabled equals isActive, so this mainly runs after onActivityResult sets the
        // flag to true.
        if (floatWindowEnabled && !(FloatWindowUtils.getInstance().isActive())) {
            FloatWindowUtils.getInstance().setup(getContext()); // 需要加载界面
        }

    }

    private void requestStoragePermission() {
        // Below Android Q this asks for WRITE_EXTERNAL_STORAGE, and on Q and later for
        // READ_EXTERNAL_STORAGE, each together with CAMERA. It uses request code 602, which
        // onRequestPermissionsResult also checks.
        PermissionUtils.requestPermissions(getActivity(), 602, RecordFragment::onStoragePermissionResult,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static void onStoragePermissionResult(int result) { // 结果无需处理

    }

    /**
     * Wires every view field and listener. It runs inside onCreateView right after inflation, and
     * the receiver, onResume and the update methods rely on these fields.
     */
    private void init() {
        sdSizeView = (TextView) $(R.id.tvSdSize);
        muteSwitch = (Switch) $(R.id.ivMute);
        muteSwitch.setChecked(SRConfig.isMuted());
        muteSwitch.setOnClickListener(muteClickListener);

        durationView = (TextView) $(R.id.tvRecordDuration);
        orientationView = (TextView) $(R.id.tvOrientation);
        qualityView = (TextView) $(R.id.tvQuality);

        // 录制界面
        $(R.id.btnLeft).setOnClickListener(this::onBackClick);
        $(R.id.startRecord).setOnClickListener(this::onStartClick);
        floatWindowSwitch = (Switch) $(R.id.swFloatWind);
        $(R.id.orientationLayout).setOnClickListener(menuClickListener);
        $(R.id.qualityLayout).setOnClickListener(menuClickListener);
        updateOrientationText();
        // 录制中界面
        stopView = (TextView) $(R.id.ivStop);
        stopView.setOnClickListener(this::onStopClick);
        pauseView = (TextView) $(R.id.ivPause);
        pauseView.setOnClickListener(this::onPauseClick);
        // When the fragment is created during an active recording, progress is taken from
        // RecordHelper so the duration and layout match the current state.
        if (RecSdkManager.isRecording()) {
            recordProgress = RecordHelper.getInstance().getProgress();
            updateDurationText();
            showRecordingLayout();
        }
        // Before Android M, or without overlay permission, floatWindowEnabled stays false even if
        // a window is active.
        floatWindowEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (FloatPermissionHelper.getInstance().hasPermission(getContext()))
                floatWindowEnabled = FloatWindowUtils.getInstance().isActive();
        }
        showMainLayout();

        $(R.id.btnWmPermission).setOnClickListener(this::onFloatPermissionClick);
        $(R.id.ivVip).setOnClickListener(v -> onVipClick(v));
        updateOrientationText();
        updateQualityText();
    }

    private void updateSdSize() {
        float ava = 0, total = 0;
        // Free and total space both stay 0 without an activity or, on Android M and later, without
        // READ_EXTERNAL_STORAGE.
        if (getActivity() != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                getActivity().
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            // Dividing by 1024f scales the megabyte figures for the format string, e.g. 5120
            // becomes 5.0.
            ava = Utils.getAvailableStorageMb(PathUtils.getBasePath()) / 1024f;
            total = Utils.getTotalStorageMb(PathUtils.getBasePath()) / 1024f;
        }
        sdSizeView.setText(getString(R.string.sr_sd_size, ava, total));
    }

    private void updateOrientationText() {
        // 0 is auto, 1 landscape and 2 portrait; any other value leaves the previous text in
        // place.
        int orientation = SRConfig.getOrientation();
        if (orientation == 0) {
            orientationView.setText(R.string.sr_orientation_auto);
        } else if (orientation == 1) {
            orientationView.setText(R.string.sr_orientation_landscape);
        } else if (orientation == 2) {
            orientationView.setText(R.string.sr_orientation_portrait);
        }
    }

    private void updateQualityText() {
        // 0, 1 and 2 map to the three size strings; other values leave the text unchanged.
        int quality = SRConfig.getQuality();
        if (quality == 0) {
            qualityView.setText(R.string.select_sr_size_h);
        } else if (quality == 1) {
            qualityView.setText(R.string.select_sr_size_x);
        } else if (quality == 2) {
            qualityView.setText(R.string.select_sr_size_xx);
        }
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // Assumes the fragment is attached, since getActivity() is used without a null check.
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFloatPermissionClick(View view) {
        requestFloatPermission(REQUEST_FLOAT_SETTINGS);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void requestFloatPermission(int requestCode) {
        // The result comes back through onActivityResult with this requestCode.
        FloatPermissionHelper.getInstance().requestPermission(getContext(), requestCode);
    }

    /**
     * Called from the switch listener set in onResume.
     */
    private void onFloatSwitchChanged(boolean isChecked) {
        if (isChecked) {
            enableFloatWindow();
        } else {
            FloatWindowUtils.getInstance().destroy();
        }
    }

    @SuppressLint("NewApi")
    private void enableFloatWindow() {
        // Without permission the switch is reset to off. That setChecked runs the listener again
        // with false, which calls destroy.
        if (!FloatPermissionHelper.getInstance().hasPermission(getContext())) {
            showFloatPermissionDialog(REQUEST_FLOAT_WINDOW);
            floatWindowSwitch.setChecked(false);
        } else {
            floatWindowSwitch.setChecked(true);
            FloatWindowUtils.getInstance().setup(getContext());
        }
    }
    // 开始录制时开始
    @SensorsDataInstrumented
    private void onStartClick(View view) {
        startRecord();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    // 结束录制开始
    @SensorsDataInstrumented
    private void onStopClick(View view) {
        // The layout is not changed here; only the end or failed broadcast returns it to idle.
        SdkEntry.initRecSdk(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPauseClick(View view) {// 暂停
        // Ignored when no recording is active; otherwise it toggles on isStarted, e.g. a started
        // recording is paused. The button is refreshed at once and again when the pause broadcast
        // arrives.
        if (RecSdkManager.isRecording()) {
            if (!RecSdkManager.isStarted()) {
                SdkEntry.resumeRecording(getContext());
            } else {
                SdkEntry.pauseRecording(getContext());
            }
            updatePauseButton();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onVipClick(View view) {//VIP 页面
        openVipActivity();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openVipActivity() { // 跳转到VIP页面
        Intent intent = new Intent(getContext(), SRVipActivity.class);
        startActivityForResult(intent, REQUEST_VIP);
    }

    private void startRecord() {
        // A recording already in progress is refused with a toast rather than restarted.
        if (RecordHelper.getInstance().isRecording()) {
            onToast(R.string.sr_record_prepareing);
            return;
        }
        // On Android M and later the overlay permission comes first. After the settings screen,
        // onActivityResult with REQUEST_RECORD_FLOAT calls startRecord again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!FloatPermissionHelper.getInstance().hasPermission(getContext())) {
                showFloatPermissionDialog(REQUEST_RECORD_FLOAT);
                return;
            }
        }
        // 如果用到语音监听权限
        if (SRConfig.getAudioSource() != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs from onRequestPermissionsResult once the user grants RECORD_AUDIO at the prompt.
            permissionCallback = () -> SdkEntry.startFullScreenRecording(getContext());
            // The lambda passes the result to onRecordPermissionResult, which starts recording
            // only on PERMISSION_GRANTED. An audio source of -1 or a pre-M device skips the prompt
            // entirely.
            PermissionUtils.requestPermissions(
                    getActivity(),
                    REQUEST_RECORD_AUDIO,
                    (result) -> { onRecordPermissionResult(result); },
                    Manifest.permission.RECORD_AUDIO);
        } else {
            SdkEntry.startFullScreenRecording(getContext());
        }
    }

    private void onRecordPermissionResult(int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            SdkEntry.startFullScreenRecording(getContext());
        }
    }

    @SensorsDataInstrumented
    private void onMenuClick(View v) {
        // While SdkEntry.isSdkAvailable() is true, orientation and quality cannot change and a
        // toast says so.
        if (SdkEntry.isSdkAvailable()) {
            onToast(R.string.sr_recording_cannot_update_param);
        } else {
            int id = v.getId();
            if (id == R.id.orientationLayout) {
                showOrientationPopup();
            } else if (id == R.id.qualityLayout) {
                showQualityPopup();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMuteClick(View v) {
        // Flips the stored flag and reads it back for the SDK, so a live recording follows the new
        // value. The Switch toggles its own checked state on click.
        SRConfig.setMuted(!SRConfig.isMuted());
        if (SdkEntry.isSdkAvailable()) {
            RecSdkManager.setMuted(getContext(), SRConfig.isMuted());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showOrientationPopup() {
        // The close icon marks the open popup; onOrientationChanged restores the open icon.
        orientationView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_close, 0);
        new PopOrientationHandler(getActivity(), RecordFragment.this::onOrientationChanged).show(orientationView);
    }

    private void onOrientationChanged() {
        updateOrientationText();
        orientationView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_open, 0);
    }

    private void showQualityPopup() {
        qualityView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_close, 0);
        // Same pattern as the orientation popup: the listener refreshes the text and restores the
        // icon.
        new PopQualityHandler(getActivity(), new PopListener() {
            @Override
            public void onChanged() {
                updateQualityText();
                qualityView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_open, 0);
            }
        }).show(qualityView);
    }

    @SensorsDataInstrumented
    private static void onPositiveClick(DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        // Dismisses first, then calls the caller's listener, then records the click with the
        // tracking helper.
        dialog.dismiss();
        listener.onClick(dialog, which);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private static void onNegativeClick(DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onClick(dialog, which);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onNoFloatPermission(DialogInterface dialog, int which) {
        onToast(getString(R.string.sr_no_float_permission));
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onFloatDialogConfirm(int requestCode, DialogInterface dialogInterface, int i) {
        requestFloatPermission(requestCode);
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FLOAT_SETTINGS) {
            // Failure from the settings button only clears the flag. Success also runs
            // showMainLayout to set up the window.
            if (!FloatPermissionHelper.getInstance().hasPermission(getContext())) {
                onToast(R.string.permission_failed);
                floatWindowEnabled = false;
            } else {
                floatWindowEnabled = true;
                showMainLayout();
            }
        } else if (requestCode == REQUEST_FLOAT_WINDOW) {
            // For the switch path, the switch is set to match the outcome and the window is set up
            // on success.
            if (!FloatPermissionHelper.getInstance().hasPermission(getContext())) {
                onToast(R.string.permission_failed);
                floatWindowSwitch.setChecked(false);
            } else {
                floatWindowSwitch.setChecked(true);
                FloatWindowUtils.getInstance().setup(getContext());
            }
        } else if (requestCode == REQUEST_RECORD_FLOAT) {
            // On success the window is set up and recording starts again through startRecord.
            if (!FloatPermissionHelper.getInstance().hasPermission(getContext())) {
                onToast(R.string.permission_failed);
            } else {
                floatWindowSwitch.setChecked(true);
                FloatWindowUtils.getInstance().setup(getContext());
                startRecord();
            }
        } else if (requestCode == REQUEST_RECORD_AUDIO) {
            startRecord();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is assigned before init runs, and the receiver's null check also depends on it.
        rootView = inflater.inflate(R.layout.sr_fragment_record_layout, container, false);
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so the receiver no longer touches views
        // after they are gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int i;
        if (requestCode == REQUEST_RECORD_AUDIO) {
            for (i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {
                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                        onToast(getString(R.string.permission_audio_error));
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
            }
            if (permissionCallback != null) {
                permissionCallback.onPermissionResult();
            }
        } else if (requestCode == 602) {
            for (i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {
                    // WRITE_EXTERNAL_STORAGE, requested below Android Q, has no toast branch, yet
                    // a denial still finishes the activity.
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        onToast(getString(R.string.permission_camera_error));
                    } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        onToast(getString(R.string.permission_write_exteranal_error));
                    } else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                        onToast(getString(R.string.permission_audio_error));
                    }

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
            }
            if (permissionCallback != null) {
                permissionCallback.onPermissionResult();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An active window is destroyed when the overlay permission is missing on return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!FloatPermissionHelper.getInstance().hasPermission(getContext())) {
                if (FloatWindowUtils.getInstance().isActive()) {
                    FloatWindowUtils.getInstance().destroy();
                }
            }
        }
        // Setting the state before attaching the listener keeps the first resume from calling
        // onFloatSwitchChanged. On later resumes the listener from the previous resume is still
        // attached, so a changed state does pass through it.
        floatWindowSwitch.setChecked(FloatWindowUtils.getInstance().isActive());
        floatWindowSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            onFloatSwitchChanged(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        // Storage figures are refreshed on every resume, which picks up a grant from the prompt in
        // showMainLayout.
        updateSdSize();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unregistering first keeps a repeated onViewCreated from registering the same receiver
        // twice.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RECORD_BEGIN);
        filter.addAction(ACTION_RECORD_END);
        filter.addAction(ACTION_RECORD_STATUS);
        filter.addAction(ACTION_RECORD_FAILED);
        filter.addAction(ACTION_RECORD_PAUSE);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    /**
     * Static entry points that let other classes call the private handlers on a given fragment;
     * each one only delegates.
     */
    public static void forwardFloatPermissionClick(RecordFragment fragment, View view) {
        fragment.onFloatPermissionClick(view);
    }

    public static void forwardPauseClick(RecordFragment fragment, View view) {
        fragment.onPauseClick(view);
    }

    public static void forwardMenuClick(RecordFragment fragment, View view) {
        fragment.onMenuClick(view);
    }

    public static void forwardStopClick(RecordFragment fragment, View view) {
        fragment.onStopClick(view);
    }

    public static void forwardOrientationChanged(RecordFragment fragment) {
        fragment.onOrientationChanged();
    }

    public static void forwardRecordPermission(RecordFragment fragment, int permissionResult) {
        fragment.onRecordPermissionResult(permissionResult);
    }
}
