/*
 * Builds child layers from a list of layer models and passes drawing, progress and bounds on to
 * them. The constructor walks the models from last to first and creates each layer with
 * Layer.create, keyed by id. A layer whose model has an ADD or INVERT matte type takes the next
 * created layer, which is the one just before it in the model list, as its matte, and that matte
 * is left out of the drawing list. A second pass links each layer to its parent by parent id.
 * setProgress can remap time, then applies the time stretch and start offset before passing the
 * time to every child.
 */
package com.do_.do_.for_.layer;

import android.graphics.RectF;
import android.util.LongSparseArray;

import com.anim.core.AnimDrawable;
import com.anim.core.Composition;
import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.anim.core.model.animatable.AnimatableFloat;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends Layer {
    private final String name="CompositionLayer";
    /**
     * Only the layers that are drawn are kept here. They are in model order because each one is
     * inserted at index 0 while the models are walked backwards. Matte layers are reached only
     * through the layer that uses them.
     */
    private final List<Layer> layers = new ArrayList<>();

    private final RectF childBounds = new RectF();
    private final RectF clipRect = new RectF();
    private ValueAnimation<Float, Float> timeRemap;

    public CompositionLayer(AnimDrawable drawable, LayerModel layerModel, List<LayerModel> layerModels,
                            Composition composition) {
        super(drawable, layerModel);
        AnimatableFloat timeRemapping = layerModel.getTimeRemapping();
        if (timeRemapping != null) {
            this.timeRemap = timeRemapping.createAnimation();
            bindTimeRemap(timeRemap);
            timeRemap.addUpdateListener(this);
        } else {
            this.timeRemap = null;
        }
        // The size of the composition's layer list is only an initial capacity. Layers are looked
        // up here by model id for the parent pass.
        LongSparseArray<Layer> layerMap =
                new LongSparseArray<>(composition.getLayers().size());

        Layer mattedLayer = null;
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            LayerModel lm = layerModels.get(i);
            Layer layer = Layer.create( lm, drawable, composition);
            if (layer == null) {
                continue;
            }
            layerMap.put(layer.getLayerModel().getId(), layer);

            // The layer created right after a matted layer becomes its matte and is not added to
            // layers. The flag is then cleared, so one matte serves one layer.
            if (mattedLayer != null) {
                mattedLayer.setMatteLayer(layer);
                mattedLayer = null;
            } else {
                layers.add(0, layer);
                switch (lm.getMatteType()) {
                    case ADD:
                    case INVERT:
                        mattedLayer = layer;
                        break;
                    default:
                        break;
                }
            }
        }

        for (int i = 0; i < layerMap.size(); i++) {
            long key = layerMap.keyAt(i);
            Layer layerView = layerMap.get(key);
            if (layerView == null) {
                continue;
            }

            // A parent id that matches no layer created here returns null, and the layer keeps no
            // parent.
            Layer parentLayer = layerMap.get(layerView.getLayerModel().getParentId());
            if (parentLayer != null) {
                layerView.setParentLayer(parentLayer);
            }
        }
    }


    @Override
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        canvas.save();

            clipRect.set(0, 0, layerModel.getPreCompWidth(), layerModel.getPreCompHeight());

            // The precomp rectangle is mapped into the parent's space. With a zero width or height
            // the clip stays empty and is skipped, so the children draw unclipped.
            parentMatrix.mapRect(clipRect);

        // Walking backwards draws the last model first, so the first model ends up on top.
        for (int i = layers.size() - 1; i >= 0; i--) {
            boolean nonEmptyClip = true;
            if (!clipRect.isEmpty()) {
                nonEmptyClip = canvas.clipRect(clipRect);
            }
            // A false result from clipRect skips drawing that child.
            if (nonEmptyClip) {
                Layer layer = layers.get(i);
                layer.drawLayer(canvas, parentMatrix, parentAlpha);
            }
        }
        canvas.restore();
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        if (timeRemap != null) {
            float duration = drawable.getComposition().getDuration();
            // The remapped time (s) as a share of the composition's length (ms): the cast
            // truncates before dividing, e.g. value 2.5 in a 5000 ms composition gives 0.5.
            progress = (long)(timeRemap.getValue() * 1000) / duration;
        }
        // Time-stretching difference
        float time = layerModel.getTimeStretch() != 0 ? progress / layerModel.getTimeStretch() : progress;
        // Shift into the layer's own time range
        time -= layerModel.getStartProgress();
        // Every child, matted or not, gets the same shifted local time.
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            layer.setProgress(time);
        }
    }

    @Override
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.computeBounds(outBounds, parentMatrix, applyParents);
        for (int i = layers.size() - 1; i >= 0; i--) {
            // childBounds is reset before each child. Android's RectF.union ignores an empty
            // rectangle, so a child that leaves it empty adds nothing.
            childBounds.set(0, 0, 0, 0);
            Layer layer = layers.get(i);
            layer.computeBounds(childBounds, identityMatrix, true);
            outBounds.union(childBounds);
        }
    }
}
