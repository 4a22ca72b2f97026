/*
 * Stand-in for the animation engine's mosaic effect node (engine, not rebuilt): the mosaic itself is
 * drawn by the engine, so the node yields no render node and the chain keeps its input.
 */
package com.do_.do_.do_.if_.effect;

import com.template.engine.model.value.effect.LayerEffects;

class MosaicNode extends EffectChain.EffectNode {

    MosaicNode(LayerEffects.Effect effect) {
        super(effect, 1);
    }

    @Override
    public void setProgress(float progress) {
    }
}
