/*
 * Stand-in for the animation engine's resource pool (engine, not rebuilt): a resource holds its
 * content and the layer info the app set on it; nothing is pooled, so release keeps it.
 */
package com.anim.core;

import com.alvaza.models.AEFragmentInfo;

public class ResourcePool {

    public static class Resource<T> {
        protected final T content;
        private final AEFragmentInfo.LayerInfo layerInfo;

        public Resource(T content, AEFragmentInfo.LayerInfo layerInfo) {
            this.content = content;
            this.layerInfo = layerInfo;
        }

        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return layerInfo;
        }

        public void release() {
        }
    }
}
