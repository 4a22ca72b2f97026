/*
 * Drawing layer that turns each touch gesture into a path, stored with its own paint in two
 * parallel lists. Touches only draw after setCanDraw(true). Each stroke's paint is built on
 * ACTION_DOWN, so colour and width changes apply only to strokes started later. undo drops the
 * last path and its paint, and reset clears both lists.
 */
package com.sr.uisdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-hand drawing layer: each touch stroke becomes a path with the colour and width set at that time.
 */
public class PaintView extends View {
    /**
     * paths and paints grow and shrink together, so index i of one belongs to index i of the
     * other.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private int paintColor = Color.RED;
    /**
     * Width in pixels, copied into each new stroke's paint.
     */
    private int strokeWidth = 13;
    private boolean canDraw;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /** Removes the last stroke. */
    public void undo() {
        if (!paths.isEmpty()) {
            // Removes from both lists so the pairing stays aligned.
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    /** Removes every stroke. */
    public void reset() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDraw) {
            // Returning false while disabled leaves the touches to the views beneath.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(paintColor);
            paint.setStrokeWidth(strokeWidth);
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            paths.add(path);
            paints.add(paint);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !paths.isEmpty()) {
            // Only the newest path grows, by a straight segment to each move point.
            paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
        }
        // Every accepted event redraws, the final up included.
        invalidate();
        return true;
    }
}
