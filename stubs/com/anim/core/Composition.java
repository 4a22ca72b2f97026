/*
 * Stand-in for the animation engine's composition (engine, not rebuilt): bounds, length, layer
 * models, image assets and pre-comp layer lists, as given.
 */
package com.anim.core;

import android.graphics.Rect;

import com.do_.do_.for_.layer.LayerModel;

import java.util.List;
import java.util.Map;

public class Composition {

    private final Rect bounds;
    private final float duration;
    private final List<LayerModel> layers;
    private final Map<String, ImageAsset> assets;
    private final Map<String, List<LayerModel>> precomps;

    public Composition(Rect bounds, float duration, List<LayerModel> layers, Map<String, ImageAsset> assets,
                       Map<String, List<LayerModel>> precomps) {
        this.bounds = bounds;
        this.duration = duration;
        this.layers = layers;
        this.assets = assets;
        this.precomps = precomps;
    }

    public Rect getBounds() {
        return bounds;
    }

    /** Length in ms. */
    public float getDuration() {
        return duration;
    }

    public List<LayerModel> getLayers() {
        return layers;
    }

    public Map<String, ImageAsset> getAssets() {
        return assets;
    }

    public List<LayerModel> getPrecomps(String refId) {
        return precomps.get(refId);
    }
}
