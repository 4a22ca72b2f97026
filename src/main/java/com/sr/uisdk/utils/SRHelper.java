/*
 * Holds two process-wide flags, active and paused, in a lazily created singleton. They are plain
 * fields with no persistence, so they reset when the process restarts.
 */
package com.sr.uisdk.utils;

public class SRHelper {
    private static SRHelper instance;

    private boolean active = false;
    private boolean paused = false;

    public static SRHelper getInstance() {
        if (instance == null) {
            instance = new SRHelper();
        }
        return instance;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isActive() {
        return active;
    }
}
