/*
 * Draws a layer through a blur mask filter. Its radius comes from the float property at index 0
 * and its strength from the float property at index 1. setProgress advances both animations.
 * buildNode rebuilds the filter from their current values and records the layer content with it
 * into a RenderNode that is created once in the constructor.
 */
package com.do_.do_.do_.if_.effect;

import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.template.engine.model.value.AnimatedFloat;
import com.template.engine.model.value.effect.LayerEffects;
import com.template.engine.model.content.ContentLayer;
import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class MotionBlurNode extends EffectChain.EffectNode {

    private Paint blurPaint = new Paint();
    private RenderNode renderNode;

    private ValueAnimation<Float, Float> blurRadius;
    private ValueAnimation<Float, Float> blurStrength;

    MotionBlurNode(LayerEffects.Effect effect) {
        super(effect, 1);
        renderNode = RenderNode.create("MotionBlur");
        // Needs at least two properties. If either one is not a float, its animation stays null
        // and buildNode returns null.
        if (effect.getProperties().size() > 1) {
            LayerEffects.Property radiusProperty = effect.getProperties().get(0);
            if (radiusProperty instanceof LayerEffects.FloatProperty) {
                blurRadius = ((AnimatedFloat) ((LayerEffects.FloatProperty) radiusProperty).getValue()).createAnimation();
            }
            LayerEffects.Property strengthProperty = effect.getProperties().get(1);
            if (strengthProperty instanceof LayerEffects.FloatProperty) {
                blurStrength = ((AnimatedFloat) ((LayerEffects.FloatProperty) strengthProperty).getValue()).createAnimation();
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        if (blurStrength != null) {
            blurStrength.update(progress);
        }
        if (blurRadius != null) {
            blurRadius.update(progress);
        }
    }

    @Override
    public RenderNode buildNode(ContentLayer layer, boolean refresh) {
        if (blurRadius == null || blurStrength == null) {
            return null;
        }
        float strength = blurStrength.getValue();
        if (strength > 0f) {
            // Strength is read as a percentage scaled by 0.21, and the radius is floored. For
            // example, strength 50 and radius 4.8 give 50/100*0.21 = 0.105 and a radius of 4.
            blurPaint.setMaskFilter(new BlurMaskFilter(strength / 100f * 0.21f,
                    (int) Math.floor(blurRadius.getValue())));
        } else {
            // A strength of zero or less clears the filter, so the content is drawn unblurred.
            blurPaint.setMaskFilter(null);
        }

        layer.prepare(refresh);
        Canvas canvas = renderNode.start(layer.getWidth(), layer.getHeight());
        boolean drawn = true;
        try {
            drawn = layer.drawContent(canvas, blurPaint);
        } finally {
            renderNode.end(canvas);
            // Sets the blur paint on the node as well, inside finally, so it is applied even if
            // drawing throws.
            renderNode.setLayerPaint(blurPaint);
        }

        return drawn ? renderNode : null;
    }

}
