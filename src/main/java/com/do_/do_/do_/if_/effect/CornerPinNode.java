/*
 * Warps a layer by pinning its four corners to animated points and drawing it as a mesh. The
 * constructor reads point animations from the effect's first four properties, and it creates the
 * mesh solver only when all four are points. setProgress moves every animation to one progress
 * value, and buildNode then records render's mesh drawing into a reused render node. With no
 * solver, or on a layer without mesh support, nothing is drawn and null or false is returned.
 */
package com.do_.do_.do_.if_.effect;

import android.graphics.PointF;

import com.template.engine.model.content.ContentLayer;
import com.template.engine.model.value.AnimatedPoint;
import com.template.engine.model.value.effect.LayerEffects;
import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.template.engine.util.mesh.CornerPinMesh;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class CornerPinNode extends EffectChain.EffectNode {
  private RenderNode cornerPinNode = null;
  /**
   * Slots 0 to 3 match properties 0 to 3, and a slot stays null when its property is not a point;
   * render reads the slots only when the solver exists, which requires all four slots to be
   * filled.
   */
  private ValueAnimation<PointF, PointF>[] pointAnimations;
  private CornerPinMesh solver = null;

  CornerPinNode(LayerEffects.Effect effect) {
    // Priority 0 sorts this node first in a chain, and a chain holding only this node calls render
    // directly instead of buildNode.
    super(effect, 0);
    int found = 0;
    // With fewer than four properties, pointAnimations stays null, so setProgress's null check
    // skips its loop and no solver is made.
    if (effect.getProperties().size() >= 4) {
       this.pointAnimations = new ValueAnimation[4];
       if (effect.getProperties().get(0) instanceof LayerEffects.PointProperty) {
          this.pointAnimations[0] = ((AnimatedPoint)((LayerEffects.PointProperty)effect.getProperties().get(0)).getValue()).createAnimation();
          found = 1;
       }

       if (effect.getProperties().get(1) instanceof LayerEffects.PointProperty) {
          this.pointAnimations[1] = ((AnimatedPoint)((LayerEffects.PointProperty)effect.getProperties().get(1)).getValue()).createAnimation();
          ++found;
       }

       if (effect.getProperties().get(2) instanceof LayerEffects.PointProperty) {
          this.pointAnimations[2] = ((AnimatedPoint)((LayerEffects.PointProperty)effect.getProperties().get(2)).getValue()).createAnimation();
          ++found;
       }

       if (effect.getProperties().get(3) instanceof LayerEffects.PointProperty) {
          this.pointAnimations[3] = ((AnimatedPoint)((LayerEffects.PointProperty)effect.getProperties().get(3)).getValue()).createAnimation();
          ++found;
       }

       // the mesh is only used when all four corners are present
       if (found == 4) {
          this.solver = new CornerPinMesh();
       }
    }
  }

  @Override
  RenderNode buildNode(ContentLayer layer, boolean refresh) {
    if (!layer.isMeshSupported()) {
       return null;
    } else {
       // The node is created once and reused, so a node returned here is re-recorded by the next
       // build.
       if (this.cornerPinNode == null) {
          this.cornerPinNode = RenderNode.create("CornerPin");
       }

       layer.prepare(refresh);
       Canvas canvas = this.cornerPinNode.start(layer.getWidth(), layer.getHeight());

       boolean drawn;
       // The canvas is ended on every path, including when render throws, before the exception is
       // passed on.
       try {
          drawn = this.render(canvas, layer, null);
       } catch (Throwable e) {
          this.cornerPinNode.end(canvas);
          throw e;
       }

       if (drawn) {
          this.cornerPinNode.end(canvas);
          return this.cornerPinNode;
       } else {
          this.cornerPinNode.end(canvas);
          return null;
       }
    }
  }

  @Override
  boolean render(Canvas canvas, ContentLayer layer, Paint paint) {
    if (layer != null && this.solver != null && layer.isMeshSupported()) {
       // The corners are passed in slot order 0 to 3 and take their values at the progress last
       // set through setProgress.
       this.solver.setCorners(this.pointAnimations[0].getValue(),
               this.pointAnimations[1].getValue(), this.pointAnimations[2].getValue(),
               this.pointAnimations[3].getValue());
       this.solver.compute();
       return layer.drawMesh(canvas, this.solver.getMeshWidth(), this.solver.getMeshHeight(), this.solver.getVertices(), paint);
    } else {
       return false;
    }
  }

  @Override
  public void setProgress(float progress) {
    ValueAnimation[] animations = this.pointAnimations;

    for(int i = 0; animations != null && i < animations.length; ++i) {
       ValueAnimation animation = animations[i];
       if (animation != null) {
          animation.setProgress(progress);
       }
    }
  }
}
