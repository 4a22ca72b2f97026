/*
 * Crop frame editor. setCropRect supplies the frame and the area it may cover, touch drags move
 * the frame or one corner within that area, and getCrop and getCropF return the result in pixels
 * or as fractions of the area. dragMode, chosen on ACTION_DOWN, decides how each later MOVE is
 * applied; any other action ends the drag. onDraw dims the area outside the frame and outlines the
 * frame.
 */
package com.sr.uisdk.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a crop frame over a dimmed area. Dragging inside the frame moves it; dragging near a corner resizes it.
 * The frame always stays inside the bounds.
 */
public class CropView extends View {
    private final RectF crop = new RectF();
    private final RectF bounds = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    /**
     * Hit radius around each corner: 24 dp on each axis.
     */
    private final float touchSlop;
    /**
     * Smallest frame side: 48 dp. Corner drags can't shrink the frame below it.
     */
    private final float minSize;
    private int dragMode; // 0 none, 1 move, 2..5 corners lt, rt, lb, rb
    /**
     * The previous touch point. Each MOVE applies only the step since the last event.
     */
    private float lastX, lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSize = 48 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        maskPaint.setColor(0x99000000);
    }

    /**
     * @param crop   the frame, in view pixels
     * @param bounds the area the frame may cover
     */
    public void setCropRect(RectF crop, RectF bounds, int mode) {
        // RectF.set copies the values, so later changes to the caller's rects don't move the
        // frame.
        this.bounds.set(bounds);
        this.crop.set(crop);
        invalidate();
    }

    /** The frame in view pixels. */
    public RectF getCrop() {
        // Returns a copy, so callers can't change the frame through it.
        return new RectF(crop);
    }

    /** The frame as fractions 0..1 of the bounds. */
    public RectF getCropF() {
        // Empty bounds return all zeros instead of dividing by a zero width or height.
        if (bounds.isEmpty()) {
            return new RectF();
        }
        // For example, bounds from 100 to 500 wide with the frame from 200 to 400 give left 0.25
        // and right 0.75.
        return new RectF((crop.left - bounds.left) / bounds.width(), (crop.top - bounds.top) / bounds.height(),
                (crop.right - bounds.left) / bounds.width(), (crop.bottom - bounds.top) / bounds.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        // The even-odd fill paints the bounds minus the frame, so only the outside is dimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(bounds, Path.Direction.CW);
        mask.addRect(crop, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(crop, framePaint);
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) < touchSlop && Math.abs(y - py) < touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the inside, in the order lt, rt, lb, rb. When a small
                // frame's corner zones overlap, the first match wins.
                if (near(x, y, crop.left, crop.top)) dragMode = 2;
                else if (near(x, y, crop.right, crop.top)) dragMode = 3;
                else if (near(x, y, crop.left, crop.bottom)) dragMode = 4;
                else if (near(x, y, crop.right, crop.bottom)) dragMode = 5;
                else dragMode = crop.contains(x, y) ? 1 : 0;
                lastX = x;
                lastY = y;
                // A touch outside the frame and its corners isn't consumed, so the view gets none
                // of that gesture's later events.
                return dragMode != 0;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragMode == 1) {
                    // Shrinks the step so the frame stops at the bounds. For example, with the
                    // frame's right at 480, bounds.right at 500 and dx at 50, the frame moves only
                    // 20.
                    dx = Math.max(bounds.left - crop.left, Math.min(bounds.right - crop.right, dx));
                    dy = Math.max(bounds.top - crop.top, Math.min(bounds.bottom - crop.bottom, dy));
                    crop.offset(dx, dy);
                } else if (dragMode >= 2) {
                    // The left or right edge moves within the bounds but stays at least minSize
                    // from the opposite edge.
                    if (dragMode == 2 || dragMode == 4) crop.left = Math.max(bounds.left, Math.min(crop.right - minSize, crop.left + dx));
                    else crop.right = Math.min(bounds.right, Math.max(crop.left + minSize, crop.right + dx));
                    // Same rule on the vertical axis for the top or bottom edge.
                    if (dragMode == 2 || dragMode == 3) crop.top = Math.max(bounds.top, Math.min(crop.bottom - minSize, crop.top + dy));
                    else crop.bottom = Math.min(bounds.bottom, Math.max(crop.top + minSize, crop.bottom + dy));
                }
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragMode = 0;
                return true;
        }
    }
}
