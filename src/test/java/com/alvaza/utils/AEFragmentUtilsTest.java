/*
 * Feeds animation template JSON built in memory to the fragment loader and checks the result. A
 * null stream is rejected. An image layer's in and out frames become fractions of the whole
 * timeline. A replaceable text layer stretches the template to a custom end time.
 */
package com.alvaza.utils;

import static org.junit.Assert.assertEquals;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AECustomTextInfo;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.ImageLayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AEFragmentUtilsTest {

    private static InputStream template(String layers) {
        // The template runs frames 0 to 100 at 25 fps, which is four seconds, and declares two
        // image assets; callers supply only the layers array contents.
        String json = "{\"fr\":25,\"ip\":0,\"op\":100,\"w\":720,\"h\":1280,"
                + "\"assets\":[{\"id\":\"image_0\",\"w\":100,\"h\":50},{\"id\":\"image_1\",\"w\":10,\"h\":10}],"
                + "\"layers\":[" + layers + "]}";
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test(expected = InvalidArgumentException.class)
    public void nullStreamIsRejected() throws Exception {
        // The cast selects the InputStream overload.
        AEFragmentUtils.loadSync((InputStream) null);
    }

    @Test
    public void oneImageLayerTemplateGivesOneImageLayer() throws Exception {
        AEFragmentInfoImpl info = (AEFragmentInfoImpl) AEFragmentUtils.loadSync(
                template("{\"ty\":2,\"nm\":\"photo\",\"refId\":\"image_0\",\"ip\":25,\"op\":75}"));

        assertEquals(1, info.getImageLayers().size());
        ImageLayerInfo layer = info.getImageLayers().get(0);
        assertEquals("image_0", layer.getRefId());
        ImageLayerInfo.TimeLineItem span = (ImageLayerInfo.TimeLineItem) layer.getTimeLine().get(0);
        // Frames 25 and 75 out of 100 give 0.25 and 0.75.
        assertEquals(0.25f, span.getStart(), 1e-4f);
        assertEquals(0.75f, span.getEnd(), 1e-4f);
        // 100 frames at 25 fps is 4 seconds.
        assertEquals(4f, info.getDuration(), 1e-4f);
    }

    @Test
    public void replaceableTextIsRetimedToTheCustomEnd() throws Exception {
        // Text box frames 0..100 at 25 fps, custom end 6 s: the template grows to 150 frames.
        String text = "{\"ty\":2,\"nm\":\"ReplaceableText1\",\"refId\":\"image_1\",\"ip\":0,\"op\":100,"
                + "\"ks\":{\"p\":{\"k\":[{\"t\":0,\"s\":[0,0]},{\"t\":50,\"s\":[10,10]}]}}}";
        // One custom text entry with an end of 6 seconds goes with the single text layer.
        AEFragmentInfoImpl info = (AEFragmentInfoImpl) AEFragmentUtils.loadSync(template(text),
                Collections.singletonList(new AECustomTextInfo(6f)), 0);

        // 150 frames at 25 fps is 6 seconds, so the duration follows the custom end and not the
        // template's 4.
        assertEquals(6f, info.getDuration(), 1e-4f);
    }
}
