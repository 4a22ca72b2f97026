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
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;

/**
 * 均衡器: an equalizer preset for the music clip, or for the sound of the picture-in-picture clip
 * (with neither set, of the current scene's clip).
 */
public class EqualizerFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private SoundInfo mSoundInfo;
    private CollageInfo mCollageInfo;
    private RadioGroup mRgPresets;
    private boolean mIsChange;

    public static EqualizerFragment newInstance() {
        return new EqualizerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    public void setSoundInfo(SoundInfo soundInfo) {
        mSoundInfo = soundInfo;
        mCollageInfo = null;
        showPreset();
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        mCollageInfo = collageInfo;
        mSoundInfo = null;
        showPreset();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_edit_options, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.equalizer_title);
        $(R.id.btnSure).setOnClickListener(v -> {
            mIsChange = false;
            mListener.onSure(true);
        });
        mRgPresets = $(R.id.rg_options);
        String[] names = getResources().getStringArray(R.array.equalizer_presets);
        for (int i = 0; i < names.length; i++) {
            RadioButton rb = new RadioButton(mContext);
            rb.setText(names[i]);
            rb.setTextColor(getResources().getColor(R.color.pel_dialog_text));
            final int preset = i;
            rb.setOnClickListener(v -> onPreset(preset));
            mRgPresets.addView(rb);
        }
        showPreset();
        return mRoot;
    }

    /** The clip whose sound is set when no music is: the collage's, else the current scene's first. */
    private MediaObject getMedia() {
        if (mCollageInfo != null) {
            return mCollageInfo.getMediaObject();
        }
        Scene scene = mListener == null ? null : mListener.getCurrentScene();
        return scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
    }

    private void showPreset() {
        if (mRgPresets == null || !isAdded()) {
            return;
        }
        MediaObject media = mSoundInfo == null ? getMedia() : null;
        int preset = mSoundInfo != null ? mSoundInfo.getEqualizer() : media != null ? media.getEqualizer() : 0;
        ((RadioButton) mRgPresets.getChildAt(preset)).setChecked(true);
    }

    private void onPreset(int preset) {
        MediaObject media = mSoundInfo == null ? getMedia() : null;
        if (mSoundInfo == null && media == null) {
            return;
        }
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(R.string.equalizer_title),
                    mSoundInfo != null ? 4 : mCollageInfo != null ? 5 : 1);
        }
        if (mSoundInfo != null) {
            mSoundInfo.setEqualizer(preset);
        } else {
            media.setEqualizer(preset);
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
