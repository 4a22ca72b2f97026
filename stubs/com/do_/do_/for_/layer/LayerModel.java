/*
 * Stand-in for the animation engine's layer model (engine, not rebuilt): the layer settings, as
 * given; time stretch 1, no matte, no parent (-1) unless set.
 */
package com.do_.do_.for_.layer;

import com.anim.core.Composition;
import com.anim.core.model.animatable.AnimatableFloat;
import com.template.engine.model.value.effect.LayerEffects;

import java.util.Collections;
import java.util.List;

public class LayerModel {

    public enum LayerType { PRE_COMP, IMAGE, SHAPE, NULL, UNKNOWN }

    public enum MatteType { NONE, ADD, INVERT }

    private final Composition composition;
    private final LayerType layerType;
    private final long id;
    private final String refId;
    long parentId = -1;
    MatteType matteType = MatteType.NONE;
    float timeStretch = 1f;
    float startProgress;
    int preCompWidth;
    int preCompHeight;
    AnimatableFloat timeRemapping;
    LayerEffects effects;
    List<?> shapes = Collections.emptyList();

    public LayerModel(Composition composition, LayerType layerType, long id, String refId) {
        this.composition = composition;
        this.layerType = layerType;
        this.id = id;
        this.refId = refId;
    }

    public Composition getComposition() {
        return composition;
    }

    LayerType getLayerType() {
        return layerType;
    }

    public long getId() {
        return id;
    }

    public String getRefId() {
        return refId;
    }

    public long getParentId() {
        return parentId;
    }

    public MatteType getMatteType() {
        return matteType;
    }

    public float getTimeStretch() {
        return timeStretch;
    }

    public float getStartProgress() {
        return startProgress;
    }

    public int getPreCompWidth() {
        return preCompWidth;
    }

    public int getPreCompHeight() {
        return preCompHeight;
    }

    public AnimatableFloat getTimeRemapping() {
        return timeRemapping;
    }

    public List<?> getShapes() {
        return shapes;
    }
}
