/*
 * Stand-in for the video engine's GL graphics (engine, not rebuilt): a canvas of a given size that keeps its save depth, matrix
 * and clip; drawing itself is left to the engine.
 */
package com.alvaza.graphics;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.MGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps only its size, a matrix and a clip, which save pushes and restore pops together (restore
 * with nothing saved throws); every draw method has an empty body, and saveLayer ignores its
 * bounds and paint and acts as save.
 */
public class Canvas {

    private final int width;
    private final int height;
    private final Deque<android.graphics.Matrix> saved = new ArrayDeque<>();
    private final Deque<RectF> savedClips = new ArrayDeque<>();
    private final Matrix matrix = new Matrix();
    private final RectF clip;

    public Canvas(int width, int height) {
        this.width = width;
        this.height = height;
        this.clip = new RectF(0, 0, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int save() {
        saved.push(new android.graphics.Matrix(matrix));
        savedClips.push(new RectF(clip));
        return saved.size();
    }

    public int saveLayer(float left, float top, float right, float bottom, Paint paint) {
        return save();
    }

    public void restore() {
        if (saved.isEmpty()) {
            throw new IllegalStateException("restore without save");
        }
        matrix.set(saved.pop());
        clip.set(savedClips.pop());
    }

    public void concat(Matrix m) {
        matrix.preConcat(m);
    }

    /** False when the clip becomes empty. */
    public boolean clipRect(RectF rect) {
        return clip.intersect(rect);
    }

    public void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, Paint paint) {
    }

    public void drawBitmapMesh(BitmapEx bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset,
                               int[] colors, int colorOffset, Paint paint) {
    }

    public void drawMGroupLayer(MGroup group, int width, int height, Paint paint) {
    }

    public void drawMGroupLayerMesh(MGroup group, int left, int top, int meshWidth, int meshHeight, float[] verts,
                                    int vertOffset, int[] colors, int colorOffset, Paint paint) {
    }

    public void drawNode(RenderNode node) {
        drawNode(node, null);
    }

    public void drawNode(RenderNode node, Paint paint) {
    }
}
