/*
 * Blurs a layer by drawing its content with a paint whose blur mask filter uses the current value
 * of an animated radius. buildNode updates the filter from the radius, records the layer into a
 * reused render node, and also sets the same paint as that node's layer paint.
 */
package com.do_.do_.do_.if_.effect;

import com.template.engine.model.content.ContentLayer;
import com.template.engine.model.value.AnimatedFloat;
import com.template.engine.model.value.effect.LayerEffects;
import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class GaussianBlurNode extends EffectChain.EffectNode {
  private RenderNode blurNode;
  private Paint blurPaint = new Paint();
  /**
   * The radius comes from the last float property in the effect's list, since each match
   * overwrites the previous one. It is null when there is no float property, which makes the
   * radius 0.
   */
  private ValueAnimation<Float, Float> blurRadius;

  GaussianBlurNode(LayerEffects.Effect effect) {
    super(effect, 1);
    this.blurNode = RenderNode.create("GaussianBlur");

    for(LayerEffects.Property property : effect.getProperties()) {
       if (property instanceof LayerEffects.FloatProperty) {
          LayerEffects.FloatProperty floatProperty = (LayerEffects.FloatProperty)property;
          this.blurRadius = ((AnimatedFloat)floatProperty.getValue()).createAnimation();
       }
    }
  }

  @Override
  public RenderNode buildNode(ContentLayer layer, boolean refresh) {
    float radius = this.blurRadius != null ? this.blurRadius.getValue() : 0.0F;
    // A radius of 0 or below, as when there is no float property, clears the filter, so the layer
    // is copied without a blur.
    if (radius > 0.0F) {
       this.blurPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
    } else {
       this.blurPaint.setMaskFilter(null);
    }

    layer.prepare(refresh);
    Canvas canvas = this.blurNode.start(layer.getWidth(), layer.getHeight());

    boolean drawn;
    try {
       drawn = layer.drawContent(canvas, this.blurPaint);
    } catch (Throwable e) {
       // The node is ended and given its paint on every path, including when drawing throws.
       this.blurNode.end(canvas);
       this.blurNode.setLayerPaint(this.blurPaint);
       throw e;
    }

    if (drawn) {
       this.blurNode.end(canvas);
       this.blurNode.setLayerPaint(this.blurPaint);
       return this.blurNode;
    } else {
       this.blurNode.end(canvas);
       this.blurNode.setLayerPaint(this.blurPaint);
       return null;
    }
  }

  @Override
  public void setProgress(float progress) {
    ValueAnimation animation = this.blurRadius;
    if (animation != null) {
       animation.setProgress(progress);
    }

  }
}
