/*
 * Applies a two-pass color effect to a layer. The first pass records the content into contentNode
 * through a saturation color matrix. The second pass draws that recording into matrixNode through
 * a transform filter built from a start color and an end color, which may be static or animated.
 * setProgress advances the saturation and any animated colors. buildNode reads their current
 * values, so it must run after setProgress for the frame.
 */
package com.do_.do_.do_.if_.effect;

import android.graphics.ColorMatrix;

import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.template.engine.model.value.AnimatedColor;
import com.template.engine.model.value.AnimatedFloat;
import com.template.engine.model.value.effect.LayerEffects;
import com.template.engine.model.content.ContentLayer;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.ColorMatrixColorFilter;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class SaturationNode extends EffectChain.EffectNode {

    private RenderNode matrixNode;
    private RenderNode contentNode;

    /**
     * 1. first apply saturation matrix on content
     * 2. then apply color matrix filter to transform color
     */
    private final ColorMatrix saturationMatrix = new ColorMatrix();
    private final ColorMatrixColorFilter saturationFilter = new ColorMatrixColorFilter(saturationMatrix);

    /**
     * Reused on every build and reset each time, so no scale or offset carries over from the
     * previous frame.
     */
    private final ColorMatrix transformMatrix = new ColorMatrix();
    private final ColorMatrixColorFilter transformFilter = new ColorMatrixColorFilter(transformMatrix);

    private Paint contentPaint = new Paint();
    private Paint transformPaint = new Paint();

    // source saturation
    private ValueAnimation<Float, Float> saturation;

    // start colors and end colors could be static
    private float[] startColors;
    private float[] endColors;
    // start colors and end colors could update with time
    private ValueAnimation<float[], float[]> startColorsAnim;
    private ValueAnimation<float[], float[]> endColorsAnim;

    SaturationNode(LayerEffects.Effect effect) {
        super(effect, 1);
        matrixNode = RenderNode.create("colorMatrix");
        contentNode = RenderNode.create("content");

        int colorIdx = 0;
        // colorIdx counts every property, not only colors. A color is therefore taken only at
        // position 0 (start) or 1 (end), and colors at later positions are ignored. If several
        // float properties appear, the last one wins.
        for (LayerEffects.Property holder : effect.getProperties()) {
            if (holder instanceof LayerEffects.FloatProperty) {
                saturation = ((AnimatedFloat) ((LayerEffects.FloatProperty) holder).getValue()).createAnimation();
            } else if (holder instanceof LayerEffects.StaticColorProperty) {
                if (colorIdx == 0) {
                    startColors = ((LayerEffects.StaticColorProperty) holder).getValue();
                } else if (colorIdx == 1) {
                    endColors = ((LayerEffects.StaticColorProperty) holder).getValue();
                }
            } else if (holder instanceof LayerEffects.AnimatedColorProperty) {
                if (colorIdx == 0) {
                    startColorsAnim = ((AnimatedColor) ((LayerEffects.AnimatedColorProperty) holder).getValue()).createAnimation();
                } else if (colorIdx == 1) {
                    endColorsAnim = ((AnimatedColor) ((LayerEffects.AnimatedColorProperty) holder).getValue()).createAnimation();
                }
            }
            colorIdx++;
        }
    }

    /**
     * An animated start color takes precedence over a static one. The result is null when neither
     * was set.
     */
    private float[] getStartColors() {
        if (startColorsAnim != null) {
            return startColorsAnim.getValue();
        } else {
            return startColors;
        }
    }

    private float[] getEndColors() {
        if (endColorsAnim != null) {
            return endColorsAnim.getValue();
        } else {
            return endColors;
        }
    }

    @Override
    public void setProgress(float progress) {
        if (saturation != null) {
            saturation.update(progress);
        }
        if (startColorsAnim != null) {
            startColorsAnim.update(progress);
        }
        if (endColorsAnim != null) {
            endColorsAnim.update(progress);
        }
    }

    @Override
    public RenderNode buildNode(ContentLayer layer, boolean refresh) {
        // Saturation is read as a percentage, so 30 becomes 0.3. buildNode reads it without a null
        // check.
        float saturationF = saturation.getValue() / 100f;
        layer.prepare(refresh);

        // 1. apply saturation
        Canvas contentCanvas = contentNode.start(layer.getWidth(), layer.getHeight());
        // The matrix saturation is the inverse of the effect amount. An amount of 0.3 gives 0.7, 0
        // leaves the colors unchanged, and 1 turns them to grey.
        saturationMatrix.setSaturation(1f - saturationF);
        // The filter is given the updated matrix each frame before the paint uses it.
        saturationFilter.setColorMatrix(saturationMatrix);
        contentPaint.setColorFilter(saturationFilter);
        boolean drawn = layer.drawContent(contentCanvas, contentPaint);
        contentNode.end(contentCanvas);
        // If the layer drew nothing, the method returns null before matrixNode is started.
        if (!drawn) {
            return null;
        }

        // 2. apply color matrix
        Canvas colorMatrixCanvas = matrixNode.start(layer.getWidth(), layer.getHeight());
        float[] startColor = getStartColors();
        float[] endColor = getEndColors();
        // reset matrix
        transformMatrix.reset();
        // prepare color transform matrix
        if (startColor != null && endColor != null) {
            // Each channel scale is end minus start. For example, start red 0.1 and end red 0.9
            // give a red scale of 0.8.
            float rScale = endColor[0] - startColor[0];
            float gScale = endColor[1] - startColor[1];
            float bScale = endColor[2] - startColor[2];
            // The alpha scale is the effect amount itself, so a partial amount leaves the
            // transformed layer partly transparent.
            transformMatrix.setScale(rScale, gScale, bScale, saturationF);
            // ColorMatrix stores a 4x5 row-major array, so indices 4, 9 and 14 are the red, green
            // and blue offsets. A start channel of 0.5 gives an offset of 150.
            float[] matrixArray = transformMatrix.getArray();
            matrixArray[4] = startColor[0] * 300f;
            matrixArray[9] = startColor[1] * 300f;
            matrixArray[14] = startColor[2] * 300f;
        }
        // When either color is missing, the matrix stays at the identity from reset, and the
        // second pass leaves colors unchanged.
        transformFilter.setColorMatrix(transformMatrix);
        if (saturationF < 1.0f) {
            // the effect is only partly applied, so the content is drawn underneath as well
            layer.drawContent(colorMatrixCanvas, contentPaint);
        }
        transformPaint.setColorFilter(transformFilter);
        // Draws the saturation pass recorded in the first step, passed once more through the color
        // transform.
        colorMatrixCanvas.drawNode(contentNode, transformPaint);
        matrixNode.end(colorMatrixCanvas);

        // matrixNode is returned whenever the first pass drew, whether or not colors were present.
        return matrixNode;
    }

}
