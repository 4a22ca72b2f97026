/*
 * Sound-effect picker: the sort panel lists the "sound" source. A pick becomes a SoundInfo that
 * starts at the play position and goes to updateMusic. The data group and preview are then
 * refreshed, and the panel closes.
 */
package com.pelvovik.fragment.edit;

import com.pelvovik.R;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.SoundInfo;

/**
 * 音效: adds the picked sound effect to the editor's sounds and closes.
 */
public class SoundFragment extends SortPanelFragment {

    public static SoundFragment newInstance(String soundTypeUrl, String soundUrl) {
        SoundFragment fragment = new SoundFragment();
        fragment.setSource(soundTypeUrl, soundUrl, "sound", 0, false);
        return fragment;
    }

    @Override
    protected int getTitle() {
        return R.string.edit_menu_sound_effects;
    }

    @Override
    protected void onPick(ICategoryApi item) {
        SoundInfo info = new SoundInfo(item.getLocalPath(), item.getName());
        // The effect starts where playback stands, not at zero.
        info.setStart(mListener.getCurrentPosition());
        // updateMusic records the undo step.
        mListener.getParamHandler().updateMusic(info, true);
        mListener.freshDataGroup();
        mListener.onRefresh(false);
        // One pick closes the panel.
        onSure();
    }
}
