/*
 * Records a voice-over while the video plays and adds it to the project as an AudioInfo. Touches
 * on the record button go through onRecord into a GestureDetector, where a tap or a long press
 * toggles recording, and lifting after a long press stops it. startRecord checks the microphone
 * permission and the playhead position, mutes the music stream, starts an AudioRecorder on a new
 * temp file and starts playback. stopRecord stops the recorder and measures the file. It drops
 * clips that are too short and adds the others with their start and end playhead times, then
 * pauses the video and unmutes. A switch shows a tip overlay through AudioTipHelper, whose text
 * survives in mTextTip between openings.
 */
package com.pelvovik.fragment.edit;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.helper.AudioTipHelper;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.AudioInfo;
import com.pelvovik.ui.AudioTipView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.AuthInterface;
import com.pelvovik.utils.AuthUtil;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.AudioTipInputHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.VirtualVideo;
import com.alvaza.utils.AudioRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加音频
 */

public class AudioFragment extends BaseFragment {

    /**
     * A recording whose measured length, as returned by VirtualVideo.getMediaInfo, is at or below
     * this is deleted as too short.
     */
    private static final float MIN_RECORD_TIME = 0.1f;
    private final int PERMISSION_RECORD_AUDIO_CODE = 1;

    private ImageView mIvRecord;
    private TextView mTvPrompt;
    /**
     * True while recording; it picks the button image and prompt in menuUI and decides whether a
     * gesture starts or stops.
     */
    private boolean mIsRecord = false;
    /**
     * Set by the last gesture. After a long press it is true, so lifting the finger ends the
     * recording; after a tap it is false, and recording runs until the next tap.
     */
    private boolean mIsLong = false;
    private AudioRecorder mAudioRecorder = null;
    private File mAudioFile = null;
    private AudioManager mAudioManager;
    /**
     * The mute state last applied, so setMusicStreamMute only calls AudioManager when the state
     * changes.
     */
    private boolean mbMusicStreamMute;
    private GestureDetector mGestureDetector;
    private AudioInfo mAudioInfo = null;
    private OnAudioListener mOnAudioListener;
    private VideoHandlerListener mListener;
    /**
     * Starts true so stopRecord does nothing before any recording; a successful start clears it
     * and stopRecord sets it first, so a second stop returns early.
     */
    private boolean mIsStop = true;
    boolean ispad = false;
    /**
     * 关闭显示view，并获取文本
     */
    final void closeView() {
        // The text is captured before closing so open() can show it again.
        mTextTip = mAudioTipHelper.getText();
        mAudioTipHelper.close();
    }

    private AudioTipView.Callback mCallback = new AudioTipView.Callback() {

        @Override
        public void onEdit() {
            // On pad layouts, editing the tip does nothing.
            if (!ispad) {
                // Deferred through mHandler so the overlay closes and the input helper appears
                // after this callback returns.
                mHandler.post(() -> {
                    closeView();
                    mAudioTipInputHelper = new AudioTipInputHelper();
                    mAudioTipInputHelper.onShow(getActivity());
                    // Confirmed input replaces the stored text and reopens the overlay showing it.
                    mAudioTipInputHelper.setCallback(text -> {
                        mTextTip = text;
                        open();
                    });
                });
            }
        }
    };
    private Switch swAudioTip;
    String mTextTip;

    private AudioTipHelper mAudioTipHelper;
    AudioTipInputHelper mAudioTipInputHelper;

    /**
     * No message codes are handled; the handler is only used for post().
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    /**
     * 初始化录音
     */
    private void initMediaRecorder() {
        // Each recording gets a new temp file, so an earlier recording is not reused.
        mAudioFile = new File(PathUtils.getTempFileNameForSdcard("recording", "mp3"));
        mAudioRecorder = new AudioRecorder(mAudioFile);
    }

    /**
     * UI
     */
    private void menuUI() {
        // pause() or setOnAudioListener may run before the view is created, so this returns early
        // without a button.
        if (mIvRecord == null)
            return;
        mIvRecord.setImageResource(mIsRecord ? R.drawable.voice_text_btn_recording_pause : R.drawable.voice_text_btn_recording);
        mTvPrompt.setText(mIsRecord ? R.string.edit_audio_end : R.string.edit_audio_start);
    }

    public static AudioFragment newInstance() {
        AudioFragment fragment = new AudioFragment();
        return fragment;
    }

    /**
     * 录音监听
     */
    private boolean onRecord(MotionEvent event) {
        // Without a listener, touches are not consumed and no gesture is detected.
        if (mOnAudioListener == null)
            return false;
        // Lifting the finger ends a recording begun by long press; after a tap mIsLong is false,
        // so release does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mIsLong && mIsRecord) {//长按中
                stopRecord();
            }
        }
        // Every event, including the down that onDown accepts, goes to the detector so it can tell
        // a tap from a long press.
        return mGestureDetector.onTouchEvent(event);
    }

    final void open() {
        mAudioTipHelper.open(ispad, mCallback);
        // The text is applied in a posted runnable, after the overlay has been opened.
        swAudioTip.post(() ->
                mAudioTipHelper.setText(mTextTip)
        );
    }

    /**
     * 设置音频不外放
     */
    private synchronized void setMusicStreamMute(boolean mute) {
        // Skips redundant AudioManager calls; synchronized keeps the flag and the stream state in
        // step.
        if (mbMusicStreamMute != mute) {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
            mbMusicStreamMute = mute;
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The runtime check applies from Android M on; earlier versions grant the permission at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int rdAuthority = activity.checkSelfPermission(permission.RECORD_AUDIO);
            List<String> permissions = new ArrayList<>();
            if (rdAuthority != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission.RECORD_AUDIO);
            }
            if (!permissions.isEmpty()) {
                // Shows the explanation dialog, whose request callback asks for the permission; a
                // grant reaches onRequestPermissionsResult, which calls startRecord again.
                // Returning here means nothing starts yet.
                AuthUtil.showAuthDialog(requireActivity(), true, false,new AuthInterface(){
                    @Override
                    public void request() {
                        ArrayList<String> requestPermissions = new ArrayList<>();
                        requestPermissions.add(permission.RECORD_AUDIO);
                        requestPermissions(permissions.toArray(new String[0]), 1);
                    }
                });
                return;
            }
        }
        int currentPosition = mListener.getCurrentPosition();

        int themeHeader = mListener.getParamHandler().getThemeHeader();
        // Recording cannot begin inside the theme head.
        if (currentPosition < themeHeader) {
            onToast(getString(R.string.add_head_failed));
            return;
        }

        int themeLast = mListener.getParamHandler().getThemeLast();
        // Nor inside the theme tail.
        if (currentPosition > mListener.getDuration() - themeLast) {
            onToast(getString(R.string.add_end_failed));
            return;
        }

        // Worked example: duration 60000, head 2000, tail 3000 gives 55000; the margin is
        // min(2750, 500) = 500, endtime 54500, so positions above 56500 are rejected.
        int lastMinTime = mListener.getDuration() - themeHeader - themeLast;
        int progress = Math.min(lastMinTime / 20, 500);
        int endtime = lastMinTime - progress;
        if (currentPosition > (themeHeader + endtime)) {
            onToast(getString(R.string.add_failed));
            return;
        }

        mOnAudioListener.onStartRecord();
        // The music stream stays muted while recording; stopRecord or the failure branch below
        // restores it.
        setMusicStreamMute(true);
        try {
            initMediaRecorder();
            if (mAudioRecorder != null)
                mAudioRecorder.start();
        } catch (Exception e) {
            // On failure the flags and mute are restored; mIsStop stays true, so a later
            // stopRecord ignores this attempt.
            onToast(R.string.error_record_audio_retry);
            mIsRecord = false;
            setMusicStreamMute(false);
            return;
        }
        mIsRecord = true;
        mAudioInfo = new AudioInfo(Utils.getRandomId(), PathUtils.getFilePath(mAudioFile));
        // The start time is the playhead now; stopRecord sets the end time, and together they
        // place the clip on the timeline.
        mAudioInfo.setStartRecordTime(mListener.getCurrentPosition());
        // Playback runs during recording so the voice lines up with the moving video.
        mListener.onVideoStart();
        mIsStop = false;
        menuUI();
    }

    /**
     * 录音结束
     */
    private void stopRecord() {
        // Returns early when nothing is recording, e.g. pause(), or an ACTION_UP after a long
        // press has already stopped.
        if (mAudioRecorder == null || mIsStop)
            return;
        mIsStop = true;
        AppConfiguration.setIsFirstAudio();
        if (mAudioRecorder != null) {
            try {
                // Stop failures are only logged; the file is then judged on its own.
                mAudioRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsRecord = false;
            if (mAudioFile != null) {
                float duration = 0;
                // A missing file leaves duration at 0 and is treated as too short.
                if (mAudioFile.exists())
                    duration = VirtualVideo.getMediaInfo(PathUtils.getFilePath(mAudioFile), null);
                if (duration <= MIN_RECORD_TIME) {
                    onToast(R.string.record_audio_too_short_retry);
                    mAudioFile.delete();
                    mOnAudioListener.onStopRecord(false);
                } else {
                    mOnAudioListener.onStopRecord(true);
                    // The end time is read before onVideoPause below pauses playback.
                    mAudioInfo.setEndRecordTime(mListener.getCurrentPosition());
                    mListener.getParamHandler().addAudio(mAudioInfo);
                    mListener.onRefresh(false);//刷新数据
                }
            }
            // Cleared so the next start builds a new recorder.
            mAudioRecorder = null;
        }
        mListener.onVideoPause();
        setMusicStreamMute(false);
        menuUI();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public int onBackPressed() {
        // Any active recording is stopped first, so it is saved or discarded before the panel
        // closes.
        if (mIsRecord)
            stopRecord();
        mListener.onSure(false);
        // On phones, the id of the most recently started recording is passed to onSelectData.
        if (mAudioInfo != null && !ispad) {
            mListener.onSelectData(mAudioInfo.getId());
        }
        return -1;
    }

    /**
     * Checking the switch opens the tip overlay; unchecking closes it and keeps its text.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = (compoundButton, b) -> {
        if (b) {
            open();
        } else {
            closeView();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    };

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if ((ispad = SdkEntry.getSdkService().getUIConfig().isPad())) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_audio, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_audio, container, false);
        }
        // The overlay is attached to the activity's rl_video container, not to this fragment's
        // layout.
        mAudioTipHelper = new AudioTipHelper((ViewGroup) getActivity().findViewById(R.id.rl_video));
        swAudioTip = $(R.id.swAudioTip);
        swAudioTip.setOnCheckedChangeListener(mOnCheckedChangeListener);
        $(R.id.btnSure).setOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            // Accepting the down event keeps the detector receiving the gesture; without it no tap
            // or long press would be reported.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press also toggles recording; with mIsLong set, the release in onRecord
                // stops it.
                if (mIsRecord) {
                    stopRecord();
                } else {
                    startRecord();
                }
                mIsLong = true;
            }

            // A confirmed single tap is one ruled out as a double tap, so the toggle fires shortly
            // after release.
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (mIsRecord) {
                    stopRecord();
                } else {
                    startRecord();
                }
                mIsLong = false;
                return true;
            }
        });
        // Pad layouts have a separate prompt and title; on phones the title view doubles as the
        // prompt.
        if (ispad) {
            mTvPrompt = $(R.id.tv_prompt);
            TextView textView = $(R.id.tvTitle);
            textView.setText(R.string.edit_menu_record);
        } else {
            mTvPrompt = $(R.id.tvTitle);
        }
        mTvPrompt.setText(R.string.edit_audio_start);
        mIvRecord = $(R.id.btn_audio);
        mIvRecord.setOnTouchListener((view, motionEvent) -> onRecord(motionEvent));
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The listener is detached before unchecking, so setChecked(false) does not fire it; the
        // overlay is closed directly instead.
        if (swAudioTip != null) {
            if (hidden) {
                swAudioTip.setOnCheckedChangeListener(null);
                swAudioTip.setChecked(false);
                closeView();
            } else {
                swAudioTip.setOnCheckedChangeListener(mOnCheckedChangeListener);
            }
        }
        super.onHiddenChanged(hidden);
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty results
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }
        // Only the first result is read, since RECORD_AUDIO is the only permission requested.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecord();
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // No rationale after a denial is how Android reports that the user chose not to be
            // asked again.
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[0]);
            if (!shouldShow) {
                SharedPreferences preferences = requireActivity().getSharedPreferences("sdkauth", Activity.MODE_PRIVATE);
                boolean isfirst = preferences.getBoolean("first_radio_auth", true);
                // The first such denial only clears the flags in two preference files; any later
                // one opens the app's details settings.
                if (!isfirst) {
                    // 权限被永久拒绝，跳转应用详情页让用户手动开启
                    Uri packageURI = Uri.parse("package:" + requireActivity().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                } else {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("first_radio_auth", false);
                    edit.apply();
                    SharedPreferences appPreferences = requireActivity().getSharedPreferences("kotlin_pdf_changer", Activity.MODE_PRIVATE);
                    appPreferences.edit().putBoolean("first_permission_auth", false).apply();

                }
            }
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Stops and saves or discards an active recording; with nothing recording, mIsStop makes
        // this a no-op.
        stopRecord();
    }

    public interface OnAudioListener {
        /**
         * 开始录音
         */
        void onStartRecord();

        /**
         * 结束录音
         *
         * @param save true 保存
         */
        void onStopRecord(boolean save);
    }

    public void setOnAudioListener(OnAudioListener listener) {
        // A new listener resets the recording flag and the button background; mIsStop is left
        // unchanged.
        mOnAudioListener = listener;
        mIsRecord = false;
        if (mIvRecord != null) {
            if (ispad) {
                mIvRecord.setBackgroundResource(R.drawable.pad_voice_text_btn_recording);
            } else {
                mIvRecord.setBackgroundResource(R.drawable.voice_text_btn_recording);
            }
        }
    }
}
