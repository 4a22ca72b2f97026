// Stand-in for the video engine's particle effect (com.alvaza engine): its resource file and its
// time range in the video (s); the recorder keeps it as it is given.
package com.alvaza.models;

public class Particle {
    private String mPath;
    private float mStart;
    private float mEnd;

    public Particle(String path) {
        mPath = path;
    }

    public void setTimelineRange(float start, float end) {
        mStart = start;
        mEnd = end;
    }

    public float getStartTime() {
        return mStart;
    }

    public float getEndTime() {
        return mEnd;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%s at %.3f-%.3f", mPath, mStart, mEnd);
    }
}
