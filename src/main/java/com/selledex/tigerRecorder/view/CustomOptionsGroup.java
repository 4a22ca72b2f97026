package com.selledex.tigerRecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds option views of which one is selected at a time, like a radio group: a tap on a child
 * selects it, remembers its id and tells the listener.
 */
public class CustomOptionsGroup extends LinearLayout {
    public interface OnChildClickListener {
        void onChildClick(View view);
    }

    private int selectViewId = View.NO_ID;
    private OnChildClickListener onChildClickListener;

    public CustomOptionsGroup(Context context) {
        super(context);
    }

    public CustomOptionsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            setSelectViewId(v.getId());
            if (onChildClickListener != null) {
                onChildClickListener.onChildClick(v);
            }
        });
        child.setSelected(child.getId() != View.NO_ID && child.getId() == selectViewId);
    }

    public int getSelectViewId() {
        return selectViewId;
    }

    public void setSelectViewId(int id) {
        selectViewId = id;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child.getId() == id);
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }
}
