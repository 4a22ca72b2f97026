/*
 * Stand-in for the video engine's layer info (engine, not rebuilt): carries the app's draw callback.
 */
package com.alvaza.models.internal;

import com.alvaza.models.AEFragmentInfo;

public class InternalLayerInfo implements AEFragmentInfo.LayerInfo {

    private final AEFragmentInfo.LayerCallBack layerCallBack;

    public InternalLayerInfo(AEFragmentInfo.LayerCallBack layerCallBack) {
        this.layerCallBack = layerCallBack;
    }

    public AEFragmentInfo.LayerCallBack getLayerCallBack() {
        return layerCallBack;
    }
}
