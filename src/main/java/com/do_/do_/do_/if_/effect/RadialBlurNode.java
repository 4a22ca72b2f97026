/*
 * Draws a layer through a radial blur mask filter centred on an animated point. It reads the float
 * at index 1 as the radius, the point at index 2 as the centre, and the boolean at index 3 as a
 * flag; index 0 is not read. setProgress advances the radius and centre animations. buildNode
 * rebuilds the filter for the current frame and records the layer content into a RenderNode
 * created in the constructor.
 */
package com.do_.do_.do_.if_.effect;

import android.graphics.PointF;

import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.template.engine.model.value.AnimatedFloat;
import com.template.engine.model.value.AnimatedPoint;
import com.template.engine.model.value.effect.LayerEffects;
import com.template.engine.model.content.ContentLayer;
import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class RadialBlurNode extends EffectChain.EffectNode {

    private Paint blurPaint = new Paint();
    private RenderNode renderNode;
    /**
     * Holds the negation of the boolean property. It stays false when that property is absent or
     * is not a boolean.
     */
    private boolean invertBlur = false;

    private ValueAnimation<Float, Float> blurRadius;
    private ValueAnimation<PointF, PointF> blurCenter;


    RadialBlurNode(LayerEffects.Effect effect) {
        super(effect, 1);
        renderNode = RenderNode.create("RadialBlur");
        if (effect.getProperties().size() >= 4) {
            LayerEffects.Property radiusProperty = effect.getProperties().get(1);
            if (radiusProperty instanceof LayerEffects.FloatProperty) {
                blurRadius = ((AnimatedFloat) ((LayerEffects.FloatProperty) radiusProperty).getValue()).createAnimation();
            }
            LayerEffects.Property centerProperty = effect.getProperties().get(2);
            if (centerProperty instanceof LayerEffects.PointProperty) {
                blurCenter = ((AnimatedPoint) ((LayerEffects.PointProperty) centerProperty).getValue()).createAnimation();
            }
            LayerEffects.Property invertProperty = effect.getProperties().get(3);
            if (invertProperty instanceof LayerEffects.BooleanProperty) {
                // Note the negation: a property value of false sets invertBlur to true.
                invertBlur = !((LayerEffects.BooleanProperty) invertProperty).getValue().booleanValue();
            }

        }

    }

    @Override
    public void setProgress(float progress) {
        if (blurRadius != null) {
            blurRadius.update(progress);
        }
        if (blurCenter != null) {
            blurCenter.update(progress);
        }
    }

    @Override
    public RenderNode buildNode(ContentLayer layer, boolean refresh) {
        if (blurRadius == null || blurCenter == null) {
            return null;
        }
        float radius = blurRadius.getValue();
        if (invertBlur) {
            // Only when invertBlur is set is the radius treated as a percentage times 0.55, so 40
            // becomes 0.22. Otherwise the raw animated value is used.
            radius = radius / 100f * 0.55f;
        }
        // A radius of zero or less clears the filter, and the content is drawn without blur.
        if (radius > 0) {
            PointF center = blurCenter.getValue();
            // The centre is passed as a fraction of the layer size. For example, (50, 100) on a
            // 200x400 layer becomes 0.25, 0.25.
            blurPaint.setMaskFilter(new BlurMaskFilter(radius, invertBlur, center.x / layer.getWidth(),
                    center.y / layer.getHeight()));
        } else {
            blurPaint.setMaskFilter(null);
        }

        layer.prepare(refresh);
        Canvas canvas = renderNode.start(layer.getWidth(), layer.getHeight());
        boolean drawn = true;
        try {
            drawn = layer.drawContent(canvas, blurPaint);
        } finally {
            renderNode.end(canvas);
            // The layer paint is set inside finally, so it is applied even if drawing throws.
            renderNode.setLayerPaint(blurPaint);
        }

        return drawn ? renderNode : null;
    }
}
