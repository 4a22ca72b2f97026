/*
 * Stand-in for the template engine's drawable layer content (engine, not rebuilt): a width and
 * height; subclasses draw. The base draws nothing.
 */
package com.template.engine.model.content;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;

public class ContentLayer {

    /** False for content that wraps an earlier effect stage. */
    protected boolean original = true;
    private final int width;
    private final int height;

    public ContentLayer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ContentLayer(ContentLayer source) {
        this(source.width, source.height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void prepare(boolean refresh) {
    }

    public boolean drawContent(Canvas canvas, Paint paint) {
        return false;
    }

    public boolean drawMesh(Canvas canvas, int meshWidth, int meshHeight, float[] vertices, Paint paint) {
        return false;
    }

    public boolean drawMesh(Canvas canvas, float[] vertices, float[] texCoords, short[] indices, Paint paint) {
        return false;
    }

    public boolean isMeshSupported() {
        return false;
    }

    public void release() {
    }
}
