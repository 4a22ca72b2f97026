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
 * Mask shape (none, line, rectangle, circle, in the order of the buttons) over the current clip:
 * the scene's first media (mode 1) or a picture-in-picture (mode 5). The editor's border line
 * shows while the panel is open.
 */
public class MaskFragment extends ClipPanelFragment {
    private RadioGroup mRgShape;
    private View mDragBorderLineView;

    public static MaskFragment newInstance() {
        return new MaskFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_mask, R.string.pa_mask);
        $(R.id.btnSure).setOnClickListener(v -> {
            showBorderLine(false);
            mListener.onSure(true);
        });
        mRgShape = $(R.id.rg_choice);
        rebind();
        return mRoot;
    }

    private void onShape(RadioGroup group, int checkedId) {
        MediaObject media = changeMedia(R.string.pa_mask);
        if (media == null)
            return;
        media.setMaskShape(group.indexOfChild(group.findViewById(checkedId)));
        media.refresh();
        mListener.onRefresh(false);
    }

    @Override
    void bind() {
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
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
        return super.onBackPressed();
    }
}
