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
 * Anti-shake level (none, low, high, in the order of the buttons) of the current clip: the
 * scene's first media (mode 1) or a picture-in-picture (mode 5).
 */
public class ShakeFragment extends ClipPanelFragment {
    private RadioGroup mRgLevel;

    public static ShakeFragment newInstance() {
        return new ShakeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_shake, R.string.pa_shake);
        mRgLevel = $(R.id.rg_choice);
        rebind();
        return mRoot;
    }

    private void onLevel(RadioGroup group, int checkedId) {
        MediaObject media = changeMedia(R.string.pa_shake);
        if (media == null)
            return;
        media.setAntiShake(group.indexOfChild(group.findViewById(checkedId)));
        media.refresh();
        mListener.onRefresh(false);
    }

    @Override
    void bind() {
        MediaObject media = getMedia();
        // The listener is off while the stored level is shown, so showing it records no step.
        mRgLevel.setOnCheckedChangeListener(null);
        mRgLevel.check(mRgLevel.getChildAt(media == null ? 0 : media.getAntiShake()).getId());
        mRgLevel.setOnCheckedChangeListener(this::onLevel);
    }
}
