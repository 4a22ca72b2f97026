// Stand-in for the AI person-segmentation analyser (no model on this machine): it remembers which
// clips were asked to be keyed so the editor's flow can go on; nothing is keyed out.
package com.pelvovik.manager;

import android.content.Context;

import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

public class AnalyzerManager {
    private static final AnalyzerManager INSTANCE = new AnalyzerManager();
    private final List<MediaObject> mKeyed = new ArrayList<>();

    public static AnalyzerManager getInstance() {
        return INSTANCE;
    }

    /** Starts keying the person out of the clip. */
    public void keyingSegment(Context context, MediaObject media) {
        mKeyed.add(media);
    }
}
