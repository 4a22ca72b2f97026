// Stand-in for the video engine's handle of an AE template played over the live camera (com.alvaza
// engine camera recorder); the recorder returns it to the caller.
package com.alvaza.recorder.api;

public class RecorderAEFragmentCtrl {
    /** Settings the template is started with. */
    public static class Parameters {
    }
}
