/*
 * A touch drawing surface that paints freehand strokes, erases, or draws lines, ovals, circles,
 * rectangles and squares. Strokes go into an offscreen bitmap created on the first move, which
 * onDraw copies to the screen; shape modes first preview the shape on the view canvas from
 * startPoint to endPoint and write it to the bitmap only on release. Each finished gesture is
 * stored as a copied path and paint in a history of at most 20 entries, with older entries
 * flattened into a base bitmap, so undo can rebuild the picture by replaying. The callback is told
 * after each recorded gesture and each undo.
 */
package com.selledex.tigerRecorder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ScreenPaintView extends View {
    /**
     * Offscreen picture that onDraw copies to the screen; created together with baseBitmap at the
     * view's size at that moment.
     */
    private Bitmap bitmap;

    private Canvas bitmapCanvas;

    /** Holds the strokes dropped from history, so a redraw starts from them. */
    private Bitmap baseBitmap;

    private Canvas baseCanvas;

    private Paint paint;

    /**
     * Current tool; setMode switches the shared paint's transfer mode and width to match it.
     */
    private Mode mode = Mode.DRAW;

    private int penAlpha = 255;
    private int penSize;

    private int eraserSize;

    /**
     * True once a gesture has been recorded and set false when undo empties the history; while
     * false, eraser gestures are ignored and not recorded.
     */
    private boolean dirty;

    private List<DrawingInfo> undoHistory;
    private List<DrawingInfo> drawingHistory;

    /**
     * Previous touch point, used as the control point that smooths the freehand curve.
     */
    private float lastX;
    private float lastY;

    /**
     * Path of the gesture in progress; created on the first ACTION_DOWN and reset after each
     * release.
     */
    private Path strokePath;

    private Callback callback;

    /**
     * SRC replaces pixels with the paint colour, while CLEAR makes them transparent, which is how
     * the eraser removes ink.
     */
    private Xfermode drawXfermode,eraseXfermode;
    private PointF endPoint = new PointF();
    private PointF startPoint = new PointF();

    /**
     * Set on release in a shape mode so the next onDraw wipes the leftover preview; cleared on the
     * next ACTION_DOWN.
     */
    private boolean clearPending = false;
    /**
     * Scratch path rebuilt for each preview frame.
     */
    private Path shapePath = new Path();
    private float rectLeft,rectTop,rectRight,rectBottom;


    public ScreenPaintView(Context context) {
        super(context);
        init();
    }

    public ScreenPaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ScreenPaintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clears the bitmap to the strokes dropped from history and replays every stored entry in
     * order.
     */
    private void redraw() {
        if (drawingHistory == null || bitmap == null) {
            return;
        }
        // Every pixel is cleared to transparent before the base is copied back, so replayed eraser
        // strokes clear the same pixels they cleared the first time.
        bitmap.eraseColor(0);
        bitmapCanvas.drawBitmap(baseBitmap, 0, 0, null);


        // Each entry draws with its own paint copy, so eraser entries clear again with CLEAR and
        // pen entries keep their colour and width.
        for (DrawingInfo drawingInfo : drawingHistory) {
            drawingInfo.draw(bitmapCanvas);
        }
        invalidate();
    }

    /**
     * Records a copy of the current stroke path and paint, keeping at most 20 entries. When full,
     * the oldest entry is dropped first, into the base bitmap: the 21st stroke evicts the 1st.
     */
    private void pushHistory() {
        if (drawingHistory == null) {
            drawingHistory = new ArrayList<DrawingInfo>(20);
        } else if (drawingHistory.size() == 20) {
            DrawingInfo evicted = drawingHistory.remove(0);
            if (baseCanvas != null) {
                evicted.draw(baseCanvas);
            }
        }

        // Copies keep the entry apart from strokePath, which is reset after release, and from
        // later changes to the shared paint.
        Path pathToDraw = new Path(strokePath);
        Paint paintToDraw = new Paint(paint);

        PathDrawingInfo drawingInfo = new PathDrawingInfo();
        drawingInfo.path = pathToDraw;
        drawingInfo.paint = paintToDraw;
        drawingHistory.add(drawingInfo);
        dirty = true;
        if (callback != null) {
            callback.onChanged();
        }
    }

    private void createBitmap() {
        // Sized from getWidth and getHeight when first called; it is not resized later.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        baseBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        baseCanvas = new Canvas(baseBitmap);
    }

    private void init() {
        setDrawingCacheEnabled(true);
        // Round joins and caps give smooth stroke ends; pen and eraser both start at width 15.
        paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        penSize = 15;
        eraserSize = 15;

        paint.setStrokeWidth(penSize);
        paint.setColor(Color.parseColor("#F5330F"));

        drawXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        eraseXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(drawXfermode);
    }

    public int getEraserSize() {
        return eraserSize;
    }

    public Mode getMode() {
        return mode;
    }

    public int getPenAlpha() {
        return penAlpha;
    }

    public int getPenColor() {
        return paint.getColor();
    }


    public int getPenSize() {
        return penSize;
    }

    public void undo() {
        // Moves the newest entry to undoHistory and rebuilds the bitmap from the base plus the
        // remaining entries; with no history this does nothing. Removing the only entry sets dirty
        // false, which disables the eraser again.
        int size = drawingHistory == null ? 0 : drawingHistory.size();
        if (size > 0) {
            DrawingInfo old = drawingHistory.remove(size - 1);
            if (undoHistory == null) {
                undoHistory = new ArrayList<DrawingInfo>(20);
            }
            if (size == 1) {
                dirty = false;
            }

            undoHistory.add(old);
            redraw();
            if (callback != null) {
                callback.onChanged();
            }
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shape preview is drawn straight onto the view canvas each frame, and the bitmap is drawn
        // over it afterwards.
        if ((mode != Mode.ERASER) && mode != Mode.DRAW) {
            float dx = Math.abs(endPoint.x - startPoint.x);
            float dy = Math.abs(endPoint.y - startPoint.y);
            // Movements within 10 px on both axes draw no preview.
            if (dx > 10 || dy > 10) {
                if (mode == Mode.LINE) {
                    shapePath.moveTo(startPoint.x, startPoint.y);
                    shapePath.lineTo(endPoint.x, endPoint.y);
                } else if (mode == Mode.OVAL) {
                    shapePath.addOval(startPoint.x,startPoint.y,endPoint.x,endPoint.y, Path.Direction.CW);
                } else if (mode == Mode.CIRCLE) {
                    // The height is forced to dx, giving a diameter of dx that extends upward when
                    // the finger ends above the start: start (100,100) and end (160,80) give dx 60
                    // and bounds 100,100 to 160,40.
                    if (startPoint.y - endPoint.y > 0){
                        shapePath.addOval(startPoint.x,startPoint.y,endPoint.x,startPoint.y - dx, Path.Direction.CW);
                    } else {
                        shapePath.addOval(startPoint.x,startPoint.y,endPoint.x,startPoint.y + dx, Path.Direction.CW);
                    }
                } else if (mode == Mode.RECTANGLE) {
                    rectLeft = startPoint.x;
                    rectRight = endPoint.x;
                    rectTop = startPoint.y;
                    rectBottom = endPoint.y;
                    // Orders the corners so left is below right and top above bottom: start
                    // (200,50) and end (120,90) give the rectangle (120,50,200,90).
                    if (startPoint.x > endPoint.x){
                        rectLeft = endPoint.x;
                        rectRight = startPoint.x;
                    }
                    if (startPoint.y > endPoint.y){
                        rectTop = endPoint.y;
                        rectBottom = startPoint.y;
                    }
                    shapePath.addRect(rectLeft,rectTop,rectRight,rectBottom, Path.Direction.CW);
                } else if (mode == Mode.SQUARE) {
                    // The side is dx from the smaller corner, and dy is ignored: start (200,50)
                    // and end (120,90) give dx 80 and the square (120,50,200,130).
                    rectLeft = startPoint.x;
                    rectTop = startPoint.y;
                    if (startPoint.x > endPoint.x){
                        rectLeft = endPoint.x;
                    }
                    if (startPoint.y > endPoint.y){
                        rectTop = endPoint.y;
                    }
                    rectBottom = rectTop + dx;
                    rectRight = rectLeft + dx;
                    shapePath.addRect(rectLeft,rectTop,rectRight,rectBottom, Path.Direction.CW);
                }

                canvas.drawPath(shapePath,paint);
                // Cleared so the next frame does not add a second shape on top of this one.
                shapePath.reset();
            }
        }

        // Wipes everything drawn so far this frame, including a preview still built from the kept
        // points, before the bitmap is copied on top.
        if (clearPending) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }


        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        // Masking strips pointer-index bits; extra-finger actions fall to the default case and are
        // ignored.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // Shape modes only move the end point and redraw the preview; nothing is written
                // to the bitmap until release.
                if (mode != Mode.DRAW && mode != Mode.ERASER) {
                    if (bitmap == null) {
                        createBitmap();
                    }
                    if (mode == Mode.ERASER && !dirty) {
                        return true;
                    }
                    endPoint.set(x, y);
                    invalidate();
                    return true;
                }

                // Quadratic smoothing: the previous point is the control and the curve ends at the
                // midpoint, so last (0,0) and new (10,20) extend the path to (5,10).
                strokePath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);

                if (bitmap == null) {
                    createBitmap();
                }

                // Erasing before anything is recorded does nothing.
                if (this.mode == Mode.ERASER && !dirty) {
                    return true;
                }

                // The whole accumulated path is drawn again on each move, not just the new
                // segment.
                bitmapCanvas.drawPath(strokePath, paint);
                invalidate();

                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Created once and reused for every later gesture.
                if (strokePath == null){
                    strokePath = new Path();
                }
                startPoint.set(x,y);
                strokePath.moveTo(lastX,lastY);
                clearPending = false;
                break;

            case MotionEvent.ACTION_UP:
                // The freehand stroke is already on the bitmap from the moves, so it only needs
                // recording.
                if ((mode == Mode.ERASER) || (mode == Mode.DRAW)) {
                    if (mode != Mode.ERASER || dirty) {
                        pushHistory();
                    }
                    strokePath.reset();
                } else {
                    endPoint.set(x, y);
                    clearPending = true;
                    float dx = Math.abs(startPoint.x - endPoint.x);
                    float dy = Math.abs(startPoint.y - endPoint.y);
                    // A release within 10 px on both axes draws no shape, yet the gesture is still
                    // recorded with a path holding only its start point.
                    if (dx > 10 || dy > 10) {
                        if (mode == Mode.LINE) {
                            // Joins the start point set by moveTo on ACTION_DOWN.
                            strokePath.lineTo(endPoint.x, endPoint.y);
                        } else if (mode == Mode.OVAL) {
                            strokePath.addOval(startPoint.x,startPoint.y,endPoint.x,endPoint.y, Path.Direction.CW);
                        } else if (mode == Mode.CIRCLE) {
                            if (startPoint.y - endPoint.y > 0){
                                strokePath.addOval(startPoint.x,startPoint.y,endPoint.x,startPoint.y - dx, Path.Direction.CW);
                            } else {
                                strokePath.addOval(startPoint.x,startPoint.y,endPoint.x,startPoint.y + dx, Path.Direction.CW);
                            }
                        } else if (mode == Mode.RECTANGLE) {
                            rectLeft = startPoint.x;
                            rectRight = endPoint.x;
                            rectTop = startPoint.y;
                            rectBottom = endPoint.y;
                            if (startPoint.x > endPoint.x){
                                rectLeft = endPoint.x;
                                rectRight = startPoint.x;
                            }
                            if (startPoint.y > endPoint.y){
                                rectTop = endPoint.y;
                                rectBottom = startPoint.y;
                            }
                            strokePath.addRect(rectLeft,rectTop,rectRight,rectBottom, Path.Direction.CW);
                        } else if (mode == Mode.SQUARE) {
                            rectLeft = startPoint.x;
                            rectTop = startPoint.y;
                            if (startPoint.x > endPoint.x){
                                rectLeft = endPoint.x;
                            }
                            if (startPoint.y > endPoint.y){
                                rectTop = endPoint.y;
                            }
                            rectBottom = rectTop + dx;
                            rectRight = rectLeft + dx;
                            strokePath.addRect(rectLeft,rectTop,rectRight,rectBottom, Path.Direction.CW);
                        }

                        // The shape is committed to the bitmap only here, on release.
                        bitmapCanvas.drawPath(strokePath, paint);
                        invalidate();
                    }
                    if (mode != Mode.ERASER || dirty) {
                        pushHistory();
                    }
                    strokePath.reset();
                }

                break;
            default:
                break;
        }
        // Returning true keeps delivering the rest of the gesture after ACTION_DOWN.
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setEraserSize(int eraserSize) {
        this.eraserSize = eraserSize;
    }

    public void setMode(Mode mode) {
        if (mode == this.mode) {
            return;
        }

        this.mode = mode;

        // Every mode except ERASER draws with SRC at penSize.
        if (mode != Mode.ERASER) {
            paint.setXfermode(drawXfermode);
            paint.setStrokeWidth(penSize);
        } else {
            paint.setXfermode(eraseXfermode);
            paint.setStrokeWidth(eraserSize);
        }
    }

    public void setPenAlpha(int penAlpha) {
        this.penAlpha = penAlpha;
        // Stored always but applied only in DRAW mode; setPenColor replaces the paint's alpha with
        // the colour's own.
        if (mode == Mode.DRAW) {
            paint.setAlpha(penAlpha);
        }
    }

    public void setPenColor(int penColor) {
        paint.setColor(penColor);
    }


    public void setPenRawSize(int penRawSize) {
        // The eraser is twice the pen, so raw size 10 gives pen 10 and eraser 20; outside DRAW
        // mode the paint width changes only on the next setMode.
        this.eraserSize = penRawSize * 2;
        this.penSize = penRawSize;
        if (mode == Mode.DRAW) {
            paint.setStrokeWidth(penRawSize);
        }
    }

    public static enum Mode {
        DRAW, ERASER, LINE, OVAL, CIRCLE, RECTANGLE, SQUARE
    }

    /**
     * One replayable history entry that owns the paint it was drawn with.
     */
    private static abstract class DrawingInfo {
        Paint paint;

        abstract void draw(Canvas canvas);
    }

    private static class PathDrawingInfo extends DrawingInfo {
        Path path;

        @Override
        void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Told after each recorded gesture and each undo.
     */
    public static interface Callback {
        void onChanged();
    }
}
