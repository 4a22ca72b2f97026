/*
 * Stand-in for the animation engine's drawable (engine, not rebuilt): its composition and the
 * resources of its assets, by asset id.
 */
package com.anim.core;

import java.util.Map;

public class AnimDrawable {

    private final Composition composition;
    private final Map<String, ResourcePool.Resource<?>> resources;

    public AnimDrawable(Composition composition, Map<String, ResourcePool.Resource<?>> resources) {
        this.composition = composition;
        this.resources = resources;
    }

    public Composition getComposition() {
        return composition;
    }

    /** The resource of the asset, or null. */
    public ResourcePool.Resource<?> obtainResource(String refId) {
        return resources.get(refId);
    }
}
