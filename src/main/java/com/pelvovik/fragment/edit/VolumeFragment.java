package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;

/**
 * 音量: the volume (0..200, 100 = the original) of the picture-in-picture clip (mode 5), the music
 * clip (mode 4) or, in the other modes, the current scene's clip.
 */
public class VolumeFragment extends BaseFragment {
    private static final int MAX_VOLUME = 200;
    private VideoHandlerListener mListener;
    private int mEditMode;
    private CollageInfo mCollageInfo;
    private SoundInfo mSoundInfo;
    private SeekBar mSbVolume;
    private TextView mTvVolume;
    private boolean mIsChange;

    public static VolumeFragment newInstance() {
        return new VolumeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    public void setMode(int editMode, CollageInfo collageInfo) {
        mEditMode = editMode;
        mCollageInfo = collageInfo;
        mSoundInfo = null;
        showVolume();
    }

    public void setMode(int editMode, SoundInfo soundInfo) {
        mEditMode = editMode;
        mSoundInfo = soundInfo;
        mCollageInfo = null;
        showVolume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_edit_seek, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_volume);
        $(R.id.btnSure).setOnClickListener(v -> {
            mIsChange = false;
            mListener.onSure(true);
        });
        mTvVolume = $(R.id.tv_value);
        mSbVolume = $(R.id.sb_value);
        mSbVolume.setMax(MAX_VOLUME);
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvVolume.setText(getString(R.string.volume_value, progress));
                if (fromUser) {
                    setVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mListener.onVideoPause();
                if (!mIsChange) {
                    mIsChange = true;
                    mListener.getParamHandler().onSaveStep(getString(R.string.edit_menu_volume), mEditMode == 4 || mEditMode == 5 ? mEditMode : 1);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mListener.onRefresh(false);
            }
        });
        showVolume();
        return mRoot;
    }

    /** The clip set outside mode 4: the collage's in mode 5, else the current scene's first. */
    private MediaObject getMedia() {
        if (mEditMode == 5) {
            return mCollageInfo == null ? null : mCollageInfo.getMediaObject();
        }
        Scene scene = mListener == null ? null : mListener.getCurrentScene();
        return scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
    }

    private void showVolume() {
        if (mSbVolume == null || !isAdded()) {
            return;
        }
        MediaObject media = mEditMode == 4 ? null : getMedia();
        mSbVolume.setEnabled(mEditMode == 4 ? mSoundInfo != null : media != null);
        mSbVolume.setProgress(mEditMode == 4 ? (mSoundInfo == null ? 100 : mSoundInfo.getMixFactor())
                : (media == null ? 100 : media.getMixFactor()));
        mTvVolume.setText(getString(R.string.volume_value, mSbVolume.getProgress()));
    }

    private void setVolume(int volume) {
        if (mEditMode == 4) {
            if (mSoundInfo != null) {
                mSoundInfo.setMixFactor(volume);
            }
            return;
        }
        MediaObject media = getMedia();
        if (media == null) {
            return;
        }
        // The editor keeps the volume in the clip's VideoOb too, made on first use.
        if (media.getTag() == null) {
            media.setTag(VideoOb.createVideoOb(media.getMediaPath()));
        }
        if (media.getTag() instanceof VideoOb) {
            ((VideoOb) media.getTag()).setMixFactor(volume);
        }
        media.setMixFactor(volume);
        media.refresh();
    }

    @Override
    public int onBackPressed() {
        mIsChange = false;
        mListener.onSure(false);
        return -1;
    }
}
