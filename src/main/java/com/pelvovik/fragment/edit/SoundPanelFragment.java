package com.pelvovik.fragment.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;

/**
 * Base of the sound, speed and layer panels: the target (a picture-in-picture CollageInfo, the music
 * SoundInfo, or else the current scene's first clip), shown again when set while the views are there,
 * the title and sure button, one undo step on the first change, and the back key that drops the change.
 */
abstract class SoundPanelFragment extends BaseFragment {
    VideoHandlerListener mListener;
    CollageInfo mCollageInfo;
    SoundInfo mSoundInfo;
    private RadioGroup mRgOptions;
    private int mTitleId;
    private boolean mIsChange;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    /** Inflates the panel's layout and sets its title; the sure button keeps the change. */
    void inflate(LayoutInflater inflater, ViewGroup container, int layoutId, int titleId) {
        mTitleId = titleId;
        mRoot = inflater.inflate(layoutId, container, false);
        ((TextView) $(R.id.tvTitle)).setText(titleId);
        $(R.id.btnSure).setOnClickListener(v -> {
            mIsChange = false;
            mListener.onSure(true);
        });
    }

    /** Shows the target on the panel's views. */
    abstract void show();

    /** Whether the panel's views are there (made and the panel added). */
    boolean hasViews() {
        return mRoot != null && isAdded();
    }

    /** Shows the target if the views are there. */
    void reShow() {
        if (hasViews()) {
            show();
        }
    }

    /** Works on this picture-in-picture and music clip (either may be null). */
    void setTarget(CollageInfo collageInfo, SoundInfo soundInfo) {
        mCollageInfo = collageInfo;
        mSoundInfo = soundInfo;
        reShow();
    }

    int getEditMode() {
        return mListener.getParamHandler().getEditMode();
    }

    /** The clip worked on: the collage's when pip, else the current scene's first. */
    MediaObject getMedia(boolean pip) {
        if (pip) {
            return mCollageInfo == null ? null : mCollageInfo.getMediaObject();
        }
        Scene scene = mListener == null ? null : mListener.getCurrentScene();
        return scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
    }

    /** The clip worked on when no music is set (null with music): the collage's, else the current scene's first. */
    MediaObject getMedia() {
        return mSoundInfo != null ? null : getMedia(mCollageInfo != null);
    }

    /** The edit mode of the set target: 4 the music, 5 the collage, else 1. */
    int getTargetMode() {
        return mSoundInfo != null ? 4 : mCollageInfo != null ? EditMenuHandler.MENU_PIP : EditMenuHandler.MENU_MAIN;
    }

    /** Records one undo step on the first change, under the edit mode 4 or 5, any other as 1. */
    void saveStep(int editMode) {
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(mTitleId), editMode == 4 || editMode == EditMenuHandler.MENU_PIP ? editMode : EditMenuHandler.MENU_MAIN);
        }
    }

    /** Fills the options group with a radio button for each of the first count names; a click calls onOption. */
    void addOptions(String[] names, int count) {
        mRgOptions = $(R.id.rg_options);
        for (int i = 0; i < count; i++) {
            RadioButton rb = new RadioButton(mContext);
            rb.setText(names[i]);
            rb.setTextColor(getResources().getColor(R.color.pel_dialog_text));
            final int index = i;
            rb.setOnClickListener(v -> onOption(index));
            mRgOptions.addView(rb);
        }
    }

    void checkOption(int index) {
        ((RadioButton) mRgOptions.getChildAt(index)).setChecked(true);
    }

    /** The option at index was clicked. */
    void onOption(int index) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reShow();
        }
    }

    @Override
    public int onBackPressed() {
        mIsChange = false;
        mListener.onSure(false);
        return -1;
    }
}
