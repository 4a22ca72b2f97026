/*
 * Checks that the combiner samples its x and y animations at the same progress; each line goes
 * from one value to another over progress 0 to 1.
 */
package com.alvivel.core.animation.keyframe;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import com.alvivel.core.value.KeyframeValue;

import org.junit.Test;

import java.util.Collections;

public class PointCombinerTest {

    private static ValueAnimation<Float, Float> line(float from, float to) {
        return new KeyframeAnimation<>(Collections.singletonList(new KeyframeValue<>(from, to, 0f, 1f)));
    }

    @Test
    public void combinesXAndYAtTheSameProgress() {
        PointCombiner combiner = new PointCombiner(line(0f, 10f), line(100f, 200f));
        // At progress 0.5, x from 0 to 10 gives 5 and y from 100 to 200 gives 150.
        combiner.update(0.5f);
        PointF point = combiner.getValue();
        assertEquals(5f, point.x, 1e-4f);
        assertEquals(150f, point.y, 1e-4f);
    }
}
