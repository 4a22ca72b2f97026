/*
 * Offers the equalizer presets from a string array as options and keeps one checked for the
 * current target. show checks the sound info's preset when one is set, otherwise the media's,
 * otherwise 0. A picked option records an undo step and writes the preset to the sound info, or to
 * the media, which is then refreshed. The editor reloads after either write.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.pelvovik.R;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;

/**
 * 均衡器: an equalizer preset for the music clip, or for the sound of the picture-in-picture clip
 * (with neither set, of the current scene's clip).
 */
public class EqualizerFragment extends SoundPanelFragment {

    public static EqualizerFragment newInstance() {
        return new EqualizerFragment();
    }

    public void setSoundInfo(SoundInfo soundInfo) {
        // A sound info target replaces any collage target, because null is passed in its place.
        setTarget(null, soundInfo);
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        setTarget(collageInfo, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_edit_options, R.string.equalizer_title);
        String[] names = getResources().getStringArray(R.array.equalizer_presets);
        addOptions(names, names.length);
        reShow();
        return mRoot;
    }

    @Override
    void show() {
        MediaObject media = getMedia();
        // The preset index is also the index of its option, so the stored preset selects its name
        // in the array.
        checkOption(mSoundInfo != null ? mSoundInfo.getEqualizer() : media != null ? media.getEqualizer() : 0);
    }

    @Override
    void onOption(int preset) {
        MediaObject media = getMedia();
        // With no target the pick records nothing.
        if (mSoundInfo == null && media == null) {
            return;
        }
        // The undo step is recorded before the write, under the target's mode.
        saveStep(getTargetMode());
        if (mSoundInfo != null) {
            mSoundInfo.setEqualizer(preset);
        } else {
            media.setEqualizer(preset);
            // The media is refreshed after the write; the sound info is not refreshed here.
            media.refresh();
        }
        mListener.onRefresh(false);
    }
}
