/*
 * Builds an ordered list of effect nodes from a layer's effect descriptions and draws a layer
 * through them. The constructor picks a node class from each effect's type, subtype and name,
 * skips the rest, and sorts the nodes by ascending priority. render either lets a lone priority-0
 * node draw straight onto the canvas, or has each node record the current layer into a render
 * node, wraps that output as the next node's input, and draws the final output. setProgress
 * forwards one progress value to every node.
 */
package com.do_.do_.do_.if_.effect;

import com.template.engine.model.content.ContentLayer;
import com.template.engine.model.value.effect.LayerEffects;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class EffectChain {
  private final List<EffectNode> nodes = new ArrayList();

  public EffectChain(LayerEffects layerEffects) {
    if (layerEffects.getEffects() != null) {
       for(LayerEffects.Effect effect : layerEffects.getEffects()) {
          // Effects matching no branch add no node; for example, type 5 with subtype 4 whose name
          // matches "ADBE Twirl" is skipped.
          switch(effect.getType()) {
             case 5:
                if (effect.getSubType() == 6) {
                   this.nodes.add(new CornerPinNode(effect));
                } else if (effect.getSubType() == 15) {
                   this.nodes.add(new BezierMeshNode(effect));
                } else if (effect.getSubType() == 5 || effect.getSubType() == 4) {
                   if (effect.getSubType() == 5 && effect.matchesName("mosaic")) {
                      this.nodes.add(new MosaicNode(effect));
                   } else if (!effect.matchesName("ADBE Twirl")) {
                      this.nodes.add(new MotionBlurNode(effect));
                   }
                } else if (effect.getSubType() == 7) {
                   this.nodes.add(new RadialBlurNode(effect));
                } else if (effect.getSubType() == 81 && effect.matchesName("Keylight")) {
                   this.nodes.add(new KeylightNode(effect));
                }
                break;
             case 20:
                this.nodes.add(new SaturationNode(effect));
                break;
             case 29:
                this.nodes.add(new GaussianBlurNode(effect));
          }
       }

       // nodes are applied in ascending priority order
       Collections.sort(this.nodes, new Comparator() {
          // Collections.sort is stable, so nodes of equal priority keep the order in which their
          // effects were listed.
          public int comparePriority(EffectChain.EffectNode first, EffectChain.EffectNode second) {
             return Float.compare(first.priority, second.priority);
          }

          @Override
          public int compare(Object first, Object second) {
             return this.comparePriority((EffectChain.EffectNode)first, (EffectChain.EffectNode)second);
          }
       });
    }
  }

  public boolean render(Canvas canvas, ContentLayer contentLayer, Paint paint) {
    if (this.nodes.size() >= 1) {
       // A single priority-0 node, such as a corner pin, draws directly with the caller's paint
       // and no intermediate render node.
       if (this.nodes.size() == 1 && this.nodes.get(0).priority == 0) {
          return this.nodes.get(0).render(canvas, contentLayer, paint);
       } else {
          ContentLayer layer = contentLayer;

          // each node's output becomes the input layer of the next node
          for(int i = 0; i < this.nodes.size(); ++i) {
             boolean last = i == this.nodes.size() - 1;
             RenderNode node = this.nodes.get(i).buildNode(layer, false);
             // The input layer is released once a node has produced output, or at the last step in
             // any case; when a middle node returns null, the same layer passes unchanged to the
             // next node.
             if (node != null || last) {
                layer.release();
             }
             if (last) {
                if (node != null) {
                   // A node that has its own layer paint keeps it and only takes the caller's
                   // alpha; a node without one uses the caller's paint as is.
                   Paint layerPaint = node.getLayerPaint();
                   if (layerPaint != null) {
                      if (paint != null) {
                         layerPaint.setAlpha(paint.getAlpha());
                         node.setLayerPaint(layerPaint);
                      }
                   } else {
                      node.setLayerPaint(paint);
                   }

                   canvas.drawNode(node);
                   return true;
                }

                // The last node returned null, so nothing is drawn even if earlier nodes produced
                // output.
                return false;
             }

             if (node != null) {
                // The wrapper is built over the original layer, not the previous wrapper, and it
                // draws only the latest node's recording.
                layer = new EffectChain.WrappedLayer(contentLayer, node);
             }
          }

          return false;
       }
    } else {
       return false;
    }
  }

  public void setProgress(float progress) {
    Iterator<EffectNode> iterator = this.nodes.iterator();

    while(iterator.hasNext()) {
       EffectChain.EffectNode node = iterator.next();
       node.setProgress(progress);
    }
  }

  abstract static class EffectNode {
    final int priority;
    LayerEffects.Effect effect;

    EffectNode(LayerEffects.Effect effect, int priority) {
       this.effect = effect;
       this.priority = priority;
    }

    RenderNode buildNode(ContentLayer layer, boolean refresh) {
       return null;
    }

    boolean render(Canvas canvas, ContentLayer layer, Paint paint) {
       return false;
    }

    public abstract void setProgress(float progress);
  }

  private static class WrappedLayer extends ContentLayer {
    private RenderNode content = null;
    private RenderNode middleLayer = RenderNode.create("MiddleContent");

    public WrappedLayer(ContentLayer source, RenderNode content) {
       super(source);
       this.content = content;
       this.original = false;
    }

    @Override
    public boolean drawMesh(Canvas canvas, int meshWidth, int meshHeight, float[] vertices, Paint paint) {
       // This returns false, so a mesh effect placed after another node draws nothing for this
       // layer.
       return false;
    }

    @Override
    public boolean drawContent(Canvas canvas, Paint paint) {
       if (this.content != null) {
          // The content is re-recorded into middleLayer at this layer's size, so the caller's
          // paint applies when middleLayer is drawn.
          Canvas nodeCanvas = this.middleLayer.start(this.getWidth(), this.getHeight());

          try {
             nodeCanvas.drawNode(this.content);
          } finally {
             this.middleLayer.end(nodeCanvas);
          }

          canvas.drawNode(this.middleLayer, paint);
          return true;
       } else {
          return false;
       }
    }

    @Override
    public void release() {
       // Only the middle node is destroyed; the content node stays with the effect node that built
       // it and reuses it.
       this.middleLayer.destroy();
    }
  }
}
