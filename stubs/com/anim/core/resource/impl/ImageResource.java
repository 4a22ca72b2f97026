/*
 * Stand-in for the animation engine's image resource (engine, not rebuilt): a bitmap.
 */
package com.anim.core.resource.impl;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.models.AEFragmentInfo;
import com.anim.core.ResourcePool;

public class ImageResource extends ResourcePool.Resource<BitmapEx> {

    public ImageResource(BitmapEx bitmap, AEFragmentInfo.LayerInfo layerInfo) {
        super(bitmap, layerInfo);
    }

    public BitmapEx getBitmap() {
        return content;
    }
}
