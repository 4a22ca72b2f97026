package com.pelvovik.fragment.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;

/**
 * Base of the panels that change the current clip: the scene's first media (mode 1) or a
 * picture-in-picture (mode 5). The panel shows its target afresh whenever it is shown, and records
 * one undo step on its first change after that.
 */
abstract class ClipPanelFragment extends BaseFragment {
    VideoHandlerListener mListener;
    CollageInfo mCollageInfo;
    int mMode = 1;
    private boolean mIsChange;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    /** Inflates the panel with its title; sure keeps the change, back drops it. */
    void inflate(LayoutInflater inflater, ViewGroup container, int layoutId, int titleId) {
        mRoot = inflater.inflate(layoutId, container, false);
        ((TextView) $(R.id.tvTitle)).setText(titleId);
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure(true));
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
    }

    /** Shows the target on the panel's views. */
    abstract void bind();

    /** Shows the target afresh; the next change records a new undo step. */
    void rebind() {
        mIsChange = false;
        bind();
    }

    void rebindIfShown() {
        if (mRoot != null && isAdded() && !isHidden())
            rebind();
    }

    MediaObject getMedia() {
        if (mMode == 5)
            return mCollageInfo == null ? null : mCollageInfo.getMediaObject();
        Scene scene = mListener.getCurrentScene();
        return scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
    }

    /** Records the undo step on the first change since the panel was shown. */
    void saveStep(int titleId) {
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(titleId), mMode);
        }
    }

    /** The media about to change, its undo step recorded; null when there is none. */
    MediaObject changeMedia(int titleId) {
        MediaObject media = getMedia();
        if (media != null)
            saveStep(titleId);
        return media;
    }

    public void setCollageInfo(CollageInfo info) {
        mCollageInfo = info;
        mMode = 5;
        rebindIfShown();
    }

    public void switchScene() {
        mCollageInfo = null;
        mMode = 1;
        rebindIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            rebind();
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }

    /** A bar of the panel: the editor reloads when the finger leaves it. */
    abstract class BarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mListener.onRefresh(false);
        }
    }
}
