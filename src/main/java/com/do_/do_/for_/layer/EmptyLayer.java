/*
 * A layer that draws nothing. Its bounds are always an empty rectangle at the origin.
 */
package com.do_.do_.for_.layer;

import android.graphics.RectF;

import com.anim.core.AnimDrawable;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Matrix;

public class EmptyLayer extends Layer {
    EmptyLayer(AnimDrawable drawable, LayerModel layer) {
        super(drawable, layer);

    }
    @Override
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.computeBounds(outBounds, parentMatrix, applyParents);

        // This reset runs after super, so whatever the base computation wrote is thrown away.
        outBounds.set(0, 0, 0, 0);
    }
    @Override
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

    }
}
