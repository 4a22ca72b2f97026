/*
 * Drives one 0..100 bar for the opacity of the clip that ClipPanelFragment targets, where progress
 * p stands for alpha p/100 (40 gives 0.4). A user drag goes through changeMedia, which records one
 * undo step per showing, then writes the alpha and refreshes the media. bind maps the alpha back
 * onto the bar, and BarListener reloads the editor when the finger lifts.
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
 * Opacity of the current clip: the scene's first media (mode 1) or a picture-in-picture (mode 5).
 */
public class AlphaFragment extends ClipPanelFragment {
    private SeekBar mSbAlpha;
    private TextView mTvValue;

    public static AlphaFragment newInstance() {
        return new AlphaFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_panel_a_seek, R.string.pa_alpha);
        mTvValue = $(R.id.tv_value);
        mSbAlpha = $(R.id.sb_value);
        mSbAlpha.setOnSeekBarChangeListener(new BarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every progress change, including the setProgress calls made by
                // bind.
                mTvValue.setText(String.valueOf(progress));
                // Only drags by the user reach the media; bind's setProgress comes with fromUser
                // false, so showing a target neither records an undo step nor rewrites its alpha.
                MediaObject media = fromUser ? changeMedia(R.string.pa_alpha) : null;
                if (media == null)
                    return;
                // A hidden picture-in-picture keeps its alpha on the collage and stays at 0 itself.
                if (mCollageInfo != null && !mCollageInfo.isVisible())
                    mCollageInfo.setAlpha(progress / 100f);
                else
                    media.setAlpha(progress / 100f);
                media.refresh();
            }
        });
        rebind();
        return mRoot;
    }

    @Override
    void bind() {
        MediaObject media = getMedia();
        // The alpha is read from the same place the listener writes it; with no media the bar
        // shows full opacity, 1 giving 100.
        float alpha = media == null ? 1f : (mCollageInfo != null && !mCollageInfo.isVisible()) ? mCollageInfo.getAlpha() : media.getAlpha();
        // Rounding keeps a stored 0.57f, which times 100 can come out just under 57, at 57 rather
        // than truncating it to 56.
        mSbAlpha.setProgress(Math.round(alpha * 100));
    }

    /**
     * setCollageInfo switches the panel to mode 5 and rebinds it if it is shown.
     */
    public void setPip(CollageInfo info) {
        setCollageInfo(info);
    }
}
