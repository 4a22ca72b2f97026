/*
 * Stand-in for the animation engine's animatable float (engine, not rebuilt): holds its keyframes and
 * makes an animation of them.
 */
package com.anim.core.model.animatable;

import com.alvivel.core.animation.keyframe.KeyframeAnimation;
import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.alvivel.core.value.KeyframeValue;

import java.util.List;

public class AnimatableFloat {

    private final List<KeyframeValue<Float>> keyframes;

    public AnimatableFloat(List<KeyframeValue<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    public ValueAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimation<>(keyframes);
    }
}
