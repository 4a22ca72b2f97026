/*
 * Shows the normal speed editor: a ruler seekbar picks a speed factor, and a checkbox sets the
 * pitch option that is passed to the ISpeedNormal listener. Each seek event stores the value in
 * mNewSpeed, refreshes the "x" speed label and the duration labels, and reports the change to the
 * listener. The only seek event that does not report is the start of a drag, which pauses playback
 * instead. The parent must call setListener before the view is created, because onCreateView reads
 * the clip duration from that listener. setOldSpeed may be called before or after the view exists.
 * Later the parent reads the result through getSpeed and isHoldPitch.
 */
package com.dalrivio.publik.fragment.speed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.speed.callback.ISpeedNormal;
import com.dalrivio.publik.ui.speed.RulerSeekbar;
import com.dalrivio.publik.utils.Utils;

import java.text.DecimalFormat;

public class SpeedFragment extends BaseFragment {
    private RulerSeekbar mRsSpeed;
    private TextView mTvSpeed;
    private TextView mTvDuration;
    private TextView mTvSpeedDuration;

    private CheckBox mCbHoldPitch;

    /**
     * Clip duration from the listener's getNormalDuration, passed through Utils.ms2s; read once in
     * onCreateView and used by both duration labels.
     */
    private float mDurationTime;

    /**
     * Set from setOldSpeed; the checkbox starts in the opposite state.
     */
    private boolean mOldPitch;
    private float mOldSpeed;//原速度
    private float mNewSpeed;//新速度
    private ISpeedNormal mListener;

    private IVideoEditorHandler mIVideoEditorHandler;

    /**
     * Always shows two decimals, e.g. 1.5 becomes "1.50", and 0.25 becomes "0.25".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.00");

    /**
     * Must run after initView, because it uses mRsSpeed.
     */
    private void init() {
        mRsSpeed.setOnSeekListener(new RulerSeekbar.OnSeekListener() {
            @Override
            public void onSeek(float value) {
                mNewSpeed = value;
                resetSpeedText();
                setTvDuration(mNewSpeed);
                // The last argument is false while dragging and true in onSeekEnd, so the listener
                // can tell intermediate values from the settled one.
                if (mListener != null)
                    mListener.onChangeSpeed(mNewSpeed, !mCbHoldPitch.isChecked(), false);
            }

            @Override
            public void onSeekStart(float value) {
                // Playback is paused at the start of a drag, and no speed change is reported yet.
                mIVideoEditorHandler.pause();
                mNewSpeed = value;
                resetSpeedText();
                setTvDuration(mNewSpeed);
            }

            @Override
            public void onSeekEnd(float value) {//停留回调
                mNewSpeed = value;
                resetSpeedText();
                setTvDuration(mNewSpeed);
                if (mListener != null)
                    mListener.onChangeSpeed(mNewSpeed, !mCbHoldPitch.isChecked(), true);
            }
        });
    }

    private void initView() {
        mRsSpeed = $(R.id.rs_speed);
        mTvSpeed = $(R.id.tv_speed);
        mTvDuration = $(R.id.duration);
        mTvSpeedDuration = $(R.id.speed_duration);

        mCbHoldPitch = $(R.id.holdPitch);
        // The checkbox state is the inverse of the pitch flag. Every path that reads it (this
        // listener, the seek callbacks, isHoldPitch) inverts it back with !isChecked.
        mCbHoldPitch.setChecked(!mOldPitch);
        mCbHoldPitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mListener != null)
                mListener.onChangeSpeed(mNewSpeed, !isChecked, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    public static SpeedFragment newInstance() {
        Bundle args = new Bundle();
        SpeedFragment fragment = new SpeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 重置速度值
     */
    private void resetSpeedText() {
        String newSpeed = fnum.format(mNewSpeed);
        String newSpeedText = "x" + newSpeed;
        mTvSpeed.setText(newSpeedText);
    }

    /**
     * Returns the last seeked value, or the value from setOldSpeed if the user has not seeked.
     */
    public float getSpeed() {
        return mNewSpeed;
    }

    public boolean isHoldPitch() {
        // Returns false before the view exists, whatever oldPitch was passed to setOldSpeed.
        return mCbHoldPitch != null && !mCbHoldPitch.isChecked();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host Activity must implement IVideoEditorHandler, or this cast throws
        // ClassCastException.
        mIVideoEditorHandler = (IVideoEditorHandler) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_speed_normal, container, false);
        // Throws if setListener was not called first.
        mDurationTime = Utils.ms2s(mListener.getNormalDuration());
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the restore runs after the current layout work instead of inside view
        // creation. resetSpeedText shows mNewSpeed, which setOldSpeed already made equal to
        // mOldSpeed.
        mRsSpeed.postDelayed(() -> {
            resetSpeedText();
            mRsSpeed.setValue(mOldSpeed);//设置回原来的状态
            setTvDuration(mOldSpeed);//设置回原来的状态
        }, 0);
    }

    public void setListener(ISpeedNormal listener) {
        this.mListener = listener;
    }

    public void setOldSpeed(float oldSpeed, boolean oldPitch) {
        mOldSpeed = oldSpeed;
        mNewSpeed = oldSpeed;
        mOldPitch = oldPitch;
        // Before the view exists, only the fields are stored, and onViewCreated applies them
        // later.
        if (mRsSpeed != null) {
            mRsSpeed.setValue(oldSpeed);//设置回原来的状态
            resetSpeedText();
        }
    }

    public void setTvDuration(float speed) {
        mTvDuration.setText(mContext.getString(R.string.vepub_duration_text, mDurationTime));
        // Shows the duration divided by the speed: 10 at speed 2.0 gives 5, and at 0.5 gives 20. A
        // speed of 0 would give float Infinity.
        mTvSpeedDuration.setText(mContext.getString(R.string.vepub_speed_duration_text, mDurationTime / speed));
    }
}
