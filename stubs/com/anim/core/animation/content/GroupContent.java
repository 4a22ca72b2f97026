/*
 * Stand-in for the animation engine's shape group renderer (engine, not rebuilt): shape drawing is
 * the engine's, so it draws nothing and has empty bounds.
 */
package com.anim.core.animation.content;

import android.graphics.RectF;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Matrix;
import com.anim.core.AnimDrawable;
import com.anim.core.model.content.GroupShape;
import com.do_.do_.for_.layer.Layer;

import java.util.List;

public class GroupContent {

    private final GroupShape shape;

    public GroupContent(AnimDrawable drawable, Layer layer, GroupShape shape) {
        this.shape = shape;
    }

    public void setContents(List<?> contentsBefore, List<?> contentsAfter) {
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
    }
}
