package com.pelvovik.handler.edit;

import com.dalrivio.publik.model.CollageInfo;
import com.pelvovik.model.AudioInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.doodle.DoodleInfo;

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
    private final ArrayList<AudioInfo> mAudioList = new ArrayList<>();
    private final ArrayList<DoodleInfo> mDoodleList = new ArrayList<>();
    private final ArrayList<CollageInfo> mCollageList = new ArrayList<>();
    private int mThemeHeader;
    private int mThemeLast;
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

    /** Keeps a recorded voice-over clip, as an undo step. */
    public void addAudio(AudioInfo info) {
        onSaveStep("audio", 4);
        mAudioList.add(info);
    }

    /** Keeps a doodle; saveStep first records an undo step. */
    public void addDoodle(DoodleInfo info, boolean saveStep) {
        if (saveStep) {
            onSaveStep("doodle", 6);
        }
        if (!mDoodleList.contains(info)) {
            mDoodleList.add(info);
        }
    }

    public void deleteDoodle(DoodleInfo info) {
        mDoodleList.remove(info);
    }

    /** The picture-in-picture clips. */
    public ArrayList<CollageInfo> getCollageList() {
        return mCollageList;
    }

    /** Length (ms) of the theme's opening part, where nothing may be added. */
    public int getThemeHeader() {
        return mThemeHeader;
    }

    /** Length (ms) of the theme's closing part, where nothing may be added. */
    public int getThemeLast() {
        return mThemeLast;
    }

    /** Drops the last undo step (the change it was taken for was given up). */
    public void onDeleteStep() {
        if (!mSteps.isEmpty()) {
            mSteps.remove(mSteps.size() - 1);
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
