/*
 * Stand-in for the AE-template engine's composition (engine, not rebuilt; names as its callers use
 * them): frame rate, start/end frame, size, layers, image assets and pre-comp layer lists.
 */
package com.do_.do_;

import android.graphics.Rect;

import com.do_.do_.for_.layer.int_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class int__2 {

    final float frameRate;
    final float startFrame;
    float endFrame;
    final Rect bounds;
    final List<int_> layers = new ArrayList<>();
    final Map<String, byte_> assets = new HashMap<>();
    final Map<String, List<int_>> precomps = new HashMap<>();

    int__2(float frameRate, float startFrame, float endFrame, int width, int height) {
        this.frameRate = frameRate;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.bounds = new Rect(0, 0, width, height);
    }

    /** Frame rate. */
    public float xwe1t_8n4dgt1rhnp2() {
        return frameRate;
    }

    /** Top-level layers. */
    public List<int_> zp8kdz66jnt6laib2pns() {
        return layers;
    }

    /** Start frame. */
    public float wu0_wanxqwtoylht$kms() {
        return startFrame;
    }

    /** End frame. */
    public float e45kmrh9fdne9pyj() {
        return endFrame;
    }

    /** Sets the end frame. */
    public void v7u6f$hv5h3gvy6zpt(float endFrame) {
        this.endFrame = endFrame;
    }

    /** Image assets by id. */
    public Map<String, byte_> q0ui4behz60a88rwi() {
        return assets;
    }

    /** Bounds (0, 0, width, height). */
    public Rect lbgr2g4w1yeg11u18() {
        return bounds;
    }

    /** Duration in milliseconds. */
    public float nq6hg4k$pf8e98oc() {
        return (endFrame - startFrame) / frameRate * 1000f;
    }

    /** Layers of the pre-comp asset with that id, or null. */
    public List<int_> c(String refId) {
        return precomps.get(refId);
    }
}
