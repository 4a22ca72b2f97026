/*
 * Stand-in for the animation engine's value animations (engine, not rebuilt): floats are
 * interpolated linearly inside a keyframe, other values hold the start value until the keyframe ends.
 */
package com.alvivel.core.animation.keyframe;

import com.alvivel.core.value.KeyframeValue;

import java.util.List;

public class KeyframeAnimation<T> extends ValueAnimation<T, T> {

    public KeyframeAnimation(List<KeyframeValue<T>> keyframes) {
        super(keyframes);
    }

    @Override
    @SuppressWarnings("unchecked")
    T getValueAt(KeyframeValue<T> keyframe, float progress) {
        if (keyframe == null) {
            return null;
        }
        if (keyframe.endValue == null || progress <= 0f) {
            return keyframe.startValue;
        }
        if (keyframe.startValue instanceof Float) {
            float start = (Float) keyframe.startValue;
            return (T) Float.valueOf(start + ((Float) keyframe.endValue - start) * progress);
        }
        return progress < 1f ? keyframe.startValue : keyframe.endValue;
    }
}
