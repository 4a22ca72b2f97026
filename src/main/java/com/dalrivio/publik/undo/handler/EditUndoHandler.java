package com.dalrivio.publik.undo.handler;

import android.app.Activity;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Undo steps of one editor screen: each step is named by the edit that made it (null for a scene
 * snapshot taken before an edit).
 */
public class EditUndoHandler {
    private static final WeakHashMap<Activity, EditUndoHandler> sHandlers = new WeakHashMap<>();
    private final ArrayList<String> mSteps = new ArrayList<>();

    public static synchronized EditUndoHandler getInstance(Activity activity) {
        EditUndoHandler h = sHandlers.get(activity);
        if (h == null) {
            h = new EditUndoHandler();
            sHandlers.put(activity, h);
        }
        return h;
    }

    /** music: the step changed the sound only. */
    public void saveMediaToUndoQueue(String name, boolean music) {
        mSteps.add(name);
    }

    public void saveScene() {
        mSteps.add(null);
    }
}
