/*
 * Stand-in for the template engine's animated point value (engine, not rebuilt): holds its keyframes and
 * makes an animation of them.
 */
package com.template.engine.model.value;

import android.graphics.PointF;

import com.alvivel.core.animation.keyframe.KeyframeAnimation;
import com.alvivel.core.animation.keyframe.ValueAnimation;
import com.alvivel.core.value.KeyframeValue;

import java.util.List;

public class AnimatedPoint {

    private final List<KeyframeValue<PointF>> keyframes;

    public AnimatedPoint(List<KeyframeValue<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    public ValueAnimation<PointF, PointF> createAnimation() {
        return new KeyframeAnimation<>(keyframes);
    }
}
