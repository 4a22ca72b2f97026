package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;

/**
 * Blend mode of a picture-in-picture clip (normal, multiply, screen, overlay, darken, lighten, in
 * the order of the buttons). The editor records the undo step when it opens the panel.
 */
public class MixedModeFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private MediaObject mMediaObject;
    private RadioGroup mRgMode;

    public static MixedModeFragment newInstance() {
        return new MixedModeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_mixed_mode, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.pa_mixed_mode);
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure(true));
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        mRgMode = $(R.id.rg_choice);
        bind();
        return mRoot;
    }

    private void onMode(RadioGroup group, int checkedId) {
        if (mMediaObject == null)
            return;
        mMediaObject.setBlendMode(group.indexOfChild(group.findViewById(checkedId)));
        mMediaObject.refresh();
        mListener.onRefresh(false);
    }

    private void bind() {
        mRgMode.setOnCheckedChangeListener(null);
        mRgMode.check(mRgMode.getChildAt(mMediaObject == null ? 0 : mMediaObject.getBlendMode()).getId());
        mRgMode.setOnCheckedChangeListener(this::onMode);
    }

    public void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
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
