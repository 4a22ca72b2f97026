/*
 * Stand-in for the animation engine's keyframe animation base (engine, not rebuilt): holds its
 * keyframes and progress, tells listeners on update, and asks getValueAt for the value at the
 * keyframe that holds the current progress.
 */
package com.alvivel.core.animation.keyframe;

import com.alvivel.core.value.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

public abstract class ValueAnimation<K, A> {

    /** Told after every update. */
    public interface Listener {
        void onValueChanged();
    }

    protected final List<Listener> listeners = new ArrayList<>();
    private final List<? extends KeyframeValue<K>> keyframes;
    private float progress;

    public ValueAnimation(List<? extends KeyframeValue<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(Listener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        update(progress);
    }

    public void update(float progress) {
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    public A getValue() {
        KeyframeValue<K> current = keyframes.isEmpty() ? null : keyframes.get(0);
        for (KeyframeValue<K> keyframe : keyframes) {
            if (progress >= keyframe.startProgress) {
                current = keyframe;
            }
        }
        float local = 0f;
        if (current != null && current.endProgress > current.startProgress) {
            local = Math.max(0f, Math.min(1f,
                    (progress - current.startProgress) / (current.endProgress - current.startProgress)));
        }
        return getValueAt(current, local);
    }

    abstract A getValueAt(KeyframeValue<K> keyframe, float progress);
}
