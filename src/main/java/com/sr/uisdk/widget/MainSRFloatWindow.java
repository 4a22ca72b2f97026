/*
 * Shows the main floating control panel in a WindowManager window, with tools, record, camera and
 * home buttons plus a duration text or cover image. Layout is inflated through a context wrapped
 * with the saved language setting, and that same context goes to every SdkEntry call. Button
 * clicks pass through one shared listener that either reports to the MainWindowListener or calls
 * SdkEntry directly, choosing by the recording and paused flags kept by setRecording and
 * setPaused. Touches outside the buttons drag the window and snap it to the right edge on release,
 * and a short tap is reported as a menu click.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.core.DateTimeUtils;
import com.sr.uisdk.R;
import com.sr.uisdk.api.ChangeLanguageHelper;
import com.sr.uisdk.api.SdkEntry;

public class MainSRFloatWindow extends LinearLayout implements IRecordWindow {
    /**
     * Pixel tolerance: a release within this distance of the press on both axes counts as a tap.
     */
    private final int margin = 10;
    private float touchOffsetX;
    private float touchOffsetY;

    private float downRawX;
    private float downRawY;
    private float rawX;
    /**
     * Holds raw Y minus the top of the visible display frame, and is the y used for both dragging
     * and tap detection.
     */
    private float rawYOffset;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private Context context;

    private MainWindowListener listener;
    private TextView durationText;
    private ImageView recordIcon;
    private ImageView homeIcon;
    private ImageView coverImage;

    private boolean recording = false;
    private boolean paused = false;

    /**
     * One listener serves every button and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.float_tools) {
                listener.onToolsClick();
            } else if (id == R.id.float_sr_record) {
                // While recording, this button toggles between pause and resume; otherwise it asks
                // the listener to start.
                if (isRecording()) {
                    if (isPaused()) {
                        SdkEntry.resumeRecording(context);
                    } else {
                        SdkEntry.pauseRecording(context);
                    }
                } else {
                    listener.onRecordClick();
                }
            } else if (id == R.id.float_centerMenu) {
                notifyMenuClick();
            } else if (id == R.id.float_camera) {
                SdkEntry.showCameraWindow(context);
            } else if (id == R.id.float_back_home) {
                // When the SDK check passes, it calls initRecSdk and resets the buttons locally to
                // the idle look; otherwise it reports a menu click and then starts the screen
                // record activity.
                if (SdkEntry.isSdkAvailable()) {
                    SdkEntry.initRecSdk(context);
                    setRecording(false);
                } else {
                    notifyMenuClick();
                    SdkEntry.startScreenRecordActivity(context);
                }
            }
            // Reported for every click, whichever id matched.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private boolean isPaused() {
        return paused;
    }

    private boolean isRecording() {
        return recording;
    }

    private void snapToEdge() {
        DisplayMetrics displayMetrics =new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Right-edge snap: x is screen width minus view width, e.g. 1080 - 140 = 940, and y stays
        // where the drag ended.
        layoutParams.x = displayMetrics.widthPixels - getWidth();
        layoutParams.y = (int) (rawYOffset - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void updatePosition() {
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawYOffset - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void updateButtons() {
        // While recording, the home button shows a stop icon and the record button shows resume
        // when paused and pause otherwise; idle restores both default icons.
        if (recording) {
            durationText.setVisibility(VISIBLE);
            coverImage.setVisibility(GONE);
            homeIcon.setImageResource(R.drawable.sr_float_stop);
            if (paused) {
                recordIcon.setImageResource(R.drawable.sr_float_resume);
            } else {
                recordIcon.setImageResource(R.drawable.sr_float_pause);
            }
        } else {
            homeIcon.setImageResource(R.drawable.sr_float_home);
            recordIcon.setImageResource(R.drawable.float_ver_rec);
            durationText.setVisibility(GONE);
            coverImage.setVisibility(VISIBLE);
        }
    }

    private void notifyMenuClick() {
        listener.onMenuClick();
    }

    public MainSRFloatWindow(Context context, MainWindowListener listener, final WindowManager.LayoutParams params) {
        super(context);
        final int language = ChangeLanguageHelper.getLanguageSetting(context);
        // Views and SdkEntry calls use this language-wrapped context, while the window manager
        // still comes from the caller's context.
        Context localizedContext = ChangeLanguageHelper.wrapContext(context, language);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = params;
        this.context = localizedContext;
        this.listener = listener;
        initViews();
    }


    private void initViews() {
        final View view = LayoutInflater.from(context).inflate(R.layout.float_main_screen_capture_window_layout, null);
        // Each button gets the shared listener; clickable children consume their own touches, so
        // the container's onTouchEvent only sees presses outside them.
        view.findViewById(R.id.float_tools).setOnClickListener(clickListener);
        view.findViewById(R.id.float_sr_record).setOnClickListener(clickListener);
        view.findViewById(R.id.float_camera).setOnClickListener(clickListener);
        view.findViewById(R.id.float_back_home).setOnClickListener(clickListener);
        coverImage = view.findViewById(R.id.flCover);
        recordIcon = view.findViewById(R.id.ivSRRecord);
        homeIcon = view.findViewById(R.id.ivHome);
        durationText = view.findViewById(R.id.tvFloatDuration);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        rawX = event.getRawX();
        // Shifted by the frame top so that the drag and tap math share one y space.
        rawYOffset = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = rawX;
                downRawY = rawYOffset;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel counts as a release, so the window snaps after every gesture that ends.
            case MotionEvent.ACTION_CANCEL:
                snapToEdge();
                // Example: press at (300, 900) and release at (307, 903) give 7 and 3, both under
                // 10, so the menu is notified.
                if (Math.abs(rawX - downRawX) < margin && Math.abs(rawYOffset - downRawY) < margin) {
                    notifyMenuClick();
                }
                break;
        }
        // Consuming the press is what lets this view receive the move and release events.
        return true;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        updateButtons();
    }

    public void setProgress(int progress) {
        if (durationText != null) {
            // If recording has started but the text is still hidden, it is shown here; when idle,
            // only the text changes.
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

    public void setRecording(boolean recording) {
        this.recording = recording;
        // A new recording state always starts unpaused.
        this.paused = false;
        updateButtons();
    }

    public interface MainWindowListener {
        void onRecordClick();
        void onMenuClick();
        void onToolsClick();
    }
}
