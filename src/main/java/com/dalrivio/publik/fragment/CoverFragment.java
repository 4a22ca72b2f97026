/*
 * Lets the user pick a video cover, either as a frame of the edited video or as an imported image.
 * In frame mode, scrolling a thumbnail timeline seeks the host editor. In import mode, a picked
 * file goes to the crop screen (mResultLauncher then mCropLauncher). The cropped scene is then
 * rendered on a pool thread into a PNG file. mHandler carries that file's path back to the main
 * thread, shows it and stores it in the host's VideoCoverInfo. The host context must implement
 * both IVideoEditorHandler and Callback, which onAttach casts it to.
 */
package com.dalrivio.publik.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.contacts.CoverContact;
import com.dalrivio.publik.contacts.CoverCropContact;
import com.dalrivio.publik.model.VideoCoverInfo;
import com.dalrivio.publik.ui.edit.ThumbNailLines;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.glide.GlideUtils;
import com.dalrivio.publik.widgets.IViewTouchListener;
import com.dalrivio.publik.widgets.ScrollViewListener;
import com.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import java.util.List;

public class CoverFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both fields are the host context, set in onAttach; every editor call and every cover read or
     * write goes through them.
     */
    private IVideoEditorHandler mIVideoEditorHandler;
    private Callback mCallback;

    private ThumbNailLines mThumbNailLine;
    private TimelineHorizontalScrollView mTimeline;
    /**
     * Width divided by height of the editor's video, set just before each crop launch and read
     * later on the worker thread; for example, 1080x1920 gives 0.5625.
     */
    private float mPreviewAsp;
    /**
     * mResultLauncher opens the media picker, and its result always leads on to mCropLauncher;
     * both are registered in onCreate, before the fragment is started, as
     * registerForActivityResult requires.
     */
    private ActivityResultLauncher mResultLauncher,mCropLauncher;
    private RadioGroup mRGCover;
    private ImageView ivCover;

    /**
     * Implemented by the host activity: getList supplies the scenes for the thumbnail strip, and
     * getCover is the shared cover record this fragment reads and writes.
     */
    public interface Callback {
        List<Scene> getList();

        VideoCoverInfo getCover();

        void onAddText();
    }

    /**
     * MSG_COVER is the only message code the handler acts on; arg1 is set to MSG_ARG1_BUILD when
     * sending but the handler never reads it.
     */
    private final int MSG_COVER = 1900;
    private final int MSG_ARG1_BUILD = 200;
    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds the
     * fragment; the render thread posts its result here to touch views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A cover rendered after the screen was left is kept, but nothing is shown.
            if (msg.what == MSG_COVER && !isAdded()) {
                saveCover((String) msg.obj);
            } else if (msg.what == MSG_COVER) {
                // Switches the panel to the imported-image view before loading the new file into
                // ivCover.
                onLocalCoverUI();

                String path = (String) msg.obj;

                GlideUtils.setCover(Glide.with(CoverFragment.this), ivCover, path, 5);
                SysAlertDialog.cancelLoadingDialog();
                saveCover(path);
                // The editor reload runs only after the new path is saved into the cover record.
                mIVideoEditorHandler.reload(false);
            }
            return false;
        }
    });

    private void addMediaCover() {
        mResultLauncher.launch(null);
    }

    /**
     * True only once the view exists and the import radio button is checked.
     */
    public boolean isImport() {
        return mRGCover != null && mRGCover.getCheckedRadioButtonId() == R.id.btnImport;
    }

    /**
     * Called when picking or cropping is cancelled or fails; it returns to frame mode only if no
     * imported cover exists yet, otherwise the earlier import stays selected.
     */
    private void reset2VideoFrame() {
        //取消
        if (mCallback.getCover().getLocalCover() == null) {
            mRGCover.check(R.id.btnVideoFrame);
            onVideoFrameUI();
        }
    }

    /**
     * Re-opens the crop screen on the already imported source file; an InvalidArgumentException
     * from addMediaCover is printed and nothing is launched.
     */
    private void onEditCover() {
        Scene scene = VirtualVideo.createScene();

        try {
            scene.addMedia(mCallback.getCover().getLocalCover());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return;
        }

        mPreviewAsp = mIVideoEditorHandler.getEditor().getVideoWidth() * 1.0f /
                mIVideoEditorHandler.getEditor().getVideoHeight();

        mCropLauncher.launch(new CoverCropContact.ICrop(scene, mPreviewAsp));
    }

    public static CoverFragment newInstance() {
        Bundle args = new Bundle();
        CoverFragment fragment = new CoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int nLast = 0;

    /**
     * Sizes the thumbnail strip for the video duration. Its left and right margins are half the
     * screen width minus the selected-bitmap width; for example, a 1080 px screen and a 40 px
     * bitmap give 500 px on each side.
     */
    private void onInitThumbTimeLine() {
        int width = CoreUtils.getMetrics().widthPixels;
        int halfWidth = width / 2;
        mTimeline.setHalfParentWidth(halfWidth);

        int duration = mIVideoEditorHandler.getDuration();
        // result[0] is the strip width and result[1] its height; the timeline takes the width as
        // its line width.
        int[] result = mThumbNailLine.setDuration(duration, mTimeline.getHalfParentWidth());

        mTimeline.setLineWidth(result[0]);
        mTimeline.setDuration(duration);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(result[0], result[1]);
        int margin = halfWidth - mThumbNailLine.getSelectedBmpWidth();
        params.setMargins(margin, 0, margin, 0);
        mThumbNailLine.setLayoutParams(params);
        mThumbNailLine.smallFunctionLoadPicture();

        //隐藏文字
        $(R.id.word_hint_view).setVisibility(View.GONE);
        mThumbNailLine.postInvalidateDelayed(500L);
    }

    /**
     * Maps a time position to a horizontal scroll offset in proportion to thumbnail width over
     * duration; with duration 10000 and thumb width 2000, progress 2500 gives x = 500. The cast
     * truncates.
     */
    private int getScrollX(long progress) {
        float maxWidth = mIVideoEditorHandler.getDuration();
        float scale = (mThumbNailLine.getThumbWidth() / maxWidth);
        int x = (int) (progress * scale);
        return x;
    }

    private void onLocalCoverUI() {
        $(R.id.cover_thumbnail).setVisibility(View.GONE);
        $(R.id.cover_import).setVisibility(View.VISIBLE);
    }

    private void onVideoFrameUI() {
        $(R.id.cover_thumbnail).setVisibility(View.VISIBLE);
        $(R.id.cover_import).setVisibility(View.GONE);
    }

    /**
     * setVirtualVideo must come before onInitThumbTimeLine, which loads the pictures; the scroll
     * to position 0 is delayed 100 ms and goes through onScrollProgress's null check.
     */
    private void onVideoFrame() {
        onVideoFrameUI();
        mThumbNailLine.setVirtualVideo(mIVideoEditorHandler.getSnapshotEditor());

        onInitThumbTimeLine();
        mHandler.postDelayed(() -> onScrollProgress(0), 100);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mIVideoEditorHandler = (IVideoEditorHandler) context;
        mCallback = (Callback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResultLauncher = registerForActivityResult(new CoverContact(requireContext()), list -> {
            // Only the first picked item is used; an empty or null result falls back through
            // reset2VideoFrame.
            if (list != null && list.size() > 0) {
                try {
                    MediaObject object = new MediaObject(list.get(0));
                    // Default image animation is turned off for the picked item before it is
                    // wrapped in a single-media scene for cropping.
                    object.setClearImageDefaultAnimation(true);
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(object);

                    mPreviewAsp = mIVideoEditorHandler.getEditor().getVideoWidth() * 1.0f /
                            mIVideoEditorHandler.getEditor().getVideoHeight();

                    mCropLauncher.launch(new CoverCropContact.ICrop(scene, mPreviewAsp));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    reset2VideoFrame();
                }
            } else {
                reset2VideoFrame();
            }
        });

        mCropLauncher = registerForActivityResult(new CoverCropContact(), scene -> {
            if (scene != null) {
                Context appContext = requireContext().getApplicationContext();
                // Rendering runs off the main thread; appContext is captured before that so the
                // worker never calls requireContext.
                ThreadPoolUtils.executeEx(() -> {
                    VirtualVideo virtualVideo = new VirtualVideo();
                    float aspect = mPreviewAsp;

                    scene.setDisAspectRatio(aspect);
                    virtualVideo.addScene(scene);

                    // Snapshot time is two thirds of the scene duration; for example, 3.0 gives
                    // 2.0.
                    float time = scene.getDuration() * 2.0f / 3;
                    BaseVirtual.Size size = new BaseVirtual.Size(0, 0);
                    // The export config fills size for the preview aspect, and the bitmap is
                    // allocated at that size.
                    BaseSdkEntry.getSdkService().getExportConfig()
                            .getVideoOutputSize(aspect, size);

                    Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
                    boolean flag = virtualVideo.getSnapshot(appContext, time, bitmap);

                    if (flag) {
                        String path = getCoverPath();

                        try {
                            MediaObject object = scene.getAllMedia().get(0);
                            // The compress flag is true when the source path ends in "png" in any
                            // case; quality is 100.
                            BitmapUtils.saveBitmapToFile(bitmap, object.getMediaPath()
                                    .toLowerCase()
                                    .endsWith("png"), 100, path);
                            // The cover record keeps the source media path as the local cover,
                            // while the rendered file path goes to the handler and becomes the
                            // cover path.
                            mCallback.getCover().setLocalCover(object.getMediaPath());

                            mHandler.obtainMessage(MSG_COVER, MSG_ARG1_BUILD, 0, path).sendToTarget();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs whether or not the snapshot or the save succeeded, so the bitmap and
                    // the VirtualVideo are freed on every path.
                    bitmap.recycle();
                    virtualVideo.release();
                });
            } else {
                reset2VideoFrame();
            }
        });
    }

    public String getCoverPath() {
        return PathUtils.getTempFileNameForSdcard("Temp_virtual_cover", "png");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnVideoFrame) {
            // Both mode switches apply their panel change and editor reload 100 ms after the tap,
            // through the main handler.
            mHandler.postDelayed(() -> {
                onVideoFrameUI();
                mIVideoEditorHandler.reload(false);
            }, 100);
        } else if (id == R.id.btnImport) {
            // With no imported cover yet, tapping Import opens the picker; otherwise it only shows
            // the existing import panel.
            if (mCallback.getCover().getLocalCover() == null) {
                addMediaCover();
            } else {
                mHandler.postDelayed(() -> {
                    onLocalCoverUI();
                    mIVideoEditorHandler.reload(false);
                }, 100);
            }
        } else if (id == R.id.tvAddText) {
            mCallback.onAddText();
        }
        // Every click is reported to the Sensors Data tracker after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_cover_layout, container, false);
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The strip is recycled and nulled; delayed callbacks such as onScrollProgress check for
        // null before using it.
        if (mThumbNailLine != null) {
            mThumbNailLine.recycle();
            mThumbNailLine = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRGCover = $(R.id.rgCover);
        ivCover = $(R.id.ivImport);
        $(R.id.btnVideoFrame).setOnClickListener(this);
        $(R.id.btnImport).setOnClickListener(this);

        mTimeline = $(R.id.priview_subtitle_line);
        mThumbNailLine = $(R.id.subline_view);

        mTimeline.setExcludeTimelineView(true);
        // Every callback here acts only when fromUser is false, and then seeks the editor to the
        // timeline's progress.
        mTimeline.addScrollListener(new ScrollViewListener() {
            int tmp;

            @Override
            public void onScrollBegin(View view, int l, int t, boolean fromUser) {
                if (!fromUser) {
                    mIVideoEditorHandler.pause();
                }
            }

            @Override
            public void onScrollEnd(View view, int l, int t, boolean fromUser) {
                if (!fromUser) {
                    int progress = mTimeline.getProgress();
                    seekTo(progress);

                    if (mThumbNailLine.getVisibility() == View.VISIBLE) {
                        mThumbNailLine.postInvalidate();
                    }
                }
            }

            @Override
            public void onScrollProgress(View view, int from, int to, boolean fromUser) {
                if (!fromUser) {
                    int progress = mTimeline.getProgress();
                    seekTo(progress);

                    // tmp stores the offset of the last redraw, so the strip is redrawn only after
                    // the scroll has moved more than 500 from it.
                    if (mThumbNailLine.getVisibility() == View.VISIBLE && Math.abs(from - tmp) > 500) {
                        mThumbNailLine.postInvalidate();
                        tmp = from;
                    }
                }
            }
        });

        mTimeline.setViewTouchListener(new IViewTouchListener() {
            @Override
            public void onActionDown() {

            }

            @Override
            public void onActionMove() {
                // Each finger move seeks immediately to the timeline's current progress.
                int progress = mTimeline.getProgress();
                seekTo(progress);
            }

            @Override
            public void onActionUp() {
                mTimeline.resetForce();
            }
        });

        $(R.id.ivEdit).setOnClickListener((v) -> {
            onEditCover();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.ivReplace).setOnClickListener((v) -> {
            addMediaCover();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.tvAddText).setOnClickListener(this);

        // The scene list must be set before onVideoFrame builds the strip from it.
        mThumbNailLine.setSceneList(mCallback.getList());
        onVideoFrame();
    }

    private void seekTo(int progress) {
        mIVideoEditorHandler.seekTo(progress);
    }

    private void onScrollProgress(int progress) {
        if (mThumbNailLine == null) {
            return;
        }
        int scrollX = getScrollX(progress);
        onScrollTo(scrollX);
    }

    private void onScrollTo(int x) {
        mTimeline.appScrollTo(x, true);
        // nLast works like tmp in the scroll listener: the strip is redrawn only after a move of
        // more than 500 px since the last redraw.
        if (mThumbNailLine.getVisibility() == View.VISIBLE && Math.abs(nLast - x) > 500) {
            mThumbNailLine.postInvalidate();
            nLast = x;
        }
    }

    /**
     * Writes the rendered file path into the shared cover record, even when the fragment is no
     * longer added.
     */
    private void saveCover(String path) {
        mCallback.getCover().setPath(path);
    }
}
