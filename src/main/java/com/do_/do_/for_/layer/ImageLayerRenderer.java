/*
 * Draws the owning ImageLayer's resource, either as a flat rectangle in draw or warped over a
 * vertex grid in drawMesh. Both methods obtain the resource, branch on a bitmap-backed
 * ImageResource or an MGroup-backed CompositionResource, and release it in finally. draw first
 * lets a layer callback draw the content itself. Both return true when the resource type was
 * handled, and false when the resource is null or of another type.
 */
package com.do_.do_.for_.layer;

import android.graphics.Rect;

import com.anim.core.ResourcePool;
import com.anim.core.model.content.ContentLayer;
import com.anim.core.resource.impl.CompositionResource;
import com.anim.core.resource.impl.ImageResource;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.InternalLayerInfo;
import com.alvaza.utils.internal.CanvasWrapper;

 class ImageLayerRenderer  extends ContentLayer {
    /**
     * The owning layer supplies the resource and the target width and height.
     */
    final ImageLayer outer;
    /**
     * This destination rectangle is reused on every draw call.
     */
    private final Rect dst = new Rect();

    ImageLayerRenderer(ImageLayer layer, Rect bounds, int width, int height) {
        super(bounds, width, height);
        this.outer = layer;
    }

    @Override
    public boolean drawMesh(final Canvas canvas, int mWidth, int mHeight, float[] vertices, final Paint paint) {
            ResourcePool.Resource<?> da = outer.getResource();
            // Returning before the try means release is never reached with a null resource.
            if (da == null) {
                LogUtil.w("ImageLayer", "onDrawMesh: resource is null, " + outer.toString());
                return false;
            }
        try {
            if (da instanceof ImageResource) {
                ImageResource bitmapResource = (ImageResource) da;
                final BitmapEx bmp = bitmapResource.getBitmap();
                if (bmp != null) {
                    // The recycled check and the mesh draw happen while holding the bitmap's
                    // monitor.
                    synchronized (bmp) {
                        if (!bmp.isRecycled()) {
                            canvas.drawBitmapMesh(bmp, mWidth, mHeight, vertices, 0, null, 0, paint);
                        }else {
                            LogUtil.w("ImageLayer", "onDrawMesh: isRecycled!");
                        }
                    }
                } else {
                    LogUtil.w("ImageLayer", "onDrawMesh: bmp: " + da);
                }
                // This counts as handled even when the bitmap is null or recycled and nothing was
                // drawn.
                return true;
            } else if (da instanceof CompositionResource) {
                MGroup mGroup = (MGroup) ((CompositionResource) da).getContent();
                // The MGroup is warped over an mWidth by mHeight grid using the given vertices.
                canvas.drawMGroupLayerMesh(mGroup, 0, 0, mWidth, mHeight, vertices, 0, null, 0, paint);
                return true;
            }else {
                LogUtil.w("ImageLayer", "onDrawMesh: other ");
            }
        }finally {
            if(da!=null){
                da.release();
            }
        }
        // Reached only for resource types other than image or composition.
        return false;
    }
    @Override
    public void clear() {

    }
    @Override
    public boolean draw(final Canvas canvas, final Paint paint) {
        ResourcePool.Resource<?> da = outer.getResource();
        if (da == null) {
            LogUtil.w("ImageLayer", "onDraw: resource is null ," + outer.toString());
            return false;
        }
        try{
        // A layer callback may draw the content itself; otherwise the resource is drawn
        AEFragmentInfo.LayerInfo li = da.getLayerInfo();
        if (li != null) {
            // The layer info is cast to InternalLayerInfo to reach its callback.
            AEFragmentInfo.LayerCallBack iLayerCallBack = ((InternalLayerInfo) li).getLayerCallBack();
            if (iLayerCallBack != null) {
                // The wrapper is recycled in finally, even if onDraw throws.
                CanvasWrapper canvasWrapper = CanvasWrapper.obtain(canvas);
                boolean isDrawn = false;
                try {
                    isDrawn = iLayerCallBack.onDraw(canvasWrapper, li, outer.width, outer.height, null);
                }finally {
                    canvasWrapper.recycle();
                }
                // When the callback reports nothing drawn, the default drawing below runs.
                if (isDrawn) {
                    return true;
                }
            }
        }
        if (da instanceof ImageResource) {
            ImageResource bitmapResource = (ImageResource) da;
            final BitmapEx bitmap = bitmapResource.getBitmap();
            if (bitmap == null) {
                LogUtil.w("ImageLayer", "onDraw: bmp: " + da);
                return true;
            }
            synchronized (bitmap) {
                if (!bitmap.isRecycled()) {
                    // The whole bitmap (null source) is scaled into width by height. For example,
                    // a 200×100 bitmap drawn into 400×200 is doubled.
                    dst.set(0, 0, outer.width, outer.height);
                    canvas.drawBitmap(bitmap, null, dst, paint);
                }else {
                    LogUtil.w("ImageLayer", "onDraw: isRecycled!");
                }
            }
            return true;

        } else if (da instanceof CompositionResource) {
            MGroup mGroup = (MGroup) ((CompositionResource) da).getContent();
            // The composition content is drawn as an MGroup at the layer's width and height with
            // the same paint.
            canvas.drawMGroupLayer(mGroup, outer.width, outer.height, paint);
            return true;
        }else {
            LogUtil.w("ImageLayer", "onDraw: other ");
        }
        }finally {
            if(da!=null){
                da.release();
            }
        }
        return false;
    }
}
