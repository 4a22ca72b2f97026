package com.pelvovik.model;

import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionObject;

/**
 * A caption made from a text template; like a caption, it may be bound to a scene.
 */
public class WordTemplateInfo {
    private final CaptionObject mCaption;

    public WordTemplateInfo() {
        this(new CaptionItem(""));
    }

    /** A template caption with this text and style (a draft's). */
    public WordTemplateInfo(CaptionItem item) {
        mCaption = new CaptionObject(item);
    }

    public CaptionObject getCaption() {
        return mCaption;
    }

    /** Binds the caption to the scene; null unbinds it. */
    public void setApplyScene(Scene scene, boolean refresh) {
        mCaption.setApplyScene(scene);
    }
}
