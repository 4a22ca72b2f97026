/*
 * Stand-in for the animation engine's keyframe (engine, not rebuilt): start and end value over a
 * span of animation progress.
 */
package com.alvivel.core.value;

public class KeyframeValue<T> {

    public final T startValue;
    public final T endValue;
    public final float startProgress;
    public final float endProgress;

    public KeyframeValue(T startValue, T endValue, float startProgress, float endProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }
}
