/*
 * Shows and sets one on/off flag, choosing its target by the edit mode: the SoundInfo in mode 4,
 * otherwise a clip from getMedia, the picture-in-picture one in MENU_PIP. Both targets are kept
 * through setTarget, so setting one keeps the other.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;

/**
 * 降噪: noise reduction on or off. The edit mode picks the target: 4 the music clip, 5 the
 * picture-in-picture clip, any other the current scene's clip.
 */
public class NoiseFragment extends SoundPanelFragment {

    public static NoiseFragment newInstance() {
        return new NoiseFragment();
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        setTarget(collageInfo, mSoundInfo);
    }

    public void setSoundInfo(SoundInfo soundInfo) {
        setTarget(mCollageInfo, soundInfo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_edit_options, R.string.noise_title);
        // Option index 0 means off and index 1 means on, as show and onOption read them.
        String[] names = getResources().getStringArray(R.array.noise_options);
        addOptions(names, names.length);
        reShow();
        return mRoot;
    }

    @Override
    void show() {
        boolean denoise;
        // In mode 4 the flag comes from the sound; a missing sound shows off.
        if (getEditMode() == 4) {
            denoise = mSoundInfo != null && mSoundInfo.isDenoise();
        } else {
            MediaObject media = getMedia(getEditMode() == EditMenuHandler.MENU_PIP);
            denoise = media != null && media.isDenoise();
        }
        checkOption(denoise ? 1 : 0);
    }

    @Override
    void onOption(int index) {
        boolean denoise = index == 1;
        int mode = getEditMode();
        MediaObject media = mode == 4 ? null : getMedia(mode == EditMenuHandler.MENU_PIP);
        // Returns before any undo step when the target for the mode is missing.
        if (mode == 4 ? mSoundInfo == null : media == null) {
            return;
        }
        saveStep(mode);
        // A null media here can only mean mode 4, since the other modes returned above without
        // one.
        if (media == null) {
            mSoundInfo.setDenoise(denoise);
        } else {
            media.setDenoise(denoise);
            // Only a clip is refreshed; for a sound the flag alone is set before the editor
            // refresh.
            media.refresh();
        }
        mListener.onRefresh(false);
    }
}
