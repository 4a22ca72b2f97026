/*
 * Edits one area in the listener's MO list: opening the panel with no area adds one at the play
 * position, the bar writes its strength as a fraction, and delete removes it. One undo step is
 * taken at the first change of a session, and closing saves a draft if anything changed.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.DewatermarkObject;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.MOInfo;

import java.util.List;

/**
 * Mosaic / blur areas over the video (edit mode 9): opened without an area it adds one at the
 * play position; the bar sets the area's strength, delete takes it off.
 */
public class OSDFragment extends BaseFragment {
    /** Length (ms) of a new area, cut at the end of the video. */
    private static final int NEW_DURATION = 3000;
    private VideoHandlerListener mListener;
    private MOInfo mCurrentInfo;
    /**
     * Default kind: a panel opened without setMosaic adds a mosaic area.
     */
    private boolean mMosaic = true;
    /**
     * Set at the first change; cleared on close, so each session records at most one step.
     */
    private boolean mIsChange = false;
    private SeekBar mSbStrength;

    public static OSDFragment newInstance() {
        return new OSDFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement VideoHandlerListener or this cast throws.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_osd, container, false);
        mSbStrength = $(R.id.sbStrength);
        mSbStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags write: setProgress from showInfo also calls here, with fromUser
                // false. Example: progress 50 of max 100 stores 0.5.
                if (fromUser && mCurrentInfo != null) {
                    mCurrentInfo.setValue(progress / (float) seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Taken before the value changes, so undo restores the old strength.
                saveStep();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mListener.onRefresh(false);
            }
        });
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        $(R.id.btnDelete).setOnClickListener(v -> {
            if (mCurrentInfo != null) {
                saveStep();
                mListener.getParamHandler().getMOList().remove(mCurrentInfo);
                mCurrentInfo = null;
                mListener.onRefresh(false);
                mListener.freshDataGroup();
            }
            // Closes the panel even when there was no area.
            onBackPressed();
        });
        onOpen();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again after a delete, the panel has no area and so adds a new one.
        if (!hidden && mRoot != null) {
            onOpen();
        }
    }

    /** Opened without an area, the panel starts a new one of its kind. */
    private void onOpen() {
        if (mCurrentInfo == null) {
            onPadAdd(mMosaic);
        } else {
            showInfo();
        }
    }

    public void setMosaic(boolean mosaic) {
        mMosaic = mosaic;
        showInfo();
    }

    /** The area to edit; null starts a new area when the panel opens. */
    public void setCurrentInfo(MOInfo info) {
        mCurrentInfo = info;
        showInfo();
    }

    public MOInfo getCurrentInfo() {
        return mCurrentInfo;
    }

    /** Adds a new mosaic (or blur) area from the play position and edits it. */
    public void onPadAdd(boolean mosaic) {
        mMosaic = mosaic;
        List<MOInfo> list = mListener.getParamHandler().getMOList();
        MOInfo info = new MOInfo();
        info.setStyleId((mosaic ? DewatermarkObject.Type.mosaic : DewatermarkObject.Type.blur).ordinal());
        // Numbered from the list size: with 2 areas the new one is named with 3.
        info.setName(label() + " " + (list.size() + 1));
        int start = mListener.getCurrentPosition();
        // Example: start 10000 and a 11500 ms video give 10000 to 11500.
        info.setTimelineRange(start, Math.min(start + NEW_DURATION, mListener.getDuration()));
        // Called directly rather than through saveStep, so an add always records a step; setting
        // mIsChange stops a later drag from taking a second.
        mListener.getParamHandler().onSaveStep(label(), 9);
        mIsChange = true;
        list.add(info);
        mCurrentInfo = info;
        mListener.onRefresh(false);
        mListener.freshDataGroup();
        showInfo();
    }

    private void saveStep() {
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(label(), 9);
        }
    }

    private String label() {
        return mContext.getString(mMosaic ? R.string.pd_osd_mosaic : R.string.pd_osd_blur);
    }

    private void showInfo() {
        // Setters can run before the view exists; then nothing is shown.
        if (mRoot == null) {
            return;
        }
        ((TextView) $(R.id.tvTitle)).setText(mCurrentInfo != null ? mCurrentInfo.getName() : label());
        if (mCurrentInfo != null) {
            // Example: a value of 0.25 with max 100 sets progress 25.
            mSbStrength.setProgress((int) (mCurrentInfo.getValue() * mSbStrength.getMax()));
        }
    }

    @Override
    public int onBackPressed() {
        // A draft is saved only when this session changed something.
        if (mIsChange) {
            mListener.getParamHandler().onSaveDraft(9);
        }
        mListener.onSure(mIsChange);
        mIsChange = false;
        return -1;
    }
}
