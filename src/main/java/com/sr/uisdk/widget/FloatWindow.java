/*
 * Shows a draggable floating button in a window owned by WindowManager, displaying either a cover
 * image or a recording-duration text. Touches on the container mutate the stored layout params. A
 * press records where the finger sits inside the view. Each move repositions the window so that
 * spot stays under the finger, and a release snaps the window to the right screen edge. A release
 * within a few pixels of the press counts as a tap and goes to the listener. Callers drive the
 * display through setRecording, setPaused and setProgress.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sr.core.DateTimeUtils;
import com.sr.uisdk.R;

public class FloatWindow extends LinearLayout implements IRecordWindow {
    /**
     * Tap tolerance in pixels: a release closer than this to the press point on both axes is
     * treated as a click, not a drag.
     */
    private final int margin = 10;
    /**
     * Finger position inside the view at the press, subtracted from raw coordinates so the window
     * keeps the same grab point while dragging.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    /**
     * Press position in the same adjusted screen space as currentRawX/Y, compared on release to
     * tell a tap from a drag.
     */
    private float downRawX;
    private float downRawY;
    private float currentRawX;
    private float currentRawY;

    private WindowManager windowManager;
    /**
     * The caller's params object is kept and its x and y are mutated before each updateViewLayout
     * call.
     */
    private WindowManager.LayoutParams layoutParams;

    private Context context;

    private TextView durationText;
    private ImageView coverImage;

    private boolean recording = false;
    private boolean paused = false;

    private FloatWindowListener listener;
    public FloatWindow(Context context, FloatWindowListener listener, final WindowManager.LayoutParams params) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = params;
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void snapToEdge() {
        DisplayMetrics displayMetrics =new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Always the right edge: x is screen width minus view width, e.g. 1080 - 120 = 960, while
        // y keeps the height where the drag ended.
        layoutParams.x = displayMetrics.widthPixels - getWidth();
        layoutParams.y = (int) (currentRawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void updatePosition() {
        // Example: raw X 600 with a grab offset of 40 puts the window's left edge at 560.
        layoutParams.x = (int) (currentRawX - touchOffsetX);
        layoutParams.y = (int) (currentRawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void updateVisibility() {
        if (recording) {
            durationText.setVisibility(VISIBLE);
            coverImage.setVisibility(GONE);
        } else {
            durationText.setVisibility(GONE);
            coverImage.setVisibility(VISIBLE);
        }
    }

    private void notifyClick() {
        listener.onClick();
    }


    private void initViews() {
        // Inflated without a parent, then added with MATCH_PARENT so it fills this container.
        final View view = LayoutInflater.from(context).inflate(R.layout.float_main_button_layout, null);
        durationText = view.findViewById(R.id.tvFloatDuration);
        coverImage = view.findViewById(R.id.flCover);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * 回收复原并且更新悬浮窗位置
     */
    public void resetPosition() {
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            // Puts the window at the right edge with its top one window-height above the vertical
            // middle, e.g. screen height 2340 and height 150 give y = 1170 - 150 = 1020.
            layoutParams.x = displayMetrics.widthPixels - layoutParams.width;
            layoutParams.y = displayMetrics.heightPixels / 2 - layoutParams.height;
            // Any exception from the update is printed and swallowed, so it never reaches the
            // caller.
            try {
                windowManager.updateViewLayout(this, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        // Raw Y is shifted by the top of the visible display frame, so positions are measured from
        // that top rather than the physical screen top.
        int statusBarHeight = frame.top;
        currentRawX = event.getRawX();
        currentRawY = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = currentRawX;
                downRawY = currentRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            // Cancel is handled like a release, so an interrupted drag still snaps to the edge.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToEdge();
                // Example: press at (500, 800) and release at (505, 806) give differences of 5 and
                // 6, both under 10, so this is a click.
                if (Math.abs(currentRawX - downRawX) < margin && Math.abs(currentRawY - downRawY) < margin) {
                    notifyClick();
                }
                break;
        }
        // Returning true for every action, the press included, is what makes this view receive the
        // following move and release events.
        return true;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        updateVisibility();
    }

    /**
     * The text is refreshed even when not recording, but it is only forced visible while
     * recording.
     */
    public void setProgress(int progress) {
        if (durationText != null) {
            if (recording) {
                if (durationText.getVisibility() != VISIBLE) {
                    durationText.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                }
            }
            String timeText = DateTimeUtils.formatDuration(progress, false, true, false, true);
            durationText.setText(timeText);
        }
    }

    /**
     * Changing the recording state also clears the paused flag.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        this.paused = false;
        updateVisibility();
    }

    public interface FloatWindowListener {
        void onClick();
    }
}
