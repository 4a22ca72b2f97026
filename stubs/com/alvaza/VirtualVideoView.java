// Stand-in for the video engine's preview view (com.alvaza engine): no decoding; it tracks the
// play position over the built video's length (advancing with the time played, up to the length)
// and reports to the playback listener.
package com.alvaza;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

/**
 * Decodes nothing: it tracks a play position over the prepared video's length, advancing it by
 * elapsed uptime while playing and capping it at that length, clamps seeks to 0..length, posts
 * onPlayerPrepared after prepare, and measures itself to fit the preview aspect ratio.
 */
public class VirtualVideoView extends BaseVirtualView {
    private PlayerControl.PlayerListener mListener;
    private float mDuration;
    private float mPosition;
    private boolean mPlaying;
    /** Clock time (ms) mPosition was taken at while playing. */
    private long mPositionAt;
    private float mAspectRatio;
    private int mVideoWidth;
    private int mVideoHeight;

    public VirtualVideoView(Context context) {
        super(context, null);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (mAspectRatio > 0 && w > 0 && h > 0) {
            if (w > h * mAspectRatio) {
                w = (int) (h * mAspectRatio);
            } else {
                h = (int) (w / mAspectRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    void prepare(VirtualVideo video) {
        mDuration = video.getDuration();
        mVideoWidth = video.getWidth();
        mVideoHeight = video.getHeight();
        mPosition = 0;
        mPositionAt = SystemClock.uptimeMillis();
        post(() -> {
            if (mListener != null) {
                mListener.onPlayerPrepared();
            }
        });
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    /** Width over height of the preview frame. */
    public void setPreviewAspectRatio(float asp) {
        mAspectRatio = asp;
        requestLayout();
    }

    public void setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        mListener = listener;
    }

    public float getDuration() {
        return mDuration;
    }

    public void seekTo(float seconds) {
        mPosition = Math.max(0, Math.min(seconds, mDuration));
        mPositionAt = SystemClock.uptimeMillis();
        if (mListener != null) {
            mListener.onGetCurrentPosition(mPosition);
        }
    }

    /** Play position, s. */
    public float getCurrentPosition() {
        return mPlaying ? Math.min(mDuration, mPosition + (SystemClock.uptimeMillis() - mPositionAt) / 1000f) : mPosition;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void start() {
        mPosition = getCurrentPosition();
        mPositionAt = SystemClock.uptimeMillis();
        mPlaying = true;
    }

    public void pause() {
        mPosition = getCurrentPosition();
        mPlaying = false;
    }

    public void reset() {
        mPlaying = false;
        mPosition = 0;
        mDuration = 0;
    }

    public void cleanUp() {
        reset();
        mListener = null;
    }
}
