package com.welbetec.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
    private final ImageView shareButton;
    private final ImageView exportButton;
    private final ImageView editButton;
    private OnVideoPlayerViewListener listener;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        shareButton = new ImageView(context);
        exportButton = new ImageView(context);
        editButton = new ImageView(context);
        bar.addView(shareButton);
        bar.addView(exportButton);
        bar.addView(editButton);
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

    /** Back closes the player through the listener; the screen then does not handle it again. */
    public boolean handleBackPressed() {
        if (listener == null) return false;
        listener.onClose();
        return true;
    }

    public void pause() {
        videoView.pause();
    }

    public void onPause() {
        pause();
    }
}
