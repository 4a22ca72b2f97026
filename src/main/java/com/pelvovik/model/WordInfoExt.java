package com.pelvovik.model;

import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionItem;

/**
 * A caption of the video: the caption being edited (text, style, time line, animations, word art),
 * which may be bound to a scene so it moves with it.
 */
public class WordInfoExt extends com.dalrivio.publik.model.WordInfoExt {

    public WordInfoExt() {
        super("");
    }

    /** A caption with this text and style (a draft's). */
    public WordInfoExt(CaptionItem item) {
        super(item);
    }

    /** Binds the caption to the scene; null unbinds it. */
    public void setApplyScene(Scene scene, boolean refresh) {
        getCaption().setApplyScene(scene);
    }
}
