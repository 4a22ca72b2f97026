// Stand-in for the video engine's frame handed to an extra-draw listener (com.alvaza engine).
package com.alvaza.models;

public class ExtraDrawFrame {
    /** The engine's handle of the renderer that draws the frame. */
    public Object internalObj;
    public int textureId;
    public int width;
    public int height;
    public int degress;
    public int flags;
}
