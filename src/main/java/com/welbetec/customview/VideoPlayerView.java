package com.welbetec.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays one video file, with share, export, edit and close buttons along the bottom that report
 * to the listener. The edit and export buttons can be hidden by the screen.
 */
public class VideoPlayerView extends FrameLayout {
    /** Callbacks of the player's buttons; the two players each override their own set. */
    public interface OnVideoPlayerViewListener {
        default void onClose() {}
        default void onPlaybackEvent() {}
        default void onShareClick() {}
        default void onExportClick() {}
        default void onEditClick() {}
    }

    private final VideoView videoView;
    private final TextView shareButton;
    private final TextView exportButton;
    private final TextView editButton;
    private OnVideoPlayerViewListener listener;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x99000000);
        shareButton = barButton(context, bar, R.string.share);
        exportButton = barButton(context, bar, R.string.resource_menu_export);
        editButton = barButton(context, bar, R.string.resource_menu_edit);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        videoView.setOnCompletionListener(mp -> {
            if (listener != null) listener.onPlaybackEvent();
        });
        shareButton.setOnClickListener(v -> {
            if (listener != null) listener.onShareClick();
        });
        exportButton.setOnClickListener(v -> {
            if (listener != null) listener.onExportClick();
        });
        editButton.setOnClickListener(v -> {
            if (listener != null) listener.onEditClick();
        });
    }

    /** A bar button of equal width, 48dp high, with its word in white. */
    private static TextView barButton(Context context, LinearLayout bar, int label) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        int height = Math.round(48 * context.getResources().getDisplayMetrics().density);
        bar.addView(button, new LinearLayout.LayoutParams(0, height, 1f));
        return button;
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    public void setOnVideoPlayerViewListener(OnVideoPlayerViewListener listener) {
        this.listener = listener;
    }

    public void setEditVisible(boolean show) {
        editButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setExportVisible(boolean show) {
        exportButton.setVisibility(show ? VISIBLE : GONE);
    }

    /** Back tells the listener the player closes; the view has nothing of its own to close, so the screen goes back. */
    public boolean handleBackPressed() {
        if (listener != null) listener.onClose();
        return false;
    }

    public void pause() {
        videoView.pause();
    }

    public void onPause() {
        pause();
    }
}
