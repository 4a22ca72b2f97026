/*
 * Merges two float animations into one point animation. update() drives both child animations with
 * the same progress, copies their current values into a single reused PointF, and then notifies
 * every listener. getValue, getPoint and getValueAt ignore keyframes and return that shared point,
 * so callers see it change on the next update.
 */
package com.alvivel.core.animation.keyframe;

import android.graphics.PointF;

import com.alvivel.core.value.KeyframeValue;

import java.util.Collections;

/**
 * Combines two value animations, one for the x value and one for the y value.
 */
public class PointCombiner extends ValueAnimation<Float, PointF> {

    private final ValueAnimation<Float, Float> xValue;
    private final ValueAnimation<Float, Float> yValue;

    private final PointF point = new PointF();

    public PointCombiner(ValueAnimation<Float, Float> xValue, ValueAnimation<Float, Float> yValue) {
        // No keyframes of its own, because every value comes from the two child animations.
        super(Collections.emptyList());
        this.xValue = xValue;
        this.yValue = yValue;
        // Runs one update at construction so the point holds real coordinates before any caller
        // reads it.
        update(getProgress());
    }

    @Override
    PointF getValueAt(KeyframeValue frame, float progress) {
        return getPointAt(frame, progress);
    }

    @Override
    public PointF getValue() {
        return getPoint();
    }

    @Override
    public void update(float progress) {
        xValue.update(progress);
        yValue.update(progress);
        point.set(xValue.getValue(), yValue.getValue());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    PointF getPointAt(KeyframeValue<PointF> frame, float progress) {
        return point;
    }

    public PointF getPoint() {
        return getPointAt(null, 0f);
    }

}
