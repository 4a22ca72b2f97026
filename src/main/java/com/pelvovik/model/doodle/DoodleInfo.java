/*
 * Records a doodle as strokes of points given in 0..1 of the picture, and keeps a redo stack so
 * strokes can be undone and restored. The expected order is initDoodle to choose the pen,
 * startPoint to open a stroke, painting for each further point, and endPoint to commit the stroke.
 * Each stroke copies the pen settings and the config's eraser flag when it starts. draw() rebuilds
 * every committed stroke at the canvas's pixel size, so one doodle redraws at any resolution. The
 * class also carries the engine DoodleObject, an id, a time range, a config and a thumbnail.
 */
package com.pelvovik.model.doodle;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.alvaza.models.DoodleObject;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;

/**
 * A doodle on the video: its time line (s), the engine layer it is shown in, and its strokes
 * (points 0..1 of the picture), with undo (revoke) and redo (reduction).
 */
public class DoodleInfo {
    /** A stroke at size 1 is this part of the picture's width. */
    private static final float MAX_WIDTH = 0.1f;
    /**
     * A per-instance id taken from Utils.getRandomId.
     */
    private final int mId = Utils.getRandomId();
    private final DoodleObject mDoodle = new DoodleObject();
    /**
     * Committed strokes, drawn in list order. mUndone is a stack whose last element is the next
     * one reduction() restores.
     */
    private final ArrayList<Stroke> mStrokes = new ArrayList<>();
    private final ArrayList<Stroke> mUndone = new ArrayList<>();
    private DoodleInfoConfig mConfig;
    /**
     * The stroke in progress, null outside startPoint..endPoint. Points that arrive while it is
     * null are ignored, and a second startPoint discards an uncommitted stroke.
     */
    private Stroke mCurrent;
    private float mStart, mEnd;
    private String mIcon;
    private int mColor;
    private float mSize, mAlpha, mHardness;
    /**
     * -1, like any value outside 0..4, selects the freehand path in Stroke.draw.
     */
    private int mShape = -1;

    public int getId() {
        return mId;
    }

    public DoodleObject getDoodle() {
        return mDoodle;
    }

    public void setTimeLine(float start, float end) {
        mStart = start;
        mEnd = end;
    }

    public float getTimeLineStart() {
        return mStart;
    }

    public float getTimeLineEnd() {
        return mEnd;
    }

    public DoodleInfoConfig getConfig() {
        return mConfig;
    }

    public void setConfig(DoodleInfoConfig config) {
        mConfig = config;
    }

    /** The thumbnail picture of the finished doodle. */
    public void setIcon(String icon) {
        mIcon = icon;
    }

    /** The pen the next stroke is drawn with. */
    public void initDoodle(int color, float size, float alpha, float hardness, int shape) {
        // These are copied into each Stroke at startPoint, so changing the pen later leaves
        // existing strokes unchanged.
        mColor = color;
        mSize = size;
        mAlpha = alpha;
        mHardness = hardness;
        mShape = shape;
    }

    public void startPoint(float x, float y, float pressure, int type) {
        // With no config, the stroke is never an eraser.
        mCurrent = new Stroke(mColor, mSize, mAlpha, mHardness, mShape, mConfig != null && mConfig.isEraser());
        mCurrent.mPoints.add(new float[]{x, y});
    }

    public void painting(float x, float y, float pressure, int type) {
        if (mCurrent != null) {
            // Points are stored as given, and draw multiplies them by the canvas size.
            mCurrent.mPoints.add(new float[]{x, y});
        }
    }

    /** The stroke is done; a new stroke drops what was undone. */
    public void endPoint() {
        if (mCurrent != null) {
            mStrokes.add(mCurrent);
            // A committed stroke invalidates the redo history.
            mUndone.clear();
            mCurrent = null;
        }
    }

    public boolean isRevoke() {
        return !mStrokes.isEmpty();
    }

    public boolean isReduction() {
        return !mUndone.isEmpty();
    }

    public void revoke() {
        if (isRevoke()) {
            // For strokes A,B,C, revoke gives A,B with undone [C], another revoke gives A with
            // [C,B], and reduction restores A,B with [C].
            mUndone.add(mStrokes.remove(mStrokes.size() - 1));
        }
    }

    public void reduction() {
        if (isReduction()) {
            mStrokes.add(mUndone.remove(mUndone.size() - 1));
        }
    }

    /** Draws the strokes over the whole canvas. */
    public void draw(Canvas canvas) {
        // Later strokes paint over earlier ones, and eraser strokes clear pixels already drawn on
        // this canvas.
        for (Stroke stroke : mStrokes) {
            stroke.draw(canvas, canvas.getWidth(), canvas.getHeight());
        }
    }

    private static class Stroke {
        final ArrayList<float[]> mPoints = new ArrayList<>();
        final int mColor, mShape;
        final float mSize, mAlpha, mHardness;
        final boolean mEraser;

        Stroke(int color, float size, float alpha, float hardness, int shape, boolean eraser) {
            mColor = color;
            mSize = size;
            mAlpha = alpha;
            mHardness = hardness;
            mShape = shape;
            mEraser = eraser;
        }

        void draw(Canvas canvas, int w, int h) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // STROKE style outlines shapes rather than filling them.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(mColor);
            // Alpha in 0..1 is scaled to 0..255, and because it is set after setColor it replaces
            // the colour's own alpha.
            paint.setAlpha((int) (mAlpha * 255));
            // For example, size 0.5 on a 1080-wide canvas gives 0.5 × 0.1 × 1080 = 54 px, with at
            // least 1 px.
            float width = Math.max(1, mSize * MAX_WIDTH * w);
            paint.setStrokeWidth(width);
            if (mHardness < 1) {
                // For example, hardness 0.5 at width 54 gives a blur radius of 13.5. The 0.5 floor
                // keeps the radius above zero as hardness nears 1.
                paint.setMaskFilter(new BlurMaskFilter(Math.max(0.5f, (1 - mHardness) * width / 2), BlurMaskFilter.Blur.NORMAL));
            }
            if (mEraser) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            // Shapes use only the first and last points, and startPoint guarantees at least one.
            // The box is ordered with min and max, so the drag direction does not matter.
            float[] a = mPoints.get(0), b = mPoints.get(mPoints.size() - 1);
            RectF box = new RectF(Math.min(a[0], b[0]) * w, Math.min(a[1], b[1]) * h,
                    Math.max(a[0], b[0]) * w, Math.max(a[1], b[1]) * h);
            Path path = new Path();
            // 0 is a line, 1 a triangle with its apex at top centre, 2 a rectangle, 3 an oval, and
            // 4 a hexagon.
            if (mShape == 0) {
                path.moveTo(a[0] * w, a[1] * h);
                path.lineTo(b[0] * w, b[1] * h);
            } else if (mShape == 1) {
                path.moveTo(box.centerX(), box.top);
                path.lineTo(box.right, box.bottom);
                path.lineTo(box.left, box.bottom);
                path.close();
            } else if (mShape == 2) {
                path.addRect(box, Path.Direction.CW);
            } else if (mShape == 3) {
                path.addOval(box, Path.Direction.CW);
            } else if (mShape == 4) {
                for (int i = 0; i < 6; i++) {
                    // Vertices step 60° around the ellipse inscribed in the box, starting at its
                    // right middle.
                    double r = Math.PI / 3 * i;
                    float x = box.centerX() + (float) Math.cos(r) * box.width() / 2;
                    float y = box.centerY() + (float) Math.sin(r) * box.height() / 2;
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                path.close();
            } else {
                // The loop's first lineTo goes to the start point itself, and each later point
                // extends the polyline.
                path.moveTo(a[0] * w, a[1] * h);
                for (float[] p : mPoints) {
                    path.lineTo(p[0] * w, p[1] * h);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
