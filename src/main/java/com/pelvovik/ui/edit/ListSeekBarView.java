/*
 * Puts a SeekBar over a row with one label per value. The bar's progress is the index into a copy
 * of the value list. Only moves made by the user pass that index and its value to the listener.
 * Call setData before getData or any user move, since both read the list at the bar's progress.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar that steps through a list of values, with the value names below it.
 */
public class ListSeekBarView extends LinearLayout {
    private final SeekBar mBar;
    private final LinearLayout mLabels;
    private final List<String> mData = new ArrayList<>();
    private OnSelectListener mListener;

    public ListSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mBar = new SeekBar(context);
        mLabels = new LinearLayout(context);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mLabels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moves made through setIndex come with fromUser false, so setting the index from
                // code never calls the listener.
                if (fromUser && mListener != null) {
                    mListener.onSelect(progress, mData.get(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setData(List<String> data, int index) {
        mData.clear();
        mData.addAll(data);
        mLabels.removeAllViews();
        for (String s : data) {
            TextView tv = new TextView(getContext());
            tv.setText(s);
            tv.setGravity(Gravity.CENTER);
            // A width of 0 with weight 1 gives every label an equal share of the row's width.
            mLabels.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // A bar of n values runs from 0 to n-1, so four values give a max of 3. An empty list
        // gives a max of 0, but there is no value at index 0.
        mBar.setMax(Math.max(0, data.size() - 1));
        // SeekBar keeps its progress within 0..max, so an index past the end lands on the last
        // step.
        setIndex(index);
    }

    /** Size of the value names in px. */
    public void setTextSize(int px) {
        // Only the labels that already exist are resized. A later setData makes new labels at the
        // default size.
        for (int i = 0; i < mLabels.getChildCount(); i++) {
            ((TextView) mLabels.getChildAt(i)).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    /** Space in px between the bar and the value names. */
    public void setSeparation(int px) {
        mLabels.setPadding(0, px, 0, 0);
    }

    public int getIndex() {
        return mBar.getProgress();
    }

    public void setIndex(int index) {
        mBar.setProgress(index);
    }

    /** The value at the current step. */
    public String getData() {
        return mData.get(getIndex());
    }

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int position, String key);
    }
}
