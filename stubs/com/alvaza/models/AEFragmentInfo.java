// Stand-in for the video engine's AE template description (com.alvaza engine): its size and length.
package com.alvaza.models;

public interface AEFragmentInfo {
    int getWidth();

    int getHeight();

    /** Length in s. */
    float getDuration();
}
