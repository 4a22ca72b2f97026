package com.pelvovik.model;

import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionObject;

/**
 * A caption of the video: the engine caption, which may be bound to a scene so it moves with it.
 */
public class WordInfoExt {
    private final CaptionObject mCaption = new CaptionObject(new CaptionItem(""));

    public CaptionObject getCaption() {
        return mCaption;
    }

    /** Binds the caption to the scene; null unbinds it. */
    public void setApplyScene(Scene scene, boolean refresh) {
        mCaption.setApplyScene(scene);
    }
}
