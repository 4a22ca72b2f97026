// Stand-in for the video engine's caption placed on the video (com.alvaza engine): its text item,
// position (centre, 0..1 of the frame), time line and animations.
package com.alvaza.models.caption;

import android.graphics.PointF;

import java.util.List;

public class CaptionObject {
    private final CaptionItem mItem;
    private PointF mCenter = new PointF(0.5f, 0.5f);
    private float mStart;
    private float mEnd;
    private List<Object> mKeyAnimate;
    private com.alvaza.models.Scene mApplyScene;
    private String[] mAnimation = new String[3];

    public CaptionObject(CaptionItem item) {
        mItem = item;
    }

    public CaptionItem getCaptionItem() {
        return mItem;
    }

    public void setCenter(PointF center) {
        mCenter = new PointF(center.x, center.y);
    }

    public void setTimelineRange(float start, float end) {
        mStart = start;
        mEnd = end;
    }

    /** Key-frame animations; null for none. */
    public void setKeyAnimate(List<Object> keyAnimate) {
        mKeyAnimate = keyAnimate;
    }

    /** The in, out and loop animation files; null where none. */
    public void setAnimation(String in, String out, String loop) {
        mAnimation = new String[]{in, out, loop};
    }

    public String[] getAnimation() {
        return mAnimation;
    }

    public float getStartTimeline() {
        return mStart;
    }

    public float getEndTimeline() {
        return mEnd;
    }

    /** The scene the caption is bound to (moves with it); null when free. */
    public com.alvaza.models.Scene getApplyScene() {
        return mApplyScene;
    }

    public void setApplyScene(com.alvaza.models.Scene scene) {
        mApplyScene = scene;
    }
}
