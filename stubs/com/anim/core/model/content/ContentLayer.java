/*
 * Stand-in for the animation engine's layer content (engine, not rebuilt): template content that
 * draws itself through draw and supports meshes.
 */
package com.anim.core.model.content;

import android.graphics.Rect;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;

public abstract class ContentLayer extends com.template.engine.model.content.ContentLayer {

    public ContentLayer(Rect bounds, int width, int height) {
        super(width, height);
    }

    public abstract boolean draw(Canvas canvas, Paint paint);

    public abstract void clear();

    @Override
    public boolean drawContent(Canvas canvas, Paint paint) {
        return draw(canvas, paint);
    }

    @Override
    public boolean isMeshSupported() {
        return true;
    }
}
