/*
 * Pages a RecyclerView one item at a time by snapping scrolls to a whole item with a
 * PagerSnapHelper. The last scroll delta is kept in mDrift. When a child view detaches, the
 * optional listener gets onPageRelease with that child's position and whether the delta was zero
 * or positive. When scrolling goes idle, the listener gets onPageSelected with the snapped item's
 * position and whether it is the last one. Without a listener, nothing is reported.
 */
package com.pelvovik.manager.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.listener.OnViewPagerListener;

/**
 * Shows one item per screen: a fling snaps to the next item, the listener learns which page left
 * and which one is shown.
 */
public class LinearManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    /**
     * Last delta in pixels passed to either scroll method. Zero or more reports true to
     * onPageRelease; for example dy = -12 reports false.
     */
    private int mDrift;
    private RecyclerView.OnChildAttachStateChangeListener mChildListener;

    public LinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper needs the RecyclerView, so it can only be attached here.
        mSnapHelper.attachToRecyclerView(view);
        mChildListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                if (mListener != null) {
                    mListener.onPageRelease(mDrift >= 0, getPosition(view));
                }
            }
        };
        // A new child listener is made on each attach.
        view.addOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removes the listener added on attach, so a later reattach does not leave two listeners
        // each reporting every release.
        view.removeOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null) {
            // Null when no view can be snapped to; nothing is reported then.
            View view = mSnapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                // With 5 items, position 4 gives true.
                mListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before super scrolls, so children detached during this scroll already see its
        // direction.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
