package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;

/**
 * 变声: a voice effect for the music clip, or for the sound of the picture-in-picture clip (with
 * neither set, of the current scene's clip).
 */
public class VoiceChangerFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private SoundInfo mSoundInfo;
    private CollageInfo mCollageInfo;
    private RadioGroup mRgTypes;
    private boolean mIsChange;

    public static VoiceChangerFragment newInstance() {
        return new VoiceChangerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    public void setMusic(SoundInfo soundInfo) {
        mSoundInfo = soundInfo;
        mCollageInfo = null;
        showType();
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        mCollageInfo = collageInfo;
        mSoundInfo = null;
        showType();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_edit_options, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.voice_changer_title);
        $(R.id.btnSure).setOnClickListener(v -> {
            mIsChange = false;
            mListener.onSure(true);
        });
        mRgTypes = $(R.id.rg_options);
        // One label per MusicFilterType, in its order.
        String[] names = getResources().getStringArray(R.array.voice_changer_types);
        for (MusicFilterType type : MusicFilterType.values()) {
            RadioButton rb = new RadioButton(mContext);
            rb.setText(names[type.ordinal()]);
            rb.setTextColor(getResources().getColor(R.color.pel_dialog_text));
            rb.setOnClickListener(v -> onType(type));
            mRgTypes.addView(rb);
        }
        showType();
        return mRoot;
    }

    /** The clip whose sound is changed when no music is: the collage's, else the current scene's first. */
    private MediaObject getMedia() {
        if (mCollageInfo != null) {
            return mCollageInfo.getMediaObject();
        }
        Scene scene = mListener == null ? null : mListener.getCurrentScene();
        return scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
    }

    private void showType() {
        if (mRgTypes == null || !isAdded()) {
            return;
        }
        MediaObject media = mSoundInfo == null ? getMedia() : null;
        MusicFilterType type = mSoundInfo != null ? mSoundInfo.getMusicFilterType()
                : media != null ? media.getMusicFilterType() : MusicFilterType.MUSIC_FILTER_NORMAL;
        ((RadioButton) mRgTypes.getChildAt(type.ordinal())).setChecked(true);
    }

    private void onType(MusicFilterType type) {
        MediaObject media = mSoundInfo == null ? getMedia() : null;
        if (mSoundInfo == null && media == null) {
            return;
        }
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(R.string.voice_changer_title),
                    mSoundInfo != null ? 4 : mCollageInfo != null ? 5 : 1);
        }
        if (mSoundInfo != null) {
            mSoundInfo.setMusicFilterType(type);
        } else {
            media.setMusicFilterType(type);
            media.refresh();
        }
        mListener.onRefresh(false);
    }

    @Override
    public int onBackPressed() {
        mIsChange = false;
        mListener.onSure(false);
        return -1;
    }
}
