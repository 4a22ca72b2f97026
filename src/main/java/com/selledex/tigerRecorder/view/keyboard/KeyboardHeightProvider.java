/*
 * Tracks the soft keyboard with an invisible popup window that resizes for the input method, and
 * reports to one observer. Each popup layout compares the popup's visible frame with the display
 * height to get the keyboard height and orientation. Separately, each change in the measured
 * height of the activity's rl_background view is reported. Construct it after the activity's
 * layout is set, call show() once the content view has a window token, and call close() to stop
 * reports.
 */
package com.selledex.tigerRecorder.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.selledex.tigerRecorder.R;

public class KeyboardHeightProvider extends PopupWindow {
    private Activity activity;
    private View popupView;
    private View parentView;
    private KeyboardHeightObserver observer;
    private int landscapeKeyboardHeight;
    private int portraitKeyboardHeight;
    private int rootViewWidth = 0;
    private int rootViewHeight = 0;
    private View anchorView;

    private void notifyKeyboardSizeChanged(int keyboardHeight, int orientation) {
        if (this.observer != null)
            this.observer.onKeyboardSizeChanged(keyboardHeight, orientation);
    }

    /**
     * The activity's layout must already contain rl_background, since that view's tree observer is
     * used in this constructor.
     */
    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        this.popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow, null, false);
        this.parentView = activity.findViewById(R.id.rl_background);
        setContentView(this.popupView);

        // ADJUST_RESIZE makes the popup's window shrink when the keyboard opens, which is what
        // calculateKeyboardHeight measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        this.anchorView = activity.findViewById(android.R.id.content);
        setWidth(0);
        // Width 0 keeps the popup out of the way, and the frame spans the whole window height.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (popupView != null)
                    handleGlobalLayout();
            }
        });

        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootH = parentView.getMeasuredHeight();
                // Reports only actual height changes; since the stored height starts at 0, a first
                // measurement of 0 is not reported.
                if (rootViewHeight == rootH)
                    return;
                rootViewWidth = parentView.getMeasuredWidth();
                rootViewHeight = parentView.getMeasuredHeight();
                dispatchKeyboardHeight(rootViewHeight);
            }
        });
    }

    /**
     * Runs on every popup layout with no check for change, so the observer may get the same height
     * several times in a row.
     */
    private void calculateKeyboardHeight() {
        Point displaySize = new Point();
        this.activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        Rect visibleFrame = new Rect();
        this.popupView.getWindowVisibleDisplayFrame(visibleFrame);
        int orientation = getOrientation();
        // Example: display 2000 and visible frame bottom 1200 give 800. A result of 0 is reported without
        // touching the stored heights.
        int keyboardHeight = displaySize.y - visibleFrame.bottom;
        if (keyboardHeight == 0) {
            notifyKeyboardSizeChanged(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.portraitKeyboardHeight = keyboardHeight;
            notifyKeyboardSizeChanged(this.portraitKeyboardHeight, orientation);
        } else {
            this.landscapeKeyboardHeight = keyboardHeight;
            notifyKeyboardSizeChanged(this.landscapeKeyboardHeight, orientation);
        }
    }

    private void notifyKeyboardHeightChanged(int height) {
        if (this.observer != null)
            this.observer.onHeightChanged(height);
    }

    private void dispatchKeyboardHeight(int rootH) {
        notifyKeyboardHeightChanged(rootH);
    }

    private void handleGlobalLayout() {
        calculateKeyboardHeight();
    }

    private int getOrientation() {
        return this.activity.getResources().getConfiguration().orientation;
    }

    /**
     * Clears the observer first so no callback reaches it after this; the layout listeners
     * themselves stay attached.
     */
    public void close() {
        this.observer = null;
        dismiss();
    }

    public void show() {
        // Does nothing until the content view is attached to a window, and nothing if already
        // showing, so it may need calling again later.
        if ((!isShowing()) && (this.anchorView.getWindowToken() != null)) {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            showAtLocation(this.anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Holds one observer at a time; passing null stops callbacks.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }
}
