package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.pelvovik.R;

/**
 * How long a picture clip shows (1..30 s, in tenths): the scene's first media (mode 1) or a
 * picture-in-picture (mode 5). A video clip keeps its own length.
 */
public class PictureDurationFragment extends ClipPanelFragment {
    /** Shortest duration, s; the bar adds tenths of a second to it. */
    private static final float MIN_DURATION = 1f;
    private SeekBar mSbDuration;
    private TextView mTvValue;

    public static PictureDurationFragment newInstance() {
        return new PictureDurationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_panel_a_seek, R.string.pa_duration);
        mTvValue = $(R.id.tv_value);
        mSbDuration = $(R.id.sb_value);
        mSbDuration.setMax(290);
        mSbDuration.setOnSeekBarChangeListener(new BarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float duration = MIN_DURATION + progress / 10f;
                mTvValue.setText(getString(R.string.pa_duration_value, duration));
                MediaObject media = fromUser ? changeMedia(R.string.pa_duration) : null;
                if (media == null)
                    return;
                media.setIntrinsicDuration(duration);
                // A picture-in-picture is placed by its own timeline range; a scene's clip by the scene.
                if (mMode == 5)
                    media.setTimelineRange(media.getTimelineFrom(), media.getTimelineFrom() + duration);
                media.refresh();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mListener.freshDataGroup();
                super.onStopTrackingTouch(seekBar);
            }
        });
        rebind();
        return mRoot;
    }

    @Override
    void bind() {
        MediaObject media = getMedia();
        boolean picture = media != null && media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        mSbDuration.setEnabled(picture);
        if (media != null && !picture)
            onToast(R.string.pa_duration_video);
        mSbDuration.setProgress(picture ? Math.round((media.getDuration() - MIN_DURATION) * 10) : 0);
        mTvValue.setText(getString(R.string.pa_duration_value, media == null ? 0f : media.getDuration()));
    }
}
