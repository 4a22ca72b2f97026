/*
 * Manages the one watermark that the host's param handler holds. Add and replace both ask the
 * WatermarkListener for a picture. Position steps the watermark clockwise through the four
 * corners, and delete clears it. mIsChange records whether anything changed since init or the last
 * onBack. The first change calls onSaveStep with mode 10, and onBack saves a draft under mode 10
 * only when something changed. showWatermark redraws the label and buttons after each action, on
 * resume and on init.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.Watermark;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;

import java.io.File;

/**
 * A picture watermark over the video (edit mode 10): the listener picks the picture (it is kept
 * in the editor data), position moves it to the next corner, delete takes it off.
 */
public class WatermarkAddFragment extends BaseFragment {
    /** The corners position goes round, clockwise from top left. */
    private static final int[] CORNERS = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT};
    /**
     * Taken from the host context in onAttach; the host must implement VideoHandlerListener or the
     * cast throws ClassCastException.
     */
    private VideoHandlerListener mListener;
    private WatermarkListener mWatermarkListener;
    /**
     * Set by the first change, and cleared by init and onBack.
     */
    private boolean mIsChange = false;

    public interface WatermarkListener {
        /** Picks a picture for the watermark. */
        void onAddWatermark();
    }

    public static WatermarkAddFragment newInstance() {
        return new WatermarkAddFragment();
    }

    public void setWatermarkListener(WatermarkListener listener) {
        mWatermarkListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_watermark_add, container, false);
        $(R.id.btnSure).setOnClickListener(v -> onBack());
        $(R.id.btnWatermark).setOnClickListener(v -> {
            // One button both adds and replaces, chosen by whether a watermark exists; both paths
            // end in onWatermark.
            if (getWatermark() == null) onWatermark();
            else onReplace();
        });
        $(R.id.btnPosition).setOnClickListener(v -> onPosition());
        $(R.id.btnDelete).setOnClickListener(v -> onDelete());
        showWatermark();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A picked picture comes back while the panel is paused.
        showWatermark();
    }

    /** A new open: no change made yet. */
    public void init() {
        mIsChange = false;
        showWatermark();
    }

    public void onWatermark() {
        // Without a listener nothing happens and no step is saved.
        if (mWatermarkListener != null) {
            // The step is saved before the picker opens, so mIsChange is already true when the
            // picker returns, whether or not a picture comes back.
            saveStep();
            mWatermarkListener.onAddWatermark();
        }
    }

    public void onReplace() {
        onWatermark();
    }

    /** Moves the watermark to the next corner. */
    public void onPosition() {
        Watermark watermark = getWatermark();
        if (watermark == null) {
            return;
        }
        saveStep();
        // Off the corners (a new watermark) it goes to the first one.
        int next = 0;
        for (int i = 0; i < CORNERS.length; i++) {
            // Example: gravity TOP|RIGHT matches index 1, so next becomes 2 (BOTTOM|RIGHT).
            // BOTTOM|LEFT at index 3 wraps round to (3 + 1) % 4 = 0.
            if (CORNERS[i] == watermark.getGravity()) next = (i + 1) % CORNERS.length;
        }
        watermark.setGravity(CORNERS[next]);
        mListener.onRefresh(false);
        showWatermark();
    }

    public void onDelete() {
        if (getWatermark() == null) {
            return;
        }
        saveStep();
        // Setting null is how the watermark is taken off; the guard above makes sure there was
        // one.
        mListener.getParamHandler().setWatermark(null);
        mListener.onRefresh(false);
        showWatermark();
    }

    public void onBack() {
        if (mIsChange) {
            // 10 is the watermark's edit mode, the same mode that saveStep records.
            mListener.getParamHandler().onSaveDraft(10);
        }
        // The host learns whether anything changed; the flag is reset after, so the next open
        // starts clean.
        mListener.onSure(mIsChange);
        mIsChange = false;
    }

    @Override
    public int onBackPressed() {
        onBack();
        return -1;
    }

    private Watermark getWatermark() {
        // Null before onAttach, when there is no listener yet, so every caller's null check also
        // covers that case.
        return mListener == null ? null : mListener.getParamHandler().getWatermark();
    }

    private void saveStep() {
        // Only the first change of a session records a step; later ones are folded into it.
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(mContext.getString(R.string.pd_watermark), 10);
        }
    }

    private void showWatermark() {
        // init and onResume can run before the view exists.
        if (mRoot == null) {
            return;
        }
        Watermark watermark = getWatermark();
        ((TextView) $(R.id.tvWatermark)).setText(watermark == null ? mContext.getString(R.string.pd_watermark_none)
                : new File(watermark.getPath()).getName());
        ((TextView) $(R.id.btnWatermark)).setText(watermark == null ? R.string.pd_watermark_add : R.string.pd_watermark_replace);
        // Position and delete only work on an existing watermark.
        $(R.id.btnPosition).setEnabled(watermark != null);
        $(R.id.btnDelete).setEnabled(watermark != null);
    }
}
