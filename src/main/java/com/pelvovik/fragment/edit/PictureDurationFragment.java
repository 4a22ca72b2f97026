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
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;

/**
 * How long a picture clip shows (1..30 s, in tenths): the scene's first media (mode 1) or a
 * picture-in-picture (mode 5). A video clip keeps its own length.
 */
public class PictureDurationFragment extends BaseFragment {
    /** Shortest duration, s; the bar adds tenths of a second to it. */
    private static final float MIN_DURATION = 1f;
    private VideoHandlerListener mListener;
    private CollageInfo mCollageInfo;
    private int mMode = 1;
    private SeekBar mSbDuration;
    private TextView mTvValue;
    private boolean mIsChange;

    public static PictureDurationFragment newInstance() {
        return new PictureDurationFragment();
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
        ((TextView) $(R.id.tvTitle)).setText(R.string.pa_duration);
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure(true));
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        mTvValue = $(R.id.tv_value);
        mSbDuration = $(R.id.sb_value);
        mSbDuration.setMax(290);
        mSbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float duration = MIN_DURATION + progress / 10f;
                mTvValue.setText(getString(R.string.pa_duration_value, duration));
                MediaObject media = getMedia();
                if (!fromUser || media == null)
                    return;
                if (!mIsChange) {
                    mIsChange = true;
                    mListener.getParamHandler().onSaveStep(getString(R.string.pa_duration), mMode);
                }
                media.setIntrinsicDuration(duration);
                // A picture-in-picture is placed by its own timeline range; a scene's clip by the scene.
                if (mMode == 5)
                    media.setTimelineRange(media.getTimelineFrom(), media.getTimelineFrom() + duration);
                media.refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mListener.freshDataGroup();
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
        boolean picture = media != null && media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        mSbDuration.setEnabled(picture);
        if (media != null && !picture)
            onToast(R.string.pa_duration_video);
        mSbDuration.setProgress(picture ? Math.round((media.getDuration() - MIN_DURATION) * 10) : 0);
        mTvValue.setText(getString(R.string.pa_duration_value, media == null ? 0f : media.getDuration()));
    }

    public void setCollageInfo(CollageInfo info) {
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
