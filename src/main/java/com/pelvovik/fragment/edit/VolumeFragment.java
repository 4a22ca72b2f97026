/*
 * Lets a seek bar set the mix factor of one sound or video clip, from 0 to 200. A setMode overload
 * must run first: it picks the edit mode and the target. show reads the current value into the
 * bar, and user drags write it back through setVolume. In mode 4 the target is the SoundInfo. In
 * other modes it is the MediaObject that getMedia returns, asked with true only for the
 * picture-in-picture mode. A drag pauses the video and calls saveStep once at its start, then
 * refreshes the preview once on release.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;

/**
 * 音量: the volume (0..200, 100 = the original) of the picture-in-picture clip (mode 5), the music
 * clip (mode 4) or, in the other modes, the current scene's clip.
 */
public class VolumeFragment extends SoundPanelFragment {
    private static final int MAX_VOLUME = 200;
    private int mEditMode;
    private SeekBar mSbVolume;
    private TextView mTvVolume;

    public static VolumeFragment newInstance() {
        return new VolumeFragment();
    }

    /**
     * Each overload passes null for the other target, so only the last call's target is kept.
     */
    public void setMode(int editMode, CollageInfo collageInfo) {
        mEditMode = editMode;
        setTarget(collageInfo, null);
    }

    public void setMode(int editMode, SoundInfo soundInfo) {
        mEditMode = editMode;
        setTarget(null, soundInfo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_edit_seek, R.string.edit_menu_volume);
        mTvVolume = $(R.id.tv_value);
        mSbVolume = $(R.id.sb_value);
        // With a maximum of 200, a progress of 100 sits in the middle of the bar, and show falls
        // back to 100 when there is no target.
        mSbVolume.setMax(MAX_VOLUME);
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, including setProgress from show. Only user drags
                // reach setVolume, so show never writes back the value it has just read.
                mTvVolume.setText(getString(R.string.volume_value, progress));
                if (fromUser) {
                    setVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // saveStep runs once per touch, before the first change, so a whole drag falls
                // under one step.
                mListener.onVideoPause();
                saveStep(mEditMode);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mListener.onRefresh(false);
            }
        });
        reShow();
        return mRoot;
    }

    @Override
    void show() {
        // Mode 4 never asks getMedia. Otherwise the flag is true only for MENU_PIP (5).
        MediaObject media = mEditMode == 4 ? null : getMedia(mEditMode == EditMenuHandler.MENU_PIP);
        // Without a target the bar is disabled and shows 100. For example, mode 4 with a null
        // mSoundInfo gives a disabled bar at 100.
        mSbVolume.setEnabled(mEditMode == 4 ? mSoundInfo != null : media != null);
        mSbVolume.setProgress(mEditMode == 4 ? (mSoundInfo == null ? 100 : mSoundInfo.getMixFactor())
                : (media == null ? 100 : media.getMixFactor()));
        // SeekBar skips its listener when setProgress gets the value it already holds, so the
        // label is set here directly.
        mTvVolume.setText(getString(R.string.volume_value, mSbVolume.getProgress()));
    }

    private void setVolume(int volume) {
        // Mode 4 writes only the SoundInfo, with no refresh here; the preview refreshes on
        // release.
        if (mEditMode == 4) {
            if (mSoundInfo != null) {
                mSoundInfo.setMixFactor(volume);
            }
            return;
        }
        MediaObject media = getMedia(mEditMode == EditMenuHandler.MENU_PIP);
        if (media == null) {
            return;
        }
        // The editor keeps the volume in the clip's VideoOb too, made on first use.
        if (media.getTag() == null) {
            media.setTag(VideoOb.createVideoOb(media.getMediaPath()));
        }
        // Only a VideoOb tag takes the value; a tag of any other type is left as it is.
        if (media.getTag() instanceof VideoOb) {
            ((VideoOb) media.getTag()).setMixFactor(volume);
        }
        media.setMixFactor(volume);
        media.refresh();
    }
}
