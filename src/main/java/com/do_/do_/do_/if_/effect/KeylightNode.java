/*
 * Removes a key color from a layer with a chroma-key mask filter built from a static or animated
 * color and an animated tolerance. The constructor finds both values by property name, setProgress
 * advances the animated ones, and buildNode rebuilds the filter when either value has changed
 * since the last build. It then records the layer into a reused render node whose layer paint
 * carries the filter. Without a color property, buildNode returns null, so the chain skips this
 * effect.
 */
package com.do_.do_.do_.if_.effect;

import android.graphics.Color;
import com.template.engine.model.content.ContentLayer;
import com.template.engine.model.value.AnimatedColor;
import com.template.engine.model.value.AnimatedFloat;
import com.template.engine.model.value.effect.LayerEffects;
import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.template.engine.util.Colors;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;
import com.alvaza.graphics.TypedMaskFilter;
import com.alvaza.models.VisualFilterConfig;

class KeylightNode extends EffectChain.EffectNode {
  private Paint keyPaint = new Paint();
  private RenderNode keyNode = RenderNode.create("Keylight");
  private TypedMaskFilter maskFilter;
  private ValueAnimation<float[], float[]> colorTrack;
  private float[] fixedColor;
  private int lastColor = -1;
  /**
   * The first build always makes a filter, because lastTolerance starts as NaN and NaN never
   * compares equal to any tolerance.
   */
  private float lastTolerance = Float.NaN;
  private ValueAnimation<Float, Float> toleranceTrack;

  KeylightNode(LayerEffects.Effect effect) {
    super(effect, 1);
    // Effects with one property or none get neither a color nor a tolerance, so buildNode returns
    // null for them.
    if (effect.getProperties().size() > 1) {
       LayerEffects.Property property = effect.findProperty("Keylight 906-0004");
       if (property instanceof LayerEffects.StaticColorProperty) {
          this.fixedColor = ((LayerEffects.StaticColorProperty)property).getValue();
       } else if (property instanceof LayerEffects.AnimatedColorProperty) {
          this.colorTrack = ((AnimatedColor)((LayerEffects.AnimatedColorProperty)property).getValue()).createAnimation();
       }

       property = effect.findProperty("Keylight 906-0005");
       if (property instanceof LayerEffects.FloatProperty) {
          this.toleranceTrack = ((AnimatedFloat)((LayerEffects.FloatProperty)property).getValue()).createAnimation();
       }
    }

  }

  // key color as ARGB; colors are stored as r, g, b, a
  private int currentColor() {
    if (this.colorTrack != null) {
       float[] color = this.colorTrack.getValue();
       return Colors.argb(color[3], color[0], color[1], color[2]);
    } else if (this.fixedColor != null) {
       float[] color = this.fixedColor;
       return Colors.argb(color[3], color[0], color[1], color[2]);
    } else {
       return Color.GREEN;
    }
  }

  private float currentTolerance() {
    // Without a tolerance property, 50 is used, which gives a ratio of 0.5 in buildNode.
    return this.toleranceTrack != null ? this.toleranceTrack.getValue() : 50.0F;
  }

  @Override
  public RenderNode buildNode(ContentLayer layer, boolean refresh) {
    if (this.colorTrack == null && this.fixedColor == null) {
       return null;
    } else {
       int color = this.currentColor();
       float tolerance = this.currentTolerance();
       // rebuild the mask filter only when the key color or tolerance changed
       if (this.currentColor() != this.lastColor || tolerance != this.lastTolerance) {
          // A black key color gets a separate filter with no chroma-key settings.
          if (color == Color.BLACK) {
             this.maskFilter = new TypedMaskFilter(65561);
          } else {
             // The tolerance is a percentage; for example, 25 becomes 0.25, which is passed as
             // both ratio arguments.
             float ratio = tolerance / 100.0F;
             this.maskFilter = new TypedMaskFilter(65560, new VisualFilterConfig.ChromaKey(color).setMode(2, ratio, ratio).build());
          }

          this.lastColor = color;
          this.lastTolerance = tolerance;
       }

       this.keyPaint.setMaskFilter(this.maskFilter);
       layer.prepare(refresh);
       Canvas canvas = this.keyNode.start(layer.getWidth(), layer.getHeight());

       boolean drawn;
       try {
          // The content is drawn without a paint, so the key filter reaches the output only
          // through the node's layer paint when the chain draws the node.
          drawn = layer.drawContent(canvas, null);
       } catch (Throwable e) {
          this.keyNode.end(canvas);
          this.keyNode.setLayerPaint(this.keyPaint);
          throw e;
       }

       if (drawn) {
          this.keyNode.end(canvas);
          this.keyNode.setLayerPaint(this.keyPaint);
          return this.keyNode;
       } else {
          this.keyNode.end(canvas);
          this.keyNode.setLayerPaint(this.keyPaint);
          return null;
       }
    }
  }

  @Override
  public void setProgress(float progress) {
    // A static color has no animation, so only the tracks that exist are advanced.
    ValueAnimation animation = this.colorTrack;
    if (animation != null) {
       animation.setProgress(progress);
    }

    animation = this.toleranceTrack;
    if (animation != null) {
       animation.setProgress(progress);
    }

  }
}
