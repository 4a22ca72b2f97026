/*
 * Stand-in for the video engine's loaded AE template (engine, not rebuilt): keeps the parsed
 * composition, its image layers and bounds as given.
 */
package com.alvaza.models.internal;

import android.graphics.Rect;

import com.alvaza.models.AEFragmentInfo;
import com.do_.do_.int__2;

import java.util.ArrayList;
import java.util.List;

public class AEFragmentInfoImpl implements AEFragmentInfo {

    private final int__2 composition;
    private List<ImageLayerInfo> imageLayers = new ArrayList<>();
    private Rect bounds;

    public AEFragmentInfoImpl(int__2 composition) {
        this.composition = composition;
    }

    public void setImageLayers(List<ImageLayerInfo> imageLayers, Rect bounds) {
        this.imageLayers = imageLayers;
        this.bounds = bounds;
    }

    @Override
    public int getWidth() {
        return composition.lbgr2g4w1yeg11u18().width();
    }

    @Override
    public int getHeight() {
        return composition.lbgr2g4w1yeg11u18().height();
    }

    @Override
    public float getDuration() {
        return composition.nq6hg4k$pf8e98oc() / 1000f;
    }

    public List<ImageLayerInfo> getImageLayers() {
        return imageLayers;
    }
}
