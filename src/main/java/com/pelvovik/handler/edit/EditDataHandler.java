package com.pelvovik.handler.edit;

import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.SoundInfo;

import java.util.ArrayList;

/**
 * The editor's data state: the edit mode the menu is in, the preview's aspect ratio, the cover,
 * the music clips and the undo steps; saving the draft goes to the editor.
 */
public class EditDataHandler {
    private int mEditMode;
    private float mAsp;
    private final MediaCoverInfo mCoverInfo = new MediaCoverInfo();
    private final ArrayList<SoundInfo> mMusicList = new ArrayList<>();
    private final ArrayList<String> mSteps = new ArrayList<>();
    private final Runnable mSaveDraft;

    public EditDataHandler(Runnable saveDraft) {
        mSaveDraft = saveDraft;
    }

    public int getEditMode() {
        return mEditMode;
    }

    public void setEditMode(int mode) {
        mEditMode = mode;
    }

    public float getAsp() {
        return mAsp;
    }

    public void setAsp(float asp) {
        mAsp = asp;
    }

    public MediaCoverInfo getCoverInfo() {
        return mCoverInfo;
    }

    /** Keeps the music clip (added when new); saveStep first records an undo step. */
    public void updateMusic(SoundInfo info, boolean saveStep) {
        if (saveStep) {
            onSaveStep("music", 4);
        }
        if (!mMusicList.contains(info)) {
            mMusicList.add(info);
        }
    }

    /** Records an undo step named after the change, with the edit mode it was made in. */
    public void onSaveStep(String name, int mode) {
        mSteps.add(mode + ":" + name);
    }

    /** Saves the draft after a change made in the given edit mode. */
    public void onSaveDraft(int mode) {
        mSaveDraft.run();
    }
}
