/*
 * Stand-in for the video engine's custom text of an AE template (engine, not rebuilt): holds the end
 * time (seconds) it is given.
 */
package com.alvaza.models;

public class AECustomTextInfo {

    private final float endTime;

    public AECustomTextInfo(float endTime) {
        this.endTime = endTime;
    }

    public float getEndTime() {
        return endTime;
    }
}
