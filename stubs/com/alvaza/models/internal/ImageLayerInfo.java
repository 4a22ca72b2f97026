/*
 * Stand-in for the video engine's image-layer info (engine, not rebuilt): name, asset id, time lines
 * and asset rect as given.
 */
package com.alvaza.models.internal;

import android.graphics.RectF;

import com.alvaza.models.AEFragmentInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageLayerInfo {

    private final String name;
    private final String refId;
    private final float duration;
    private final List<AEFragmentInfo.TimeLine> timeLines = new ArrayList<>();
    private RectF rect;

    public ImageLayerInfo(String name, String refId, float duration) {
        this.name = name;
        this.refId = refId;
        this.duration = duration;
    }

    public String getRefId() {
        return refId;
    }

    public List<AEFragmentInfo.TimeLine> getTimeLine() {
        return timeLines;
    }

    public void addTimeLine(TimeLineItem item) {
        timeLines.add(item);
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    /** A span of the layer in template progress (0..1) and the template duration in seconds. */
    public static class TimeLineItem implements AEFragmentInfo.TimeLine {
        private final float start;
        private final float end;
        private final float duration;

        public TimeLineItem(float start, float end, float duration) {
            this.start = start;
            this.end = end;
            this.duration = duration;
        }

        public float getStart() {
            return start;
        }

        public float getEnd() {
            return end;
        }
    }
}
