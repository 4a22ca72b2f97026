package com.pelvovik.manager;

import android.content.Context;

import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.TransitionTagInfo;

import java.util.Random;

/**
 * Makes engine transitions from the transitions the server lists.
 */
public class TransitionManager {
    private static final TransitionManager sInstance = new TransitionManager();
    /** The kinds the engine draws without a file. */
    private static final TransitionType[] BUILT_IN = {TransitionType.TRANSITION_OVERLAP,
            TransitionType.TRANSITION_BLINK_BLACK, TransitionType.TRANSITION_BLINK_WHITE};
    private final Random mRandom = new Random();

    public static TransitionManager getInstance() {
        return sInstance;
    }

    /**
     * The transition of info, tagged with its category and id: the engine kind it names, a cross
     * fade when it has no file, else drawn from its downloaded file (shader, json or grey mask by
     * what the download held, else by the file's name). It is in error when the kind is unknown
     * or the file is missing.
     */
    public Transition fixTransition(Context context, TransitionInfo info, String id) {
        Transition transition;
        if (info.getType() != null) {
            TransitionType type;
            String path = info.getLocalPath();
            try {
                type = TransitionType.valueOf(info.getType());
            } catch (IllegalArgumentException e) {
                // An unknown kind reads no file, so it is in error.
                type = TransitionType.TRANSITION_GLSL;
                path = null;
            }
            transition = new Transition(type, path);
        } else if (info.isBuiltIn()) {
            transition = new Transition(TransitionType.TRANSITION_OVERLAP);
        } else {
            String path = info.getLocalPath();
            String name = path == null ? "" : path.toLowerCase();
            TransitionType type;
            if (info.getKind() == TransitionInfo.KIND_GLSL || (info.getKind() == 0 && name.endsWith(".glsl"))) {
                type = TransitionType.TRANSITION_GLSL;
            } else if (info.getKind() == TransitionInfo.KIND_JPG || (info.getKind() == 0 && name.endsWith(".jpg"))) {
                type = TransitionType.TRANSITION_GRAY;
            } else {
                type = TransitionType.TRANSITION_JSON;
            }
            transition = new Transition(type, path);
        }
        transition.setTitle(info.getName());
        TransitionTagInfo tag = new TransitionTagInfo(info.getSortId(), id);
        tag.setPath(info.getLocalPath());
        transition.setTag(tag);
        return transition;
    }

    /** One of the built-in kinds, picked at random. */
    public Transition getRandom(Context context) {
        return new Transition(BUILT_IN[mRandom.nextInt(BUILT_IN.length)]);
    }
}
