/*
 * Track panel. After setTracker gives it a tracker, start pauses playback and saves one undo step
 * under the current edit mode. It then sets the tracker's start to the play position, refreshes
 * the preview and keeps the change through onSure(true). Back, by button or key, calls
 * onSure(false).
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.listener.VideoHandlerListener;

/**
 * Tracking of the selected item: start makes it follow its subject from the play position.
 */
public class TrackFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private ITracker mTracker;

    public static TrackFragment newInstance() {
        return new TrackFragment();
    }

    public void setTracker(ITracker tracker) {
        mTracker = tracker;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_track, container, false);
        $(R.id.btnStart).setOnClickListener(v -> {
            // With no tracker set, start does nothing: no pause, no step, and the panel stays
            // open.
            if (mTracker == null) {
                return;
            }
            mListener.onVideoPause();
            // The undo step is saved before the tracker changes, under whatever edit mode the
            // handler holds.
            mListener.getParamHandler().onSaveStep(getString(R.string.pd_track), mListener.getParamHandler().getEditMode());
            mTracker.setTrackStart(mListener.getCurrentPosition());
            mListener.onRefresh(false);
            mListener.onSure(true);
        });
        // The back button takes the same path as the back key.
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
