/*
 * Keeps one toggle button in step with the play position: the position is turned into an offset in
 * ms from the music clip's timeline start, a stored point near that offset is removed and, with
 * none near it, the offset is added and the list re-sorted. The target TimeDataInfo is set from
 * outside and counts only when its data is a SoundInfo. The player pushes positions in seconds; a
 * tap re-reads it in ms from the listener.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 卡点: beat points of the current music clip. The button adds a point at the play position, or
 * deletes the point found there (within NEAR ms). Points are kept in the SoundInfo, in ms from the
 * clip's start on the timeline.
 */
public class KadianFragment extends SoundPanelFragment {
    /**
     * Tolerance on both sides, so a point at 1500 ms is found for any offset from 1400 to 1600.
     */
    private static final int NEAR = 100;
    private TimeDataInfo<?> mTimeDataInfo;
    private TextView mTvCount;
    private Button mBtnKadian;
    private int mPosition;

    public static KadianFragment newInstance() {
        return new KadianFragment();
    }

    public void setTimeDataInfo(TimeDataInfo<?> timeDataInfo) {
        mTimeDataInfo = timeDataInfo;
        reShow();
    }

    /** The play position moved, s. */
    public void onGetCurrentPosition(float time) {
        // Converted to ms so it compares with the timeline bounds and the stored points.
        mPosition = Utils.s2ms(time);
        reShow();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_edit_buttons, R.string.kadian_title);
        mTvCount = $(R.id.tv_info);
        mBtnKadian = new Button(mContext);
        mBtnKadian.setOnClickListener(v -> onKadian());
        ((LinearLayout) $(R.id.ll_buttons)).addView(mBtnKadian);
        // Read here, because no position callback may have arrived before the view exists.
        mPosition = mListener.getCurrentPosition();
        reShow();
        return mRoot;
    }

    private SoundInfo getMusic() {
        // Null without a target or when its data is another kind, which disables the button in
        // show.
        return mTimeDataInfo != null && mTimeDataInfo.getData() instanceof SoundInfo
                ? (SoundInfo) mTimeDataInfo.getData() : null;
    }

    /** Index of the point near the play position in the list; -1 without one. */
    private int findPoint(ArrayList<Integer> points, int offset) {
        // Returns the first match in list order; the list is kept sorted, so that is the earliest
        // point in range.
        for (int i = 0; i < points.size(); i++) {
            if (Math.abs(points.get(i) - offset) <= NEAR) {
                return i;
            }
        }
        return -1;
    }

    @Override
    void show() {
        SoundInfo music = getMusic();
        // Both bounds are inclusive.
        boolean inside = music != null && mPosition >= mTimeDataInfo.getTimelineStart()
                && mPosition <= mTimeDataInfo.getTimelineEnd();
        mBtnKadian.setEnabled(inside);
        boolean found = inside && findPoint(music.getBeatList(), mPosition - mTimeDataInfo.getTimelineStart()) >= 0;
        mBtnKadian.setText(found ? R.string.kadian_delete : R.string.kadian_add);
        mTvCount.setText(getString(R.string.kadian_count, music == null ? 0 : music.getBeatList().size()));
    }

    private void onKadian() {
        SoundInfo music = getMusic();
        // Taken fresh at the tap, not from the last callback.
        mPosition = mListener.getCurrentPosition();
        if (music == null || mPosition < mTimeDataInfo.getTimelineStart() || mPosition > mTimeDataInfo.getTimelineEnd()) {
            return;
        }
        // Called before the list changes, and only once a change will surely follow.
        saveStep(4);
        ArrayList<Integer> points = music.getBeatList();
        int offset = mPosition - mTimeDataInfo.getTimelineStart();
        int index = findPoint(points, offset);
        if (index >= 0) {
            points.remove(index);
        } else {
            // Example: points [500, 2000] and offset 1200 become [500, 1200, 2000]; a later tap at
            // offset 1950 finds index 2 and removes 2000.
            points.add(offset);
            Collections.sort(points);
        }
        mListener.freshDataGroup();
        reShow();
    }
}
