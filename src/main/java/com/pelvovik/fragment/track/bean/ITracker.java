package com.pelvovik.fragment.track.bean;

/**
 * An item over the video that can follow a moving subject (the tracking panel works on it).
 */
public interface ITracker {
    /** Follows the subject from this play position (ms); -1 stops following. */
    void setTrackStart(int position);
}
