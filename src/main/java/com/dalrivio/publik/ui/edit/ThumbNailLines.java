/*
 * Draws a horizontal strip of fixed-size frame thumbnails, with one slot for each started second
 * of mDuration, and grabs each frame from the VirtualVideo on a thread pool. setDuration sets the
 * length and returns the strip's size, and setVirtualVideo must come before
 * smallFunctionLoadPicture. When a load ends, it frees the old bitmaps, takes the new ones and
 * redraws. onDraw paints a grey box in any slot that has no usable bitmap.
 */
package com.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of video frames, one thumbnail per second, taken from the snapshot video.
 */
public class ThumbNailLines extends View {
    private final Paint mPaint = new Paint();
    private final ArrayList<Bitmap> mThumbs = new ArrayList<>();
    private final int mThumbW;
    private final int mThumbH;
    private VirtualVideo mVirtualVideo;
    private List<Scene> mScenes;
    private int mDuration;

    public ThumbNailLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        // Each slot is 40 x 56 dp, so at density 2.0 it is 80 x 112 px.
        mThumbW = (int) (40 * d);
        mThumbH = (int) (56 * d);
        mPaint.setColor(Color.DKGRAY);
    }

    private int count() {
        // Rounds up to whole seconds, with at least one slot: 2500 ms gives (2500 + 999) / 1000 =
        // 3, and 0 ms gives 1.
        return Math.max(1, (mDuration + 999) / 1000);
    }

    /** Length of the clip (ms); answers the strip's width and height. */
    public int[] setDuration(int duration, int halfParentWidth) {
        mDuration = duration;
        // The answered width is count() slots, so 3 slots of 80 px give 240.
        return new int[]{getThumbWidth(), mThumbH};
    }

    /** Width of the marker of the selected frame; the strip draws none. */
    public int getSelectedBmpWidth() {
        return 0;
    }

    public int getThumbWidth() {
        return count() * mThumbW;
    }

    public void setVirtualVideo(VirtualVideo video) {
        mVirtualVideo = video;
    }

    public void setSceneList(List<Scene> scenes) {
        mScenes = scenes;
    }

    /** Takes the thumbnails in the background and draws them as they come. */
    public void smallFunctionLoadPicture() {
        // The video and count are read now, so a later setter does not change a load that is
        // already queued.
        final VirtualVideo video = mVirtualVideo;
        final int n = count();
        if (video == null) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private final ArrayList<Bitmap> mLoaded = new ArrayList<>();

            @Override
            public void onBackground() {
                for (int i = 0; i < n; i++) {
                    Bitmap b = Bitmap.createBitmap(mThumbW, mThumbH, Bitmap.Config.RGB_565);
                    // Samples the middle of each second (0.5 s, 1.5 s, ...); a bitmap the video
                    // cannot fill is recycled and not kept.
                    if (video.getSnapshot(getContext(), i + 0.5f, b)) {
                        mLoaded.add(b);
                    } else {
                        b.recycle();
                    }
                }
            }

            @Override
            public void onEnd() {
                // Frees the bitmaps of the previous load before adding this one's, so the list
                // holds only the latest load.
                recycle();
                mThumbs.addAll(mLoaded);
                invalidate();
            }
        });
    }

    public void recycle() {
        for (Bitmap b : mThumbs) {
            b.recycle();
        }
        mThumbs.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count(); i++) {
            // A slot past the loaded count, or one whose bitmap was recycled, gets a grey box
            // inset 1 px on each side, which leaves a 2 px gap between neighbouring boxes.
            if (i < mThumbs.size() && !mThumbs.get(i).isRecycled()) {
                canvas.drawBitmap(mThumbs.get(i), i * mThumbW, 0, null);
            } else {
                canvas.drawRect(i * mThumbW + 1, 0, (i + 1) * mThumbW - 1, mThumbH, mPaint);
            }
        }
    }
}
