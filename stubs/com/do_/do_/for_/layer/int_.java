/*
 * Stand-in for the AE-template engine's layer model (engine, not rebuilt; names as its callers use
 * them): type, composition, in/out/start progress, name, asset id, in-out keyframes (value 1 while
 * shown) and transform.
 */
package com.do_.do_.for_.layer;

import android.graphics.PointF;

import com.do_.do_.for_.do_.try_;
import com.do_.do_.for_.do_.void_;
import com.do_.do_.int__2;

import java.util.List;

public class int_ {

    public enum do_ { IMAGE, PRE_COMP, UNKNOWN }

    private final int__2 composition;
    private final do_ type;
    private final String name;
    private final String refId;
    private final float inProgress;
    private final float outProgress;
    private final float startProgress;
    private final List<com.do_.do_.try_.do_<Float>> inOutKeyframes;
    private final Transform transform;

    public int_(int__2 composition, do_ type, String name, String refId, float inProgress, float outProgress,
                float startProgress, List<com.do_.do_.try_.do_<Float>> inOutKeyframes, Transform transform) {
        this.composition = composition;
        this.type = type;
        this.name = name;
        this.refId = refId;
        this.inProgress = inProgress;
        this.outProgress = outProgress;
        this.startProgress = startProgress;
        this.inOutKeyframes = inOutKeyframes;
        this.transform = transform;
    }

    /** Layer type. */
    public do_ x5o537n_bgsrnk8ei() {
        return type;
    }

    /** Composition. */
    public int__2 v7u6f$hv5h3gvy6zpt() {
        return composition;
    }

    /** In point as progress of the composition. */
    public float tmr6ik8dm19ldm0aywn() {
        return inProgress;
    }

    /** Out point as progress of the composition. */
    public float drye172wjw$2hauil() {
        return outProgress;
    }

    /** Start time as progress of the composition. */
    public float e() {
        return startProgress;
    }

    /** Asset id. */
    public String kbruu0fwm4lj3f38() {
        return refId;
    }

    /** Layer name. */
    public String zp8kdz66jnt6laib2pns() {
        return name;
    }

    /** In-out keyframes. */
    public List<com.do_.do_.try_.do_<Float>> arg4uxywsupxtc1hmj() {
        return inOutKeyframes;
    }

    /** Transform. */
    public Transform j() {
        return transform;
    }

    /** The layer's animated values. */
    public static class Transform {
        private final try_<PointF, PointF> position;
        private final try_<Integer, Integer> opacity;
        private final try_<com.do_.do_.try_.int_, com.do_.do_.try_.int_> text;
        private final try_<Float, Float> rotation;
        private final void_<PointF, PointF> anchor;

        public Transform(try_<PointF, PointF> position, try_<Integer, Integer> opacity,
                         try_<com.do_.do_.try_.int_, com.do_.do_.try_.int_> text, try_<Float, Float> rotation,
                         void_<PointF, PointF> anchor) {
            this.position = position;
            this.opacity = opacity;
            this.text = text;
            this.rotation = rotation;
            this.anchor = anchor;
        }

        /** Position. */
        public try_<PointF, PointF> kbruu0fwm4lj3f38() {
            return position;
        }

        /** Opacity. */
        public try_<Integer, Integer> drye172wjw$2hauil() {
            return opacity;
        }

        /** Text document. */
        public try_<com.do_.do_.try_.int_, com.do_.do_.try_.int_> g5k21wim$0z0p6u_() {
            return text;
        }

        /** Rotation, or null. */
        public try_<Float, Float> $u2578sr8pnkf$6oh() {
            return rotation;
        }

        /** Anchor point. */
        public void_<PointF, PointF> arg4uxywsupxtc1hmj() {
            return anchor;
        }
    }
}
