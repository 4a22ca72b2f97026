/*
 * Stand-in for the template engine's animated float value (engine, not rebuilt): holds its keyframes and
 * makes an animation of them.
 */
package com.template.engine.model.value;

import com.alvivel.core.animation.keyframe.KeyframeAnimation;
import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.alvivel.core.value.KeyframeValue;

import java.util.List;

public class AnimatedFloat {

    private final List<KeyframeValue<Float>> keyframes;

    public AnimatedFloat(List<KeyframeValue<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    public ValueAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimation<>(keyframes);
    }
}
