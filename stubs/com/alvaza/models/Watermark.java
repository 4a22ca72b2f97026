// Stand-in for the video engine's watermark model (com.alvaza engine): the show modes, and a
// picture watermark's file and where it sits (an android.view.Gravity corner).
package com.alvaza.models;

public class Watermark {
    /** Shown over the whole video at the set gravity. */
    public static final int MODE_DEFAULT = 0;
    private final String mPath;
    private int mGravity;

    public Watermark(String path, int gravity) {
        mPath = path;
        mGravity = gravity;
    }

    public String getPath() {
        return mPath;
    }

    public int getGravity() {
        return mGravity;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }
}
