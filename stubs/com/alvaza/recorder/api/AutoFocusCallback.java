// Stand-in for the video engine's focus callback (com.alvaza engine camera recorder).
package com.alvaza.recorder.api;

public interface AutoFocusCallback {
    void onAutoFocus(boolean success);
}
