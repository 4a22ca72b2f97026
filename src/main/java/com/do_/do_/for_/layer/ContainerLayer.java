/*
 * Draws a shape layer by wrapping the model's shapes in one GroupContent named "__container".
 * Drawing and bounds are both passed to that group.
 */
package com.do_.do_.for_.layer;

import android.graphics.RectF;

import com.anim.core.AnimDrawable;
import com.anim.core.animation.content.GroupContent;
import com.anim.core.model.content.GroupShape;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Matrix;

import java.util.Collections;

public class ContainerLayer extends Layer {

    private final GroupContent contents;

    ContainerLayer(AnimDrawable drawable, LayerModel layer) {
        super(drawable, layer);
        contents = new GroupContent(drawable,this, new GroupShape("__container",layer.getShapes() , false));
        contents.setContents( Collections.emptyList(), Collections.emptyList());

    }

    @Override
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        contents.draw(canvas, parentMatrix, parentAlpha);
    }
    @Override
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.computeBounds(outBounds, parentMatrix, applyParents);
         // After the base class fills outBounds, the group's bounds are taken in the layer's own
         // space through identityMatrix.
         contents.getBounds(outBounds, identityMatrix, applyParents);

    }


}
