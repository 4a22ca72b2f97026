/*
 * Stand-in for the animation engine's base layer (engine, not rebuilt): holds model, drawable,
 * effect chain, matte and parent, passes progress to its time remap and effects, and makes the
 * layer of a model's type.
 */
package com.do_.do_.for_.layer;

import android.graphics.RectF;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Matrix;
import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.anim.core.AnimDrawable;
import com.anim.core.Composition;
import com.do_.do_.do_.if_.effect.EffectChain;

public abstract class Layer implements ValueAnimation.Listener {

    final LayerModel layerModel;
    final AnimDrawable drawable;
    final Matrix identityMatrix = new Matrix();
    EffectChain effectChain;
    private Layer matteLayer;
    private Layer parentLayer;
    private ValueAnimation<Float, Float> timeRemap;

    Layer(AnimDrawable drawable, LayerModel layerModel) {
        this.drawable = drawable;
        this.layerModel = layerModel;
        if (layerModel.effects != null) {
            effectChain = new EffectChain(layerModel.effects);
        }
    }

    /** The layer for the model's type, or null for a type that draws nothing. */
    static Layer create(LayerModel model, AnimDrawable drawable, Composition composition) {
        switch (model.getLayerType()) {
            case PRE_COMP:
                return new CompositionLayer(drawable, model, composition.getPrecomps(model.getRefId()), composition);
            case IMAGE:
                return new ImageLayer(drawable, model);
            case SHAPE:
                return new ContainerLayer(drawable, model);
            case NULL:
                return new EmptyLayer(drawable, model);
            default:
                return null;
        }
    }

    abstract void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        draw(canvas, parentMatrix, parentAlpha);
    }

    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
    }

    public void setProgress(float progress) {
        if (timeRemap != null) {
            timeRemap.setProgress(progress);
        }
        if (effectChain != null) {
            effectChain.setProgress(progress);
        }
    }

    public LayerModel getLayerModel() {
        return layerModel;
    }

    void setMatteLayer(Layer matteLayer) {
        this.matteLayer = matteLayer;
    }

    void setParentLayer(Layer parentLayer) {
        this.parentLayer = parentLayer;
    }

    void bindTimeRemap(ValueAnimation<Float, Float> timeRemap) {
        this.timeRemap = timeRemap;
    }

    @Override
    public void onValueChanged() {
    }
}
