/*
 * Drives one 0..100 bar for the blur of the clip that ClipPanelFragment targets, with progress p
 * stored as p/100. A user drag records one undo step through changeMedia, then sets the blur and
 * refreshes the media. bind maps the value back onto the bar.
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
import com.pelvovik.model.CollageInfo;

/**
 * Blur strength of the current clip: the scene's first media (mode 1) or a picture-in-picture (mode 5).
 */
public class BlurryFragment extends ClipPanelFragment {
    private SeekBar mSbBlur;
    private TextView mTvValue;

    public static BlurryFragment newInstance() {
        return new BlurryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_panel_a_seek, R.string.pa_blurry);
        mTvValue = $(R.id.tv_value);
        mSbBlur = $(R.id.sb_value);
        mSbBlur.setOnSeekBarChangeListener(new BarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label also follows the setProgress calls made by bind.
                mTvValue.setText(String.valueOf(progress));
                // Progress set by bind arrives with fromUser false, so it neither records an undo
                // step nor changes the media.
                MediaObject media = fromUser ? changeMedia(R.string.pa_blurry) : null;
                if (media == null)
                    return;
                media.setBlur(progress / 100f);
                media.refresh();
            }
        });
        rebind();
        return mRoot;
    }

    @Override
    void bind() {
        MediaObject media = getMedia();
        // With no media the bar shows 0; a stored 0.25 shows as 25.
        mSbBlur.setProgress(media == null ? 0 : Math.round(media.getBlur() * 100));
    }

    public void setCollage(CollageInfo info) {
        setCollageInfo(info);
    }
}
