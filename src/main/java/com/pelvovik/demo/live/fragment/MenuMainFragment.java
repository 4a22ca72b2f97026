/*
 * Builds the live-room control menu. It binds buttons for camera, picture-in-picture,
 * segmentation, filter, beauty, background, subtitle, music and a local recorder. Taps go either
 * to the LiveRoomViewModel shared with the host activity or to the activity as a LiveMenuListener.
 * LiveData from the view model (status, segment flag, recorder count and recorder state) flows
 * back into labels, icons and visibility. showModel and onBackPressed together collapse and
 * restore the menu, and a delayed Handler message follows each accepted camera switch.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.demo.live.listener.LiveMenuListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.recorder.api.RecorderCore;

public class MenuMainFragment extends BaseFragment {
    private LiveRoomViewModel mViewModel;
    /**
     * Set only in onAttach, and only when the host context implements LiveMenuListener; otherwise
     * it stays null.
     */
    private LiveMenuListener mListener;
    private TextView mTvPip;
    private TextView mTvSegment;
    //相机开关
    private TextView mIvCamera;
    //切换相机
    private TextView mTvSwitch;
    //滤镜
    private TextView mTvFilter;
    //美颜
    private TextView mTvBeauty;
    //取消直播
    private ImageView mIvCancel;
    //隐藏
    private ScrollView mSvMore;
    //音乐
    private TextView mTvMusic;
    /**
     * Close icon shown at the right of the music label while a track is chosen; its bounds are set
     * once in initView.
     */
    private Drawable mClose;
    private RelativeLayout mRlRecorder;
    private RelativeLayout mRlRecorderShow;
    private TextView mTvRecorder;
    private Button mBtnDelete;
    private Button mBtnRecord;
    private Button mBtnSure;
    private TextView mTvFps;
    private TextView mTvDuration;

    /**
     * Posted 5000 ms after each accepted camera switch; on arrival the handler only calls
     * isCloseCamera on the view model. Pending messages are dropped in onDestroyView.
     */
    public static final int MSG_SWITCH = 101;
    /**
     * Runs on the looper of the thread that creates the fragment; returning false lets the
     * Handler's own handleMessage run afterwards as well.
     */
    private final Handler mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_SWITCH:
                    mViewModel.isCloseCamera();
                    break;
            }
            return false;
        }
    });

    public static MenuMainFragment newInstance() {
        MenuMainFragment fragment = new MenuMainFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_menu;
    }

    @Override
    public void initView(View view) {
        FragmentActivity activity = getActivity();
        // The view model is fetched and its observers are registered before any view is bound,
        // which is why the status observer returns early while the music label is still null.
        initViewModel(activity);
        if (activity != null) {
            mClose = ContextCompat.getDrawable(activity, R.drawable.close);
            if (mClose != null) {
                // setCompoundDrawables draws a drawable at its bounds, so without this the icon
                // would have zero size.
                mClose.setBounds(0, 0, mClose.getIntrinsicWidth(), mClose.getIntrinsicHeight());
            }
        }
        mTvMusic = $(R.id.tv_music);
        mIvCancel = $(R.id.menu_cancel);
        mSvMore = $(R.id.sv_menu);
        // Collapses the menu through showModel(true); the back key restores it.
        $(R.id.menu_hide).setOnClickListener(v -> {
            showModel(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTvPip = $(R.id.menu_pip);
        // Pip is selected while the preview is not full screen, and it is refreshed after every
        // switchCameraSize.
        mTvPip.setSelected(!mViewModel.isFullScreen());
        mTvPip.setOnClickListener(v -> {
            mViewModel.switchCameraSize();
            mTvPip.setSelected(!mViewModel.isFullScreen());
            mListener.onHideMenu();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTvSegment = $(R.id.menu_segment);
        mTvSegment.setSelected(true);
        mIvCamera = $(R.id.iv_camera);
        mIvCamera.setOnClickListener(v -> {
            // Toggles the camera. If it is open, close becomes true, the view model closes it, and
            // the switch, filter, beauty, pip and segment buttons are disabled with the closed
            // icon; the next tap reverses all of this. mTvSwitch, mTvFilter and mTvBeauty are
            // bound further down, before any tap can reach this code.
            boolean close = !mViewModel.isCloseCamera();
            mViewModel.setCamera(close);
            mTvSwitch.setEnabled(!close);
            mTvFilter.setEnabled(!close);
            mTvBeauty.setEnabled(!close);
            mTvPip.setEnabled(!close);
            mTvSegment.setEnabled(!close);
            if (close) {
                Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_live_room_camera_close, null);
                if (drawable != null) {
                    // Bounds come from the minimum size, for the same reason as mClose above.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                mIvCamera.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_live_room_camera_open, null);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                mIvCamera.setCompoundDrawables(null, drawable, null, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTvSwitch = $(R.id.menu_switch);
        mTvFilter = $(R.id.menu_filter);
        mTvBeauty = $(R.id.menu_beauty);
        // These buttons are wired only when the activity implements LiveMenuListener; otherwise
        // tapping them does nothing.
        if (mListener != null) {
            mIvCancel.setOnClickListener(v -> {
                mListener.onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mTvSegment.setOnClickListener(v -> {
                mListener.onSegment();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mTvSwitch.setOnClickListener(v -> {
                // Switching is ignored while the camera is off.
                if (!mViewModel.isCloseCamera()) {
                    mListener.onSwitchCamera();
                    mHandler.sendEmptyMessageDelayed(MSG_SWITCH, 5000);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mTvFilter.setOnClickListener(v -> {
                if (!mViewModel.isCloseCamera()) {
                    mListener.onFilter();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mTvBeauty.setOnClickListener(v -> {
                if (!mViewModel.isCloseCamera()) {
                    mListener.onBeauty();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            $(R.id.menu_background).setOnClickListener(v -> {
                mListener.onBackground();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            $(R.id.menu_subtitle).setOnClickListener(v -> {
                mListener.onSubtitle();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mTvMusic.setOnClickListener(v -> {
                // Acts as a toggle: with no track it asks the host to pick one, otherwise it
                // clears the current track. The label itself is updated by the status observer in
                // initViewModel.
                if (mViewModel.getLiveRoomData().getMusic() == null) {
                    mListener.onMusic();
                } else {
                    mViewModel.setMusicInfo(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // The segment highlight follows the view model only while the camera is on; while it is
        // off, changes are ignored and the old highlight stays.
        mViewModel.getSegmentLiveData().observe(this, select -> {
            if (!mViewModel.isCloseCamera()) {
                mTvSegment.setSelected(select);
            }
        });

        initRecorder();
    }

    private void initRecorder() {
        mTvRecorder = $(R.id.menu_recorder);
        mRlRecorder = $(R.id.rlRecord);
        mBtnDelete = $(R.id.btnDelete);
        mBtnRecord = $(R.id.btnRecord);
        mBtnSure = $(R.id.btnSure);
        mRlRecorderShow = $(R.id.rlRecordShow);
        mTvFps = $(R.id.tvFps);
        mTvDuration = $(R.id.tvRecorderDuration);

        // The record button starts visible, so the recorder entry starts selected.
        mTvRecorder.setSelected(true);
        // Shows or hides the record button. The pip selection then mirrors the current full
        // screen state.
        mTvRecorder.setOnClickListener(v -> {
            if (mBtnRecord.getVisibility() == View.VISIBLE) {
                mBtnRecord.setVisibility(View.INVISIBLE);
                mTvRecorder.setSelected(false);
            } else {
                mBtnRecord.setVisibility(View.VISIBLE);
                mTvRecorder.setSelected(true);
            }
            mTvPip.setSelected(!mViewModel.isFullScreen());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Removes the recorded clips through the view model; the recorder count observer then
        // hides or keeps the delete controls.
        mBtnDelete.setOnClickListener(v -> {
            mViewModel.deleteRecorder();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnSure.setOnClickListener(v -> {
            mListener.onExport();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnRecord.setOnClickListener(v -> {
            mListener.onRecorder();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * True while the scroll menu exists and is VISIBLE or INVISIBLE; only GONE, as set by
     * showModel(true), counts as hidden.
     */
    public boolean isShow() {
        return mSvMore != null && mSvMore.getVisibility() != View.GONE;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LiveMenuListener) {
            mListener = (LiveMenuListener) context;
        }
    }

    @Override
    public int onBackPressed() {
        // Back first restores a collapsed menu, and otherwise, while recording, hands the press to
        // onRecorder. Both cases return 0 and skip the superclass handling.
        if (mSvMore.getVisibility() == View.GONE) {
            showModel(false);
            return 0;
        } else if (RecorderCore.isRecording()) {
            mListener.onRecorder();
            return 0;
        }
        return super.onBackPressed();
    }

    /**
     * Lets the prompt in showModel(true) appear only once per fragment instance.
     */
    private boolean mIsToast = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending MSG_SWITCH so it cannot reach the view model after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initViewModel(@Nullable FragmentActivity activity) {
        // Scoped to the activity when one is attached, so fragments of that activity share one
        // LiveRoomViewModel instance; without an activity the fragment itself is the owner.
        mViewModel = new ViewModelProvider(activity == null ? this : activity, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);
        mViewModel.getStatueLiveData().observe(this, state -> {
            if (mTvMusic == null) {
                return;
            }
            // Only the "music" status is handled. With no track the label shows a placeholder
            // string and no icon; otherwise it shows the track name with the close icon.
            if ("music".equals(state)) {
                SoundInfo music = mViewModel.getLiveRoomData().getMusic();
                if (music == null) {
                    mTvMusic.setText(getString(R.string.error_identify_lyrics_no));
                    mTvMusic.setCompoundDrawables(null, null, null, null);
                } else {
                    mTvMusic.setText(music.getName());
                    mTvMusic.setCompoundDrawables(null, null, mClose, null);
                }
            }
        });

        mViewModel.getRecorderData().observe(this, count -> {
            // The recorded clip count decides whether the delete and confirm buttons and the info
            // row are shown.
            showDelete((int) count);
        });
        mViewModel.getRecorderStatueData().observe(this, statue -> {
            // State 2 only refreshes the duration and fps text; any other state redraws the record
            // button from RecorderCore.isRecording().
            if (statue == 2) {
                mTvDuration.setText(mViewModel.getRecorderDuration());
                mTvFps.setText(mViewModel.getFps());
            } else {
                recorderUi(RecorderCore.isRecording());
            }
        });
    }

    private void recorderUi(boolean isStart) {
        if (isStart) {
            // showDelete(0) hides the delete and confirm buttons and the info row, so the row is
            // made visible again right after it; reversing the two steps would leave the row
            // hidden while recording.
            showDelete(0);
            mBtnRecord.setBackgroundResource(R.drawable.btn_record_n);
            mRlRecorderShow.setVisibility(View.VISIBLE);
        } else {
            mBtnRecord.setBackgroundResource(R.drawable.btn_shutter_stop_record);
        }
    }

    private void showDelete(int count) {
        // Any positive count, such as 3, shows the controls filled with the current duration and
        // fps; 0 or a negative count hides all three.
        if (count > 0) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnSure.setVisibility(View.VISIBLE);
            mRlRecorderShow.setVisibility(View.VISIBLE);
            mTvDuration.setText(mViewModel.getRecorderDuration());
            mTvFps.setText(mViewModel.getFps());
        } else {
            mBtnDelete.setVisibility(View.GONE);
            mBtnSure.setVisibility(View.GONE);
            mRlRecorderShow.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true hides the menu parts and calls onHideMenu; passing false makes them visible
     * again, which is what onBackPressed uses.
     */
    public void showModel(boolean show) {
        if (show) {
            mSvMore.setVisibility(View.GONE);
            mTvMusic.setVisibility(View.GONE);
            mIvCancel.setVisibility(View.GONE);
            mIvCamera.setVisibility(View.GONE);
            mRlRecorder.setVisibility(View.GONE);
            mListener.onHideMenu();
            if (mIsToast) {
                mIsToast = false;
                SysAlertDialog.showAutoHideDialog(getContext(), null, getString(R.string.vemultitrack_double_prompt), Toast.LENGTH_SHORT);
            }
        } else {
            mSvMore.setVisibility(View.VISIBLE);
            mTvMusic.setVisibility(View.VISIBLE);
            mIvCancel.setVisibility(View.VISIBLE);
            mIvCamera.setVisibility(View.VISIBLE);
            mRlRecorder.setVisibility(View.VISIBLE);
        }
    }
}
