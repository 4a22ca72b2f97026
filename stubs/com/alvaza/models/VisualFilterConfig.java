/*
 * Stand-in for the video engine's filter configuration (engine, not rebuilt): the chroma-key
 * settings the Keylight effect builds; it holds the values it is given.
 */
package com.alvaza.models;

public class VisualFilterConfig {

    public static class ChromaKey extends VisualFilterConfig {
        private final int color;
        private int mode;
        private float threshold1;
        private float threshold2;

        public ChromaKey(int color) {
            this.color = color;
        }

        public ChromaKey setMode(int mode, float threshold1, float threshold2) {
            this.mode = mode;
            this.threshold1 = threshold1;
            this.threshold2 = threshold2;
            return this;
        }

        public VisualFilterConfig build() {
            return this;
        }
    }
}
