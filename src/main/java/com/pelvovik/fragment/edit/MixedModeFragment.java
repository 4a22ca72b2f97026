/*
 * Binds a radio group to the blend mode of a clip set from outside, where the index of the checked
 * button is the stored mode value. Binding shows the stored mode; a user's choice writes the mode
 * back and refreshes the clip and the preview.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.pelvovik.R;

/**
 * Blend mode of a picture-in-picture clip (normal, multiply, screen, overlay, darken, lighten, in
 * the order of the buttons). The editor records the undo step when it opens the panel.
 */
public class MixedModeFragment extends ClipPanelFragment {
    private MediaObject mMediaObject;
    private RadioGroup mRgMode;

    public static MixedModeFragment newInstance() {
        return new MixedModeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_mixed_mode, R.string.pa_mixed_mode);
        mRgMode = $(R.id.rg_choice);
        rebind();
        return mRoot;
    }

    private void onMode(RadioGroup group, int checkedId) {
        // With no clip set, a choice changes nothing.
        if (mMediaObject == null)
            return;
        // Example: the third button has index 2, which becomes the blend mode.
        mMediaObject.setBlendMode(group.indexOfChild(group.findViewById(checkedId)));
        mMediaObject.refresh();
        mListener.onRefresh(false);
    }

    @Override
    void bind() {
        // The listener is off while the stored mode is checked, so showing it does not write it
        // back.
        mRgMode.setOnCheckedChangeListener(null);
        // With no clip, the first button is shown.
        mRgMode.check(mRgMode.getChildAt(mMediaObject == null ? 0 : mMediaObject.getBlendMode()).getId());
        mRgMode.setOnCheckedChangeListener(this::onMode);
    }

    public void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
        rebindIfShown();
    }
}
