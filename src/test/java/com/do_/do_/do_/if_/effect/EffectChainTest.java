/*
 * Checks that EffectChain renders a content layer through a single effect, both for a motion blur
 * with constant radius and strength and for a gaussian blur with no properties at all. Each case
 * goes through renders, which builds the chain, sets its progress and returns what render reports.
 */
package com.do_.do_.do_.if_.effect;

import static org.junit.Assert.assertTrue;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvivel.core.value.KeyframeValue;
import com.template.engine.model.content.ContentLayer;
import com.template.engine.model.value.AnimatedFloat;
import com.template.engine.model.value.effect.LayerEffects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EffectChainTest {

    /**
     * Wraps a value in a FloatProperty backed by one keyframe that repeats the value in both of
     * its first two slots.
     */
    private static LayerEffects.FloatProperty constant(String name, float value) {
        return new LayerEffects.FloatProperty(name, new AnimatedFloat(
                Collections.singletonList(new KeyframeValue<>(value, value, 0f, 1f))));
    }

    /** One effect's chain renders a layer that draws. */
    private static boolean renders(LayerEffects.Effect effect) {
        EffectChain chain = new EffectChain(new LayerEffects(Collections.singletonList(effect)));
        // The layer is 100 by 100, the same size as the canvas, and its drawContent reports that
        // it drew.
        ContentLayer content = new ContentLayer(100, 100) {
            @Override
            public boolean drawContent(Canvas canvas, Paint paint) {
                return true;
            }
        };

        chain.setProgress(0.5f);
        // render's boolean result is what each test asserts to be true.
        return chain.render(new Canvas(100, 100), content, new Paint());
    }

    @Test
    public void motionBlurStageDrawsTheLayer() {
        LayerEffects.Effect blur = new LayerEffects.Effect(5, 4, "ADBE Motion Blur",
                Arrays.<LayerEffects.Property>asList(constant("radius", 3f), constant("strength", 50f)));
        assertTrue(renders(blur));
    }

    @Test
    public void gaussianBlurWithoutARadiusDrawsTheLayerUnblurred() {
        // With an empty property list there is no radius to read, yet the chain must still draw
        // the layer.
        assertTrue(renders(new LayerEffects.Effect(29, 0, "ADBE Gaussian Blur 2",
                Collections.<LayerEffects.Property>emptyList())));
    }
}
