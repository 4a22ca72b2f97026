/*
 * Stand-in for the animation engine's composition resource (engine, not rebuilt): rendered media
 * content (an MGroup).
 */
package com.anim.core.resource.impl;

import com.alvaza.models.AEFragmentInfo;
import com.anim.core.ResourcePool;

public class CompositionResource extends ResourcePool.Resource<Object> {

    public CompositionResource(Object content, AEFragmentInfo.LayerInfo layerInfo) {
        super(content, layerInfo);
    }

    public Object getContent() {
        return content;
    }
}
