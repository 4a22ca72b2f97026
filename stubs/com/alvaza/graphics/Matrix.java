/*
 * Stand-in for the video engine's GL graphics (engine, not rebuilt): its matrix is Android's.
 */
package com.alvaza.graphics;

public class Matrix extends android.graphics.Matrix {
}
