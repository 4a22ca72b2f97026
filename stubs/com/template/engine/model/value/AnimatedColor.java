/*
 * Stand-in for the template engine's animated color value (engine, not rebuilt): holds its keyframes and
 * makes an animation of them.
 */
package com.template.engine.model.value;

import com.alvivel.core.animation.keyframe.KeyframeAnimation;
import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.alvivel.core.value.KeyframeValue;

import java.util.List;

public class AnimatedColor {

    private final List<KeyframeValue<float[]>> keyframes;

    public AnimatedColor(List<KeyframeValue<float[]>> keyframes) {
        this.keyframes = keyframes;
    }

    public ValueAnimation<float[], float[]> createAnimation() {
        return new KeyframeAnimation<>(keyframes);
    }
}
