package com.pelvovik.model;

import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.utils.Utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A picture-in-picture clip over the main track: its media (placed by its timeline range, s), a
 * background and filter, whether it shows and the alpha it shows with.
 */
public class CollageInfo {
    private static final AtomicInteger ID = new AtomicInteger(1);
    private final int mId = ID.getAndIncrement();
    private final MediaObject mMedia;
    private final MediaObject mBackground;
    private final VisualFilterConfig mFilter;
    private boolean mVisible = true;
    private float mAlpha = 1f;

    public CollageInfo(MediaObject media, MediaObject background, VisualFilterConfig filter) {
        mMedia = media;
        mBackground = background;
        mFilter = filter;
    }

    public int getId() {
        return mId;
    }

    public MediaObject getMediaObject() {
        return mMedia;
    }

    /** The background behind the clip; null without one. */
    public MediaObject getBackground() {
        return mBackground;
    }

    /** The clip's filter; null without one. */
    public VisualFilterConfig getFilter() {
        return mFilter;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /** The alpha the clip shows with when visible. */
    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public float getAlpha() {
        return mAlpha;
    }

    /** Start in the whole video, ms. */
    public int getStart() {
        return Utils.s2ms(mMedia.getTimelineFrom());
    }

    public int getEnd() {
        return Utils.s2ms(mMedia.getTimelineTo());
    }
}
