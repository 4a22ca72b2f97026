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
 * Mask shape (none, line, rectangle, circle, in the order of the buttons) over the current clip:
 * the scene's first media (mode 1) or a picture-in-picture (mode 5). The editor's border line
 * shows while the panel is open.
 */
public class MaskFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private CollageInfo mCollageInfo;
    private int mMode = 1;
    private RadioGroup mRgShape;
    private boolean mIsChange;
    private View mDragBorderLineView;

    public static MaskFragment newInstance() {
        return new MaskFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_mask, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.pa_mask);
        $(R.id.btnSure).setOnClickListener(v -> {
            showBorderLine(false);
            mListener.onSure(true);
        });
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        mRgShape = $(R.id.rg_choice);
        bind();
        return mRoot;
    }

    private void onShape(RadioGroup group, int checkedId) {
        MediaObject media = getMedia();
        if (media == null)
            return;
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(R.string.pa_mask), mMode);
        }
        media.setMaskShape(group.indexOfChild(group.findViewById(checkedId)));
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
        // The listener is off while the stored shape is shown, so showing it records no step.
        mRgShape.setOnCheckedChangeListener(null);
        mRgShape.check(mRgShape.getChildAt(media == null ? 0 : media.getMaskShape()).getId());
        mRgShape.setOnCheckedChangeListener(this::onShape);
        showBorderLine(true);
    }

    private void showBorderLine(boolean show) {
        if (mDragBorderLineView != null)
            mDragBorderLineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setDragBorderLineView(View view) {
        mDragBorderLineView = view;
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
        else
            showBorderLine(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showBorderLine(false);
    }

    @Override
    public int onBackPressed() {
        showBorderLine(false);
        mListener.onSure(false);
        return -1;
    }
}
