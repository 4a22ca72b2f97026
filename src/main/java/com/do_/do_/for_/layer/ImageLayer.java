/*
 * Draws an image layer whose content comes from a resource looked up by the model's ref id. Its
 * size is the asset's width and height, or the composition's bounds when no asset matches. An
 * ImageLayerRenderer made at construction does the actual drawing. draw sets the alpha, opens an
 * offscreen layer for composition resources, applies parentMatrix, and lets the effect chain
 * render first, with the renderer as the fallback.
 */
package com.do_.do_.for_.layer;

import android.graphics.Rect;
import android.graphics.RectF;

import com.anim.core.AnimDrawable;
import com.anim.core.ImageAsset;
import com.anim.core.ResourcePool;
import com.anim.core.resource.impl.CompositionResource;
import com.anim.core.utils.Utils;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Matrix;
import com.alvaza.graphics.Paint;

public class ImageLayer extends Layer {
    private final String name="ImageLayer";
    private final Paint paint = new Paint(3);
    private com.anim.core.model.content.ContentLayer content;



    final int width;
    final int height;

    ImageLayer(AnimDrawable drawable, LayerModel layer) {
        super(drawable, layer);

        // The asset is looked up by ref id and cast to ImageAsset. A null result falls back to the
        // composition's bounds.
        ImageAsset asset = (ImageAsset) layer.getComposition().getAssets().get(layer.getRefId());
        if (asset != null) {
            width = asset.getWidth();
            height = asset.getHeight();
        } else {
            width = layer.getComposition().getBounds().width();
            height = layer.getComposition().getBounds().height();
        }
        createContent();
    }

    /**
     * Each call obtains a resource, and every caller shown here releases it after use.
     */
    final ResourcePool.Resource<?> getResource() {
        String refId = layerModel.getRefId();
        return drawable.obtainResource(refId);
    }

    private void createContent() {
        Rect bounds = layerModel.getComposition().getBounds();
        content=new ImageLayerRenderer(this,bounds,width,height);


    }


    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        paint.setAlpha(parentAlpha);
        ResourcePool.Resource<?> r = getResource();
        // The resource is read here only to check its type and is released at once. The renderer
        // obtains its own.
        boolean isComposition = r instanceof CompositionResource;
        if (r != null) {
            r.release();
        }
        if(isComposition){
            // Composition resources draw into a full-canvas offscreen layer, while other resources
            // use a plain save. Either way, the restore in finally undoes it.
            canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(),null);
        }else {
            canvas.save();
        }
        canvas.concat(parentMatrix);
        try {
            // With no effect chain, or when the chain returns false, the content draws itself with
            // the same paint.
            if (effectChain==null || !effectChain.render(canvas, content, paint)) {
                content.draw(canvas,paint);
            }

        } finally {
            canvas.restore();
        }

    }






    @Override
    public String toString() {
        return "ImageLayer" +
                "{layerModel.getRefId() =" + layerModel.getRefId() +
                " ,hashCode()=" + hashCode() +
                " dst:" + width + "*" + height +
                '}';
    }

    @Override
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.computeBounds(outBounds, parentMatrix, applyParents);
        ResourcePool.Resource<?> r = getResource();
        if (r != null) {
            // Bounds are set only while a resource can be obtained. Otherwise outBounds keeps what
            // the base class computed.
            outBounds.set(0, 0, width * Utils.getScale(), height * Utils.getScale());
            identityMatrix.mapRect(outBounds);
            r.release();
        }
    }

}
