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
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;

/**
 * Anti-shake level (none, low, high, in the order of the buttons) of the current clip: the
 * scene's first media (mode 1) or a picture-in-picture (mode 5).
 */
public class ShakeFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private CollageInfo mCollageInfo;
    private int mMode = 1;
    private RadioGroup mRgLevel;
    private boolean mIsChange;

    public static ShakeFragment newInstance() {
        return new ShakeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_shake, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.pa_shake);
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure(true));
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        mRgLevel = $(R.id.rg_choice);
        bind();
        return mRoot;
    }

    private void onLevel(RadioGroup group, int checkedId) {
        MediaObject media = getMedia();
        if (media == null)
            return;
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(R.string.pa_shake), mMode);
        }
        media.setAntiShake(group.indexOfChild(group.findViewById(checkedId)));
        media.refresh();
        mListener.onRefresh(false);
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
        // The listener is off while the stored level is shown, so showing it records no step.
        mRgLevel.setOnCheckedChangeListener(null);
        mRgLevel.check(mRgLevel.getChildAt(media == null ? 0 : media.getAntiShake()).getId());
        mRgLevel.setOnCheckedChangeListener(this::onLevel);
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
