// Stand-in for the video engine's scene transition (com.alvaza engine): a kind and a length (s).
package com.alvaza.models;

public class Transition {
    public final String type;
    public float duration;

    public Transition(String type, float duration) {
        this.type = type;
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
