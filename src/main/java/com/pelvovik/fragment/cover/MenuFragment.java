/*
 * Shows a cover menu that lets the user choose between a frame picked on a scrollable thumbnail
 * timeline of the video and an imported photo, and forwards every choice and seek to a host
 * Callback. The host must call init before the view is created, because initView reads the scene
 * list from the Callback and wires the timeline to the VideoHandlerListener. Scrolling the
 * timeline pauses or seeks playback, reloads thumbnails and reports the position back. One Handler
 * delays the initial thumbnail load and the panel switches by 100 ms, and onDestroyView drops its
 * pending work.
 */
package com.pelvovik.fragment.cover;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set only through init. It is dereferenced without null checks during view creation, so init
     * must run before onCreateView.
     */
    private Callback mCallback;
    private VideoHandlerListener mVideoHandlerListener;
    private RadioGroup mRGCover;
    private ImageView ivCover;
    private ThumbHorizontalScrollView mHsvThumb;
    private ThumbNailLineGroup mNailLine;
    private View ll_scroll;
    private int widthPixels;
    /**
     * The message callback returns false and handles nothing. The Handler is used only for posted
     * runnables, which onDestroyView removes.
     */
    private Handler mHandler = new Handler(msg -> false);


    public static MenuFragment newInstance() {
        Bundle args = new Bundle();
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the fragment view is created, because initView and onViewCreated both
     * use these references right away.
     */
    public void init(Callback callback, VideoHandlerListener listener) {
        this.mCallback = callback;
        mVideoHandlerListener = listener;
    }

    public void initView() {
        mRGCover = $(R.id.rgCover);
        ivCover = $(R.id.ivImport);
        ll_scroll = $(R.id.ll_scroll);
        mHsvThumb = $(R.id.hsv_timeline2);
        mNailLine = $(R.id.thumbnail2);
        mNailLine.setTips(false);
        $(R.id.btnVideoFrame).setOnClickListener(this);
        $(R.id.btnImport).setOnClickListener(this);
        // When pause is set, playback is paused first. Seeking, thumbnail reload and position
        // reporting happen only while not playing. A seek-style scroll (seekTo true) uses
        // startLoadPictureSeek, and any other scroll uses startLoadPicture(2).
        mHsvThumb.setScrollViewListener((offset, pause, seekTo) -> {
            if (pause) {
                mVideoHandlerListener.onVideoPause();
            }
            if (!mVideoHandlerListener.isPlaying()) {
                mCallback.seekTo(mHsvThumb.getProgress());
                if (seekTo) {
                    mNailLine.startLoadPictureSeek();
                } else {
                    mNailLine.startLoadPicture(2);
                }
                mCallback.notifyPosition(mVideoHandlerListener.getCurrentPosition());
            }
        });
        // The width is read after layout, because getWidth returns 0 before the view is measured.
        // setThumbWidth repeats this read if the post has not run yet.
        ll_scroll.post(() -> {
            widthPixels = ll_scroll.getWidth();
            mNailLine.setScreenWidth(widthPixels);
        });
        mNailLine.setSceneList(mCallback.getSceneList());
        mNailLine.setBase(true);
        // Most of these callbacks are empty or return fixed defaults. Only long presses, seeks,
        // the scene list, the scroll view and position-listener registration do any work.
        mNailLine.setListener(new ThumbNailLineGroup.OnThumbNailListener() {
            @Override
            public void onTransition(int iIndex) {

            }

            @Override
            public int getIndexStartTime(int iIndex) {
                return 0;
            }

            @Override
            public void onMute(boolean isMute) {

            }

            @Override
            public void onSaveDraft(int timeMs) {

            }

            @Override
            public void onSaveMediaStep(String id, int timeMs) {

            }

            @Override
            public void onScene(int iIndex) {

            }

            @Override
            public void onEnding() {

            }

            @Override
            public boolean isCanvasCover() {
                return false;
            }

            @Override
            public MediaObject getEnding() {
                return null;
            }

            @Override
            public void onLoad(int timeMs, boolean isAll) {

            }

            @Override
            public void onClickCover() {

            }

            @Override
            public CaptionLiteObject getCover() {
                return null;
            }

            @Override
            public void onLongBegin(int iIndex) {
                mVideoHandlerListener.onVideoPause();
            }

            @Override
            public void onLongUp(boolean isUp, int iIndex) {

            }

            @Override
            public void onLongSort(int index, int oldIndex) {
                mVideoHandlerListener.onVideoPause();
            }

            @Override
            public ArrayList<Float> getTimeList() {
                return null;
            }

            @Override
            public List<Scene> getSceneList() {
                return mCallback.getSceneList();
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return mHsvThumb;
            }

            @Override
            public void onSeekTo(int offset) {
                mCallback.seekTo(offset);
            }

            // Listeners are keyed by their hashCode, so unregistering the same object removes the
            // same entry.
            @Override
            public void registerPositionListener(PreviewPositionListener listener) {
                mCallback.append(listener.hashCode(), listener);
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener listener) {
                mCallback.remove(listener.hashCode());
            }

            @Override
            public boolean isShowMenu() {
                return true;
            }
        });
        // Passes the stored photo path to the cover listener for editing. It is skipped when the
        // host returns no listener, but the click is still tracked.
        $(R.id.ivEdit).setOnClickListener(v -> {
            String cover = mCallback.getMediaCoverInfo().getPhotoPath();
            CoverCallback c = mCallback.getCoverListener();
            if (c != null)
                c.onEditPhoto(cover);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivReplace).setOnClickListener(v -> {
            selectImage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.tvAddText).setOnClickListener(v -> {
            mCallback.onAddTextClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.tvAddSticker).setOnClickListener(v -> {
            mCallback.onAddStickerClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.tvAddTemplate).setOnClickListener(v -> {
            mCallback.onAddTemplateClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Does nothing when the host supplies no cover listener.
     */
    private void selectImage() {
        CoverCallback c = mCallback.getCoverListener();
        if (c != null)
            c.onAddPhoto();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_cover_menu_layout, container, false);
        // The views are bound here inside onCreateView, so they exist before onViewCreated runs.
        initView();
        return mRoot;
    }

    public boolean isImport() {
        // Returns false before the view exists, because mRGCover is still null.
        return mRGCover != null && mRGCover.getCheckedRadioButtonId() == R.id.btnImport;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the delayed prepared call and any pending panel switch, so none of them runs
        // against a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        mRoot = null;
        if (mNailLine != null)
            mNailLine.recycler();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDuration is read when the runnable fires, 100 ms later, not now. A stored cover that
        // is not a video cover switches the menu to the photo panel and checks the import button.
        mHandler.postDelayed(() -> prepared(mVideoHandlerListener.getDuration()), 100);
        if (mCallback.getMediaCoverInfo().getCover() != null && !mCallback.getMediaCoverInfo().isCoverVideo()) {
            onPhotoUI();
            mRGCover.check(R.id.btnImport);
        }
    }


    /**
     * Sizes the timeline for the video duration, starts loading thumbnails for all scenes, then
     * hides the hint view.
     */
    private void prepared(int videoDuration) {
        if (null == mHsvThumb) {
            if (!isImport()) {
                return;
            }
        }
        setThumbWidth(videoDuration);
        mNailLine.startLoadPicture(mCallback.getSceneList());
        $(R.id.word_hint_view).setVisibility(View.GONE);
    }

    private void setThumbWidth(int videoDuration) {
        // The line width is the duration, converted by Utils.ms2s, divided by ITEM_TIME and
        // multiplied by THUMB_WIDTH, rounded up. For example, a converted duration of 10 with
        // ITEM_TIME 2 and THUMB_WIDTH 100 gives 500.
        int lineWidth = (int) Math.ceil(Utils.ms2s(videoDuration) / EditValueUtils.ITEM_TIME * EditValueUtils.THUMB_WIDTH);
        // This is a fallback for when the posted width measurement in initView has not run yet.
        if (widthPixels == 0) {
            widthPixels = ll_scroll.getWidth();
            mNailLine.setScreenWidth(widthPixels);
        }
        // The thumbnail line is one visible width longer than the timeline. For example, 500 plus
        // a width of 1080 gives 1580.
        int base_ = lineWidth + widthPixels;
        mHsvThumb.setDuration(videoDuration);
        mHsvThumb.setLineWidth(lineWidth);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNailLine.getLayoutParams();
        params.width = base_;
        mNailLine.setLayoutParams(params);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.btnVideoFrame) {
            // Switches to the frame panel and notifies the host after a 100 ms delay.
            mHandler.postDelayed(() -> {
                onVideoFrameUI();
                mCallback.onVideo();
            }, 100);
        } else if (clickId == R.id.btnImport) {
            // With no photo path stored yet, the picker opens instead, and the panel stays
            // unchanged until a photo arrives.
            if (TextUtils.isEmpty(mCallback.getMediaCoverInfo().getPhotoPath())) {
                selectImage();
            } else {
                mHandler.postDelayed(() -> {
                    onLocalCoverUI();
                    mCallback.onPhoto();
                }, 100);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing once the view is gone. Otherwise it shows the import panel, loads the stored
     * photo into ivCover and closes the loading dialog.
     */
    public void onPhotoUI() {
        if (null == mRoot)
            return;
        onLocalCoverUI();
        GlideUtils.setCover(Glide.with(this), ivCover, mCallback.getMediaCoverInfo().getPhotoPath(), 5);
        SysAlertDialog.cancelLoadingDialog();
    }

    private void onVideoFrameUI() {
        $(R.id.cover_thumbnail).setVisibility(View.VISIBLE);
        $(R.id.cover_import).setVisibility(View.GONE);
    }

    private void onLocalCoverUI() {
        $(R.id.cover_thumbnail).setVisibility(View.GONE);
        $(R.id.cover_import).setVisibility(View.VISIBLE);
    }

    /**
     * A non-null path is stored through the host and shown. A null path falls back to
     * reset2VideoFrame.
     */
    public void setCropPhoto(String path) {
        if (path != null) {
            mCallback.onCoverPhotoResult(path);
            onPhotoUI();
        } else {
            reset2VideoFrame();
        }
    }

    public void reset2VideoFrame() {
        // Reverts to the frame option only when no photo path is stored, so an earlier photo cover
        // stays selected.
        if (mCallback.getMediaCoverInfo().getPhotoPath() == null) {
            mRGCover.check(R.id.btnVideoFrame);
            onVideoFrameUI();
        }
    }

    public void startLoadPicture(int action) {
        if (mNailLine != null)
            mNailLine.startLoadPicture(action);
    }

    public void reset() {
        reset2VideoFrame();
    }

    public void appScrollTo(int offset) {
        // Converts the offset with getScrollX before scrolling, passing false as the second
        // argument.
        if (mHsvThumb != null)
            mHsvThumb.appScrollTo(mHsvThumb.getScrollX(offset), false);
    }

    /**
     * Host operations the menu relies on. The scene list and the cover info are read repeatedly,
     * not cached.
     */
    public interface Callback {
        void seekTo(int timeMS);

        void notifyPosition(int timeMS);

        void append(int hash, PreviewPositionListener listener);

        void remove(int hasCode);

        void onPhoto();

        void onVideo();

        void onAddTextClick();//添加文字

        void onAddStickerClick();//添加贴纸

        void onAddTemplateClick();//添加模板

        void onCoverPhotoResult(String path);

        CoverCallback getCoverListener();

        List<Scene> getSceneList();

        MediaCoverInfo getMediaCoverInfo();
    }

}
