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

/**
 * Blur strength of the current clip: the scene's first media (mode 1) or a picture-in-picture (mode 5).
 */
public class BlurryFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private CollageInfo mCollageInfo;
    private int mMode = 1;
    private SeekBar mSbBlur;
    private TextView mTvValue;
    private boolean mIsChange;

    public static BlurryFragment newInstance() {
        return new BlurryFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_panel_a_seek, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.pa_blurry);
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure(true));
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        mTvValue = $(R.id.tv_value);
        mSbBlur = $(R.id.sb_value);
        mSbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvValue.setText(String.valueOf(progress));
                MediaObject media = getMedia();
                if (!fromUser || media == null)
                    return;
                if (!mIsChange) {
                    mIsChange = true;
                    mListener.getParamHandler().onSaveStep(getString(R.string.pa_blurry), mMode);
                }
                media.setBlur(progress / 100f);
                media.refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mListener.onRefresh(false);
            }
        });
        bind();
        return mRoot;
    }

    private MediaObject getMedia() {
        if (mMode == 5)
            return mCollageInfo == null ? null : mCollageInfo.getMediaObject();
        Scene scene = mListener.getCurrentScene();
        return scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
    }

    private void bind() {
        mIsChange = false;
        MediaObject media = getMedia();
        mSbBlur.setProgress(media == null ? 0 : Math.round(media.getBlur() * 100));
    }

    public void setCollage(CollageInfo info) {
        mCollageInfo = info;
        mMode = 5;
        if (mRoot != null && isAdded() && !isHidden())
            bind();
    }

    public void switchScene() {
        mCollageInfo = null;
        mMode = 1;
        if (mRoot != null && isAdded() && !isHidden())
            bind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            bind();
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
