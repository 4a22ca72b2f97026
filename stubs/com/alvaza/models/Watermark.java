// Stand-in for the video engine's watermark model (com.alvaza engine): the show modes only.
package com.alvaza.models;

public class Watermark {
    /** Shown over the whole video at the set gravity. */
    public static final int MODE_DEFAULT = 0;
}
