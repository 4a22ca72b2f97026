// Stand-in for the video engine's handle of a media object added to the live camera (com.alvaza engine
// camera recorder); the recorder returns it to the caller.
package com.alvaza.recorder.api;

public class RecorderMediaObjectCtrl {
}
