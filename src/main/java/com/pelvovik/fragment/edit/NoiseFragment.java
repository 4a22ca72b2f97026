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
 * 降噪: noise reduction on or off. The edit mode picks the target: 4 the music clip, 5 the
 * picture-in-picture clip, any other the current scene's clip.
 */
public class NoiseFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private SoundInfo mSoundInfo;
    private CollageInfo mCollageInfo;
    private RadioGroup mRgNoise;
    private boolean mIsChange;

    public static NoiseFragment newInstance() {
        return new NoiseFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        mCollageInfo = collageInfo;
        showNoise();
    }

    public void setSoundInfo(SoundInfo soundInfo) {
        mSoundInfo = soundInfo;
        showNoise();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_edit_options, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.noise_title);
        $(R.id.btnSure).setOnClickListener(v -> {
            mIsChange = false;
            mListener.onSure(true);
        });
        mRgNoise = $(R.id.rg_options);
        String[] names = getResources().getStringArray(R.array.noise_options);
        for (int i = 0; i < names.length; i++) {
            RadioButton rb = new RadioButton(mContext);
            rb.setText(names[i]);
            rb.setTextColor(getResources().getColor(R.color.pel_dialog_text));
            final boolean denoise = i == 1;
            rb.setOnClickListener(v -> onNoise(denoise));
            mRgNoise.addView(rb);
        }
        showNoise();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showNoise();
        }
    }

    private int getMode() {
        return mListener.getParamHandler().getEditMode();
    }

    /** The clip worked on outside mode 4: the collage's in mode 5, else the current scene's first. */
    private MediaObject getMedia() {
        if (getMode() == 5) {
            return mCollageInfo == null ? null : mCollageInfo.getMediaObject();
        }
        Scene scene = mListener.getCurrentScene();
        return scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
    }

    private void showNoise() {
        if (mRgNoise == null || !isAdded()) {
            return;
        }
        boolean denoise;
        if (getMode() == 4) {
            denoise = mSoundInfo != null && mSoundInfo.isDenoise();
        } else {
            MediaObject media = getMedia();
            denoise = media != null && media.isDenoise();
        }
        ((RadioButton) mRgNoise.getChildAt(denoise ? 1 : 0)).setChecked(true);
    }

    private void onNoise(boolean denoise) {
        int mode = getMode();
        MediaObject media = mode == 4 ? null : getMedia();
        if (mode == 4 ? mSoundInfo == null : media == null) {
            return;
        }
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(R.string.noise_title), mode == 4 || mode == 5 ? mode : 1);
        }
        if (media == null) {
            mSoundInfo.setDenoise(denoise);
        } else {
            media.setDenoise(denoise);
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
