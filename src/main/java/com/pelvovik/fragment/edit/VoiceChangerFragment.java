/*
 * Voice effect panel on SoundPanelFragment: each radio option is one MusicFilterType, by ordinal.
 * show checks the target's current type. A click sets the clicked type on the music SoundInfo or,
 * with no music, on the collage's clip or the current scene's first clip. It saves one undo step
 * first and then refreshes the preview.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.pelvovik.R;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;

/**
 * 变声: a voice effect for the music clip, or for the sound of the picture-in-picture clip (with
 * neither set, of the current scene's clip).
 */
public class VoiceChangerFragment extends SoundPanelFragment {

    public static VoiceChangerFragment newInstance() {
        return new VoiceChangerFragment();
    }

    /**
     * Setting music clears the collage, and setCollageInfo clears the music.
     */
    public void setMusic(SoundInfo soundInfo) {
        setTarget(null, soundInfo);
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        setTarget(collageInfo, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_edit_options, R.string.voice_changer_title);
        // One label per MusicFilterType, in its order.
        addOptions(getResources().getStringArray(R.array.voice_changer_types), MusicFilterType.values().length);
        reShow();
        return mRoot;
    }

    @Override
    void show() {
        MediaObject media = getMedia();
        MusicFilterType type = mSoundInfo != null ? mSoundInfo.getMusicFilterType()
                : media != null ? media.getMusicFilterType() : MusicFilterType.MUSIC_FILTER_NORMAL;
        checkOption(type.ordinal());
    }

    @Override
    void onOption(int index) {
        // The index is the ordinal, since the options were added in values() order.
        MusicFilterType type = MusicFilterType.values()[index];
        MediaObject media = getMedia();
        if (mSoundInfo == null && media == null) {
            // No target: the click changes nothing and saves no step.
            return;
        }
        saveStep(getTargetMode());
        if (mSoundInfo != null) {
            mSoundInfo.setMusicFilterType(type);
        } else {
            media.setMusicFilterType(type);
            // A clip is refreshed after the change; the SoundInfo is not.
            media.refresh();
        }
        mListener.onRefresh(false);
    }
}
