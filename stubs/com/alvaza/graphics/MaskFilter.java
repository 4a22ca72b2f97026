/*
 * Stand-in for the video engine's GL graphics (engine, not rebuilt): base of the mask filters a Paint carries.
 */
package com.alvaza.graphics;

public class MaskFilter {
}
