// Stand-in for the video engine's transition kinds (com.alvaza engine): none, the built-in kinds,
// and the kinds drawn from a downloaded file (shader, json frames, grey mask picture).
package com.alvaza.models;

public enum TransitionType {
    TRANSITION_NULL, TRANSITION_OVERLAP, TRANSITION_BLINK_BLACK, TRANSITION_BLINK_WHITE,
    TRANSITION_GLSL, TRANSITION_JSON, TRANSITION_GRAY
}
