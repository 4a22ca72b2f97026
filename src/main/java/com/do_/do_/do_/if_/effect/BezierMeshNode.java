/*
 * Warps a layer through a Bezier mesh driven by twelve animated point properties. The constructor
 * turns each property into an animation, and setProgress advances them all. render maps the points
 * onto the mesh's corners and control points, builds it, and draws the layer through its vertices.
 * buildNode records that drawing into a RenderNode that is created once and reused.
 */
package com.do_.do_.do_.if_.effect;

import android.graphics.PointF;

import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.alvivel.core.geometry.mesh.BezierMesh;
import com.template.engine.model.value.AnimatedPoint;
import com.template.engine.model.value.effect.LayerEffects;
import com.template.engine.model.content.ContentLayer;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class BezierMeshNode extends EffectChain.EffectNode {

    private BezierMesh meshBuilder;
    private RenderNode renderNode;
    private ValueAnimation<PointF, PointF>[] controlPoints;

    BezierMeshNode(LayerEffects.Effect effect) {
        super(effect, 0);
        // With fewer than twelve properties, controlPoints stays null, setProgress returns at once
        // and render returns false.
        if (effect.getProperties().size() >= 12) {
            controlPoints = new ValueAnimation[12];
            int validIdx = 0;
            for (int i = 0; i < 12; i++) {
                if (effect.getProperties().get(i) instanceof LayerEffects.PointProperty) {
                    // A property that is not a point leaves a null slot here and is not counted in
                    // validIdx.
                    controlPoints[i] = ((AnimatedPoint) ((LayerEffects.PointProperty) effect.getProperties().get(i)).getValue()).createAnimation();
                    validIdx++;
                }
            }
            // All twelve properties must be point properties for meshBuilder to exist; without it
            // render returns false.
            if (validIdx == 12) {
                meshBuilder = new BezierMesh();
            }
        }
    }

    @Override
    boolean render(Canvas canvas, ContentLayer layer, Paint paint) {
        if (layer == null || meshBuilder == null) {
            return false;
        }
        if (!layer.isMeshSupported()) {
            return false;
        }

        // Corners come from slots 0, 3, 9 and 6, in that order. The argument order must match
        // BezierMesh's parameter order, or the mesh comes out twisted.
        meshBuilder.setCorners(controlPoints[0].getValue(),
                controlPoints[3].getValue(),
                controlPoints[9].getValue(),
                controlPoints[6].getValue());
        // The eight control points come from the remaining slots, in the order 1, 11, 2, 4, 8, 10,
        // 7, 5.
        meshBuilder.setControlPoints(controlPoints[1].getValue(),
                controlPoints[11].getValue(),
                controlPoints[2].getValue(),
                controlPoints[4].getValue(),
                controlPoints[8].getValue(),
                controlPoints[10].getValue(),
                controlPoints[7].getValue(),
                controlPoints[5].getValue());
        meshBuilder.build();

        return layer.drawMesh(canvas, meshBuilder.getVertices(),
                meshBuilder.getTexCoords(), meshBuilder.getIndices(), paint);
    }

    @Override
    public void setProgress(float progress) {
        if (controlPoints == null) {
            return;
        }
        for (ValueAnimation<PointF, PointF> controlPoint : controlPoints) {
            if (controlPoint != null) {
                controlPoint.update(progress);
            }
        }
    }

    @Override
    RenderNode buildNode(ContentLayer layer, boolean refresh) {
        if (!layer.isMeshSupported()) {
            return null;
        }
        if (renderNode == null) {
            // Created lazily on the first supported call and kept for later frames.
            renderNode = RenderNode.create("BezierMesh");
        }

        layer.prepare(refresh);
        Canvas canvas = renderNode.start(layer.getWidth(), layer.getHeight());
        boolean drawn = true;
        try {
            // Drawn with a null paint. If render returns false, the method returns null instead of
            // the recorded node.
            drawn = render(canvas, layer, null);
        } finally {
            // Ends the recording even if render throws, so the node is never left open.
            renderNode.end(canvas);
        }
        return drawn ? renderNode : null;
    }
}
