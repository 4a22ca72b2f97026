/*
 * Turns touches on this view into calls on one listener. A down or a move gives the point as a
 * fraction of the view's width and height, plus the pressure. A lift or a cancel ends the stroke.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch layer over the preview for drawing: reports each touch as a point 0..1 of its size, with
 * the pressure.
 */
public class DoodleView extends View {
    private OnDoodleListener mListener;

    public interface OnDoodleListener {
        void onDown(float x, float y, float pressure);

        void onMove(float x, float y, float pressure);

        void onUp();
    }

    public DoodleView(Context context) {
        super(context);
    }

    public void setListener(OnDoodleListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener the first touch is refused, so the view gets no more events of that
        // gesture.
        if (mListener == null) {
            return false;
        }
        // Taking the max with 1 avoids dividing by zero on a view not yet measured. A touch at x
        // 150 on a 300 px view gives 0.5, and a finger dragged past the edge gives values below 0
        // or above 1.
        float x = event.getX() / Math.max(1, getWidth());
        float y = event.getY() / Math.max(1, getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mListener.onDown(x, y, event.getPressure());
                break;
            case MotionEvent.ACTION_MOVE:
                mListener.onMove(x, y, event.getPressure());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onUp();
                break;
            default:
                break;
        }
        return true;
    }
}
