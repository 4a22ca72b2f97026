package com.pelvovik.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvaza.BaseVirtualView;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Watermark;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.demo.beats.listener.TransitionListener;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.fragment.edit.RulerFragment;
import com.pelvovik.fragment.edit.SettingFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.ExportSettingListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.RulerView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.SegmentReverseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The phone editor: plays the scenes of the media or draft it was opened on, saves them as a draft
 * on leaving, exports them, or saves them as a template / example, or picks the draft's cover.
 */
public class EditActivity extends BaseActivity implements ExportSettingListener, VideoHandlerListener,
        RulerFragment.OnRulerMenuListener, EditMenuHandler.OnCollageListener, SegmentReverseHelper.ILoading,
        TransitionListener {
    public static final String EXTRA_MEDIA = "extra_media_list";
    public static final String EXTRA_DRAFT = "extra_draft_id";
    public static final String EXTRA_DELUXE = "extra_deluxe";
    public static final String EXTRA_ENDING = "extra_ending_path";
    /** Message of mHandler: the timeline's data lines are drawn again. */
    static final int MSG_DATA_GROUP = 28;
    /** Shortest scene a split leaves, s. */
    private static final float MIN_SPLIT = 0.1f;

    enum ExportSelect {DEFAULT_EXPORT, TEMPLATE_EXPORT, EXAMPLE_EXPORT, EDIT_COVER}

    final EditDataHandler mEditDataHandler = new EditDataHandler(
            () -> DraftManager.getInstance().onSaveDraft(draftListener()));
    final ArrayList<Scene> mSceneList = new ArrayList<>();
    final VirtualVideo mVirtualVideo = new VirtualVideo();
    VirtualVideoView mVirtualVideoView;
    View mLlContainer;
    boolean isDeluxe;
    boolean mIsExit;
    String mExportPath;
    ExportSelect mExportSelect = ExportSelect.DEFAULT_EXPORT;
    final EditHelper mIEditHelper = new EditHelper();
    ExportHandler mExportHandler;
    final EditDragHandler mDragHandler = new EditDragHandler(mEditDataHandler);
    /** The frame is shown on the selected clip. */
    boolean mDragShown;
    int mLastMode;
    final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_DATA_GROUP) {
            freshDataGroup();
        }
        return true;
    });
    private final ArrayList<PreviewPositionListener> mPositionListeners = new ArrayList<>();
    ThumbHorizontalScrollView mHsvTime;
    ThumbNailLineGroup mNailLine;
    DataGroupView mDataGroupView;
    View mLlDataGroupView;
    AudioLineView mAudioView;
    DataLineView mDataLine;
    CenterLineView mCenterLineView;
    View rlXiaoBtn;
    EditMenuHandler mEditMenuHandler;
    EditMenuHandler.MenuFragment mMenuFragment;
    String mEndingPath;
    /** Length of the video, ms. */
    int mDuration;
    /** Selected scene (-1: none). */
    int mIndex = -1;
    /** Scene whose transition is being edited. */
    int mTranslateIndex = -1;
    /** Play position to go back to after a reload, ms. */
    int mCurrentTime;
    /** A scene is being trimmed or moved on the timeline. */
    boolean mIsTrim;
    boolean mIsPlaying;
    /** When the last scene was selected. */
    long mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vemultitrack_activity_edit);
        mVirtualVideoView = $(R.id.player);
        mLlContainer = $(R.id.ll_container);
        mExportHandler = new ExportHandler(this);
        initTimeline();
        isDeluxe = getIntent().getBooleanExtra(EXTRA_DELUXE, false);
        DraftManager manager = DraftManager.getInstance();
        manager.init(this);
        int draftId = getIntent().getIntExtra(EXTRA_DRAFT, 0);
        if (draftId > 0 && manager.open(draftId)) {
            mSceneList.addAll(manager.getShortVideoInfoImp().getSceneList());
            manager.getShortVideoInfoImp().restoreData(mEditDataHandler, mSceneList);
            String cover = manager.getShortVideoInfoImp().getCover();
            mEditDataHandler.getCoverInfo().setPhotoPath(cover);
        } else {
            manager.create();
            ArrayList<String> media = getIntent().getStringArrayListExtra(EXTRA_MEDIA);
            for (String path : media == null ? new ArrayList<String>() : media) {
                Scene scene = VirtualVideo.createScene();
                try {
                    scene.addMedia(path);
                    mSceneList.add(scene);
                } catch (InvalidArgumentException e) {
                    onToast(getString(R.string.error_format));
                }
            }
        }
        if (mSceneList.isEmpty()) {
            onToast(getString(R.string.error_scene_none));
            manager.onExit();
            finish();
            return;
        }
        for (Scene scene : mSceneList) {
            MediaObject media = scene.getAllMedia().get(0);
            if (!(media.getTag() instanceof VideoOb)) {
                addVideoObToMedia(media, 0, null);
            }
        }
        MediaObject first = mSceneList.get(0).getAllMedia().get(0);
        mEditDataHandler.setAsp(first.getHeight() > 0 ? first.getWidth() / (float) first.getHeight() : 1);
        mVirtualVideoView.setPreviewAspectRatio(mEditDataHandler.getAsp());
        onRefresh(false);
        freshDataGroup();
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        $(R.id.btnExport).setOnClickListener(v -> onExport());
        $(R.id.btnTemplate).setOnClickListener(v -> saveDraftThen(ExportSelect.TEMPLATE_EXPORT));
        $(R.id.btnExample).setOnClickListener(v -> saveDraftThen(ExportSelect.EXAMPLE_EXPORT));
        $(R.id.btnCover).setOnClickListener(v -> saveDraftThen(ExportSelect.EDIT_COVER));
        $(R.id.btnSetting).setOnClickListener(v -> onSetting());
        $(R.id.btnCopy).setOnClickListener(v -> onClickCopy());
        $(R.id.btnDelete).setOnClickListener(v -> onClickDelete());
        $(R.id.btnSplit).setOnClickListener(v -> onClickSplit());
        mDataGroupView.setOnSelectListener(this::onSelectData);
        $(R.id.btnRuler).setOnClickListener(v -> {
            RulerFragment fragment = RulerFragment.newInstance();
            fragment.setListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_menu_fragment, fragment).commitNow();
            $(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        });
    }

    /** The timeline under the preview and the edit menu over it. */
    private void initTimeline() {
        mEndingPath = getIntent().getStringExtra(EXTRA_ENDING);
        mHsvTime = $(R.id.hsv_timeline);
        mNailLine = $(R.id.thumbnail);
        mAudioView = $(R.id.audio_line);
        mDataGroupView = $(R.id.data_group);
        mLlDataGroupView = $(R.id.ll_data_group);
        mDataLine = $(R.id.data_line);
        mCenterLineView = $(R.id.center_line);
        rlXiaoBtn = $(R.id.rl_xiao_btn);
        mEditMenuHandler = new EditMenuHandler(this, mEditDataHandler, menuListener(), $(R.id.btnVolume), mLlContainer);
        mMenuFragment = mEditMenuHandler.getMenuFragment();
        mNailLine.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
        mNailLine.setListener(thumbNailListener());
        mHsvTime.setScrollViewListener((offset, pause, seekTo) -> {
            if (pause) {
                onVideoPause();
            }
            if (!isPlaying()) {
                seekTo(mHsvTime.getProgress());
            }
        });
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                for (PreviewPositionListener listener : new ArrayList<>(mPositionListeners)) {
                    listener.onGetPosition(Utils.s2ms(position));
                }
                mEditMenuHandler.getEditMenuListener().onGetCurrentPosition(position);
            }

            @Override
            public void onPlayerPrepared() {
            }

            @Override
            public void onPlayerCompletion() {
                mIsPlaying = false;
            }
        });
        $(R.id.btnVolume).setOnClickListener(v -> thumbNailListener().onMute(!mEditDataHandler.isMute()));
        EditDragView drag = $(R.id.drag);
        drag.setDragListener(mVirtualVideoView, new DragListener());
        // taps for the cutout panel reach the preview under this layer, in its own place
        drag.setOnTouchListener((v, event) -> {
            event.offsetLocation(-mVirtualVideoView.getLeft(), -mVirtualVideoView.getTop());
            boolean cutout = mEditMenuHandler.onPreviewTouch(mVirtualVideoView, event);
            event.offsetLocation(mVirtualVideoView.getLeft(), mVirtualVideoView.getTop());
            return cutout;
        });
    }

    /** The timeline's listener of this editor. */
    ThumbNailLineGroup.OnThumbNailListener thumbNailListener() {
        return new EditActivityThumbNailListener(this);
    }

    /** The edit menu's listener of this editor. */
    EditMenuHandler.OnMenuHandleListener menuListener() {
        return new EditActivityMenuHandleListener(this);
    }

    /** The play position's scene. */
    int getCurrentIndex() {
        return getCurrentIndex(getCurrentPosition());
    }

    /** The scene playing at time (ms); the last one after the end. */
    int getCurrentIndex(int time) {
        for (int i = 0; i < mSceneList.size(); i++) {
            if (time < getIndexTime(i)[1]) {
                return i;
            }
        }
        return mSceneList.size() - 1;
    }

    /** No scene of the main track is selected (the ending counts as none). */
    boolean isIndex() {
        return mIndex < 0 || mIndex >= mSceneList.size()
                || mSceneList.get(mIndex).getAllMedia().get(0) == mEditDataHandler.getEnding();
    }

    /** The sound of the current scene becomes a music clip of its own; the scene goes silent. */
    void onClickAudioSeparate() {
        Scene scene = getCurrentScene();
        MediaObject media = scene.getAllMedia().get(0);
        // the sound lies under its scene: the clip's trimmed part at its speed, from where the scene starts
        SoundInfo sound = new SoundInfo(media.getMediaPath(), getString(R.string.edit_audio_separate));
        sound.setStart(getIndexTime(mSceneList.indexOf(scene))[0]);
        sound.setTrim(media.getTrimStart(), media.getTrimEnd());
        sound.setSpeed(media.getSpeed());
        sound.setMixFactor(media.getMixFactor());
        mEditDataHandler.updateMusic(sound, true);
        media.setMixFactor(0);
        onOriginalMixFactor();
        freshDataGroup();
        onRefresh(false);
        onSaveDraft(1);
    }

    /** Puts a copy of the selected scene after it; what starts after the scene moves on by its length. */
    void onClickCopy() {
        if (isIndex()) {
            return;
        }
        onSaveStep(getString(R.string.edit_copy), 1);
        int[] time = getIndexTime(mIndex);
        mEditDataHandler.addOffsetTime(time[1], mDuration, time[1] - time[0]);
        mSceneList.add(mIndex + 1, mSceneList.get(mIndex).copy());
        refreshUI(true);
    }

    /**
     * Takes the selected scene out (the last one stays); in edit mode 5 the selected
     * picture-in-picture, in 3 the selected text, text template or sticker, in 6 the selected effect.
     */
    void onClickDelete() {
        int mode = mEditDataHandler.getEditMode();
        if (mode == EditMenuHandler.MENU_PIP || mode == 3 || mode == 6) {
            TimeDataInfo<Object> current = mDataGroupView.getCurrentData();
            Object data = current == null ? null : current.getData();
            if (data != null) {
                onSaveStep(getString(R.string.edit_delete), mode);
                if (data instanceof CollageInfo) {
                    mEditDataHandler.deleteCollage((CollageInfo) data, false);
                    mEditMenuHandler.onDeletePIP();
                }
                mEditDataHandler.getWordList().remove(data);
                mEditDataHandler.getTemplateList().remove(data);
                mEditDataHandler.getStickerList().remove(data);
                mEditDataHandler.getEffectList().remove(data);
                resetHome();
                refreshUI(true);
            }
            return;
        }
        if (isIndex() || mSceneList.size() <= 1) {
            return;
        }
        onSaveStep(getString(R.string.edit_delete), 1);
        int[] time = getIndexTime(mIndex);
        mEditDataHandler.addOffsetTime(time[1], mDuration, time[0] - time[1]);
        mSceneList.remove(mIndex);
        mNailLine.delete(mIndex);
        resetHome();
        refreshUI(true);
    }

    /** Cuts the scene at the play position in two. */
    void onClickSplit() {
        int index = getCurrentIndex();
        int[] time = getIndexTime(index);
        float at = Utils.ms2s(getCurrentPosition() - time[0]);
        Scene scene = mSceneList.get(index);
        if (at < MIN_SPLIT || scene.getDuration() - at < MIN_SPLIT) {
            return;
        }
        onSaveStep(getString(R.string.edit_split), 1);
        MediaObject media = scene.getAllMedia().get(0);
        float cut = media.getTrimStart() + at * media.getSpeed();
        Scene second = scene.copy();
        second.getAllMedia().get(0).setTimeRange(cut, media.getTrimEnd());
        media.setTimeRange(media.getTrimStart(), cut);
        mSceneList.add(index + 1, second);
        refreshUI(true);
    }

    /** The project's aspect ratio changed. */
    void fixDataSourceAfterReload(float asp) {
        mEditDataHandler.setAsp(asp);
        mVirtualVideoView.setPreviewAspectRatio(asp);
        for (Scene scene : mSceneList) {
            fixScene(scene);
        }
        onRefresh(false);
        onSaveDraft(2);
    }

    /** A scene new to the main track is shown at the project's aspect ratio. */
    void fixScene(Scene scene) {
        scene.setDisAspectRatio(mEditDataHandler.getAsp());
    }

    /** The clip gets the editor's settings (a text picture when isExtPic is 1). */
    void addVideoObToMedia(MediaObject media, int isExtPic, Object extpic) {
        media.setTag(new VideoOb(0, media.getDuration(), media.getTrimStart(), media.getTrimEnd(),
                media.getTrimStart(), media.getTrimEnd(), isExtPic, extpic, 1));
    }

    /** Turns the selected scene's clip upside down. */
    void spindleUpsideDown() {
        if (isIndex()) {
            return;
        }
        onSaveStep(getString(R.string.mirror_ver), 1);
        MediaObject media = mSceneList.get(mIndex).getAllMedia().get(0);
        media.setShowAngle(media.getShowAngle() + 180);
        media.refresh();
        onSaveDraft(1);
    }

    /** The timeline and its data follow the scenes again; reload when asked. */
    void refreshUI(boolean reload) {
        mNailLine.startLoadPicture(0);
        freshDataGroup();
        if (reload) {
            onRefresh(false);
            onSaveDraft(1);
        }
    }

    /** Start and end (ms) of the scene at index in the whole video. */
    int[] getIndexTime(int index) {
        int start = 0;
        for (int i = 0; i < index && i < mSceneList.size(); i++) {
            start += Utils.s2ms(mSceneList.get(i).getDuration());
        }
        int end = index >= 0 && index < mSceneList.size() ? start + Utils.s2ms(mSceneList.get(index).getDuration()) : start;
        return new int[]{start, end};
    }

    /** Play position, ms. */
    @Override
    public int getCurrentPosition() {
        return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView.isPlaying();
    }

    @Override
    public void onVideoPause() {
        mVirtualVideoView.pause();
        mIsPlaying = false;
    }

    @Override
    public void onVideoStart() {
        mVirtualVideoView.start();
        mIsPlaying = true;
    }

    void setIndex(int index) {
        mIndex = index;
    }

    /** Opens the cover step (after a draft save). */
    void onClickCover() {
        saveDraftThen(ExportSelect.EDIT_COVER);
    }

    /** Shows or hides the frame on the selected clip (a scene's, or in edit mode 5 a picture-in-picture). */
    void dragMedia(boolean show) {
        mDragShown = show;
        $(R.id.drag).invalidate();
    }

    /** Whether the template slot of the selected clip locks its size (none on the phone). */
    public boolean isLockSize() {
        return false;
    }

    /**
     * The frame's item: the area of the open mosaic / blur panel, else, while shown, the selected
     * picture-in-picture (edit mode 5) or scene's clip; a move is one undo step, and where it is left
     * is saved.
     */
    private class DragListener implements EditDragView.OnDragListener {
        private boolean mMoving;

        private MediaObject getMedia() {
            if (!mDragShown) {
                return null;
            }
            if (mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
                CollageInfo pip = menuListener().getCurrentCollage();
                return pip == null ? null : pip.getMediaObject();
            }
            return isIndex() ? null : mSceneList.get(mIndex).getAllMedia().get(0);
        }

        @Override
        public RectF getDragRect() {
            MOInfo area = mEditMenuHandler.getOSDInfo();
            MediaObject media = area != null ? null : getMedia();
            return area != null ? area.getShowRectF()
                    : media == null ? null : EditDragView.getShowRect(media, mVirtualVideoView.getWidth(), mVirtualVideoView.getHeight());
        }

        @Override
        public boolean isLockSize() {
            return mEditMenuHandler.getOSDInfo() == null && EditActivity.this.isLockSize();
        }

        @Override
        public void onDrag(RectF rect, boolean done) {
            MOInfo area = mEditMenuHandler.getOSDInfo();
            int mode = area != null ? 9 : mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP ? EditMenuHandler.MENU_PIP : EditMenuHandler.MENU_MAIN;
            if (!mMoving) {
                mMoving = true;
                onSaveStep(getString(R.string.edit_move), mode);
            }
            if (area != null) {
                area.setShowRectF(new RectF(rect));
                mDragHandler.mMOInfo = area;
            } else {
                getMedia().setShowRectF(rect);
            }
            if (done) {
                mMoving = false;
                onRefresh(false);
                if (area != null) {
                    mDragHandler.onSave();
                } else {
                    onSaveDraft(mode);
                }
            }
        }
    }

    /** The scenes' order changed: a draft whose cover is a video frame takes the first scene's. */
    void captureCover() {
        ShortVideoInfoImp draft = DraftManager.getInstance().getShortVideoInfoImp();
        if (draft != null && mEditDataHandler.getCoverInfo().getPhotoPath() == null && !mSceneList.isEmpty()) {
            draft.setCover(mSceneList.get(0).getAllMedia().get(0).getMediaPath());
        }
    }

    /** Shows the frame at the play position again (from any thread). */
    void freshFrame(boolean play) {
        runOnUiThread(() -> {
            seekTo(getCurrentPosition());
            if (play) {
                onVideoStart();
            }
        });
    }

    /** Loads the scenes into the player again; called away from the UI thread, it goes there. */
    void loadVideo(boolean play) {
        runOnUiThread(() -> onRefresh(play));
    }

    void seekTo(int time) {
        mVirtualVideoView.seekTo(Utils.ms2s(time));
    }

    /** Seeks, and scrolls the timeline to the position. */
    void seekAndScroll(int time) {
        seekTo(time);
        mHsvTime.appScrollTo(mHsvTime.getScrollX(time), false);
    }

    void onSaveStep(String step, int mode) {
        mEditDataHandler.onSaveStep(step, mode);
    }

    void onSaveDraft(int mode) {
        mEditDataHandler.onSaveDraft(mode);
    }

    /** Hands the clips' own volumes to the player. */
    void onOriginalMixFactor() {
        for (Scene scene : mSceneList) {
            scene.getAllMedia().get(0).refresh();
        }
    }

    /** Edits the selected scene (pip: a picture-in-picture instead). */
    void onClickEdit(boolean pip) {
        mEditDataHandler.setEditMode(pip ? EditMenuHandler.MENU_PIP : EditMenuHandler.MENU_MAIN);
        mCenterLineView.setMode(true);
        dragMedia(true);
    }

    /**
     * A tapped bar of the data group: a picture-in-picture is edited in its edit mode (5), music
     * selected in 4, a text, text template or sticker in 3, an effect in 6.
     */
    void onSelectData(TimeDataInfo<Object> info) {
        int type = info == null ? 0 : info.getType();
        if (type == DataGroupView.TYPE_PIP) {
            onClickEdit(true);
        } else {
            mEditDataHandler.setEditMode(DataGroupView.getEditMode(type));
            mCenterLineView.setMode(false);
        }
        mEditMenuHandler.onSelectPIP(type == DataGroupView.TYPE_PIP ? info.getIndex() : -1);
    }

    /** Back to the home menu: nothing selected. */
    void resetHome() {
        mEditDataHandler.setEditMode(0);
        mIndex = -1;
        mNailLine.setIndex(-1);
        mDataGroupView.setIndex(-1);
        mDataLine.setIndex(-1);
        mCenterLineView.setMode(false);
        dragMedia(false);
        $(R.id.hsv_menu).setVisibility(View.VISIBLE);
        rlXiaoBtn.setVisibility(View.GONE);
        mLlDataGroupView.setVisibility(View.VISIBLE);
    }

    /**
     * Edits the transition after the scene at index; it lasts at most half of the shorter of half
     * this scene and the next one.
     */
    void onTransition(int index) {
        if (index + 1 >= mSceneList.size()) {
            return;
        }
        mTranslateIndex = index;
        mLastMode = mEditDataHandler.getEditMode();
        mEditDataHandler.setEditMode(EditMenuHandler.MENU_TRANSITION);
        Scene front = mSceneList.get(index);
        mEditMenuHandler.transition(Math.min(front.getDuration() / 2f, mSceneList.get(index + 1).getDuration()) / 2f,
                front.getTransition());
    }

    @Override
    public ArrayList<Scene> getSceneList() {
        return mSceneList;
    }

    /** The transition panel's scene: the one before the tapped join. */
    @Override
    public Scene getScene() {
        return mSceneList.get(mTranslateIndex);
    }

    @Override
    public VirtualVideo getVirtualVideo() {
        return mVirtualVideo;
    }

    @Override
    public float getMaxTransition() {
        return mEditMenuHandler.getMaxTransition();
    }

    /** A transition changed: the player and the draft take it. */
    @Override
    public void onPreview(boolean all) {
        onRefresh(false);
        onSaveDraft(EditMenuHandler.MENU_TRANSITION);
    }

    /** The transition panel is done: back to the main menu, in the edit mode it was opened from. */
    @Override
    public void onSure() {
        mEditDataHandler.setEditMode(mLastMode);
        mEditMenuHandler.loadMenu(false);
    }

    /** The video's sound goes on the music track (SelectMediaActivity answers 616). */
    @Override
    public void onExtractMusic() {
        SelectMediaActivity.extractMusic(this, 616);
    }

    /** The phone editor has no album of picture-in-picture clips. */
    @Override
    public void setPipAlbumVisibility() {
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        mPositionListeners.add(listener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        mPositionListeners.remove(listener);
    }

    @Override
    public RulerView getRulerView() {
        return $(R.id.ruler);
    }

    @Override
    public EditDragView getDragView() {
        return $(R.id.drag);
    }

    /** A panel is done: it closes. */
    @Override
    public void onSure(boolean save) {
        onHide();
    }

    /** Shows the export settings panel on the export handler's settings. */
    private void onSetting() {
        SettingFragment fragment = SettingFragment.newInstance();
        fragment.setExportInfo(mExportHandler.getExportInfo());
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_menu_fragment, fragment).commitNow();
        $(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public int getDuration() {
        return (int) (mVirtualVideo.getDuration() * 1000);
    }

    @Override
    public void onChange(ExportInfo info) {
        // the panel edits the export handler's own settings
    }

    @Override
    public void onHide() {
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.ll_menu_fragment);
        if (panel != null) {
            getSupportFragmentManager().beginTransaction().remove(panel).commitNow();
        }
        $(R.id.ll_menu_fragment).setVisibility(View.GONE);
        mEditMenuHandler.onPanelClosed();
    }

    /** What follows a draft save on this editor. */
    DraftManager.OnDraftListener draftListener() {
        return new EditActivityDraftListener(this);
    }

    /** What follows a template save on this editor. */
    ExportHandler.ExportTemplateListener templateListener() {
        return new EditActivityTemplateExportListener(this);
    }

    /** Saves the draft; EditActivityDraftListener goes on with the chosen step. */
    private void saveDraftThen(ExportSelect select) {
        mExportSelect = select;
        DraftManager.getInstance().onSaveDraft(draftListener());
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mEditDataHandler;
    }

    /** This editor has no data lines to select in. */
    @Override
    public void onSelectData(int id) {
    }

    @Override
    public ViewGroup getContainer() {
        return $(R.id.fl_panel_layer);
    }

    @Override
    public BaseVirtualView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    /** Items may be added anywhere inside the video. */
    @Override
    public boolean isCanAdd(int position) {
        return position >= 0 && position < getDuration();
    }

    /** The selected scene, else the one the play position falls in (the last one at the very end). */
    @Override
    public Scene getCurrentScene() {
        if (!isIndex()) {
            return mSceneList.get(mIndex);
        }
        float position = mVirtualVideoView.getCurrentPosition();
        float start = 0;
        for (Scene scene : mSceneList) {
            start += scene.getDuration();
            if (position < start) {
                return scene;
            }
        }
        return mSceneList.isEmpty() ? null : mSceneList.get(mSceneList.size() - 1);
    }

    @Override
    public void onChangeEffectFilter() {
        onRefresh(false);
    }

    /** Draws the timeline's data lines again. */
    @Override
    public void freshDataGroup() {
        mDataGroupView.start(mEditDataHandler, null);
    }

    /** Loads the scenes into the player again; play goes on when asked. */
    @Override
    public void onRefresh(boolean play) {
        mVirtualVideo.reset();
        for (Scene scene : mSceneList) {
            mVirtualVideo.addScene(scene);
        }
        ExportHandler.addLayers(mVirtualVideo, mEditDataHandler);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            onToast(e.getMessage());
        }
        mDuration = Utils.s2ms(mVirtualVideo.getDuration());
        int line = (int) Math.ceil(Utils.ms2s(mDuration) / EditValueUtils.ITEM_TIME * EditValueUtils.THUMB_WIDTH);
        mHsvTime.setDuration(mDuration);
        mHsvTime.setLineWidth(line);
        mNailLine.startLoadPicture(0);
        if (play) {
            onVideoStart();
        }
    }

    /** Exports to the app's movies folder; when done the draft is saved and the path handed back. */
    private void onExport() {
        mVirtualVideoView.pause();
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir = dir == null ? getFilesDir() : dir;
        dir.mkdirs();
        String path = new File(dir, "edit_" + System.currentTimeMillis() + ".mp4").getPath();
        showLoading();
        mExportHandler.export(mSceneList, mEditDataHandler, path, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String p) {
                if (result >= VirtualVideo.RESULT_SUCCESS) {
                    mExportPath = p;
                    mIsExit = true;
                    DraftManager.getInstance().onSaveDraft(draftListener());
                } else {
                    hideLoading();
                    new File(p).delete();
                    onToast(getString(R.string.export_failed));
                }
            }
        });
    }

    /** Exports an example video into the draft's folder. */
    void exportExample() {
        String path = new File(DraftManager.getInstance().getShortVideoInfoImp().getBasePath(), "example.mp4").getPath();
        mExportHandler.export(mSceneList, mEditDataHandler, path, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String p) {
                hideLoading();
                onToast(getString(result >= VirtualVideo.RESULT_SUCCESS ? R.string.export_example_complete : R.string.export_failed));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EditHelper.REQUEST_COVER) {
            Uri uri = data == null ? null : data.getData();
            String path = uri == null ? null
                    : ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? copyToCache(uri) : uri.getPath();
            if (resultCode == RESULT_OK && path != null) {
                mEditDataHandler.getCoverInfo().setPhotoPath(path);
                ShortVideoInfoImp draft = DraftManager.getInstance().getShortVideoInfoImp();
                draft.setCover(path);
                DraftManager.getInstance().save(draft);
            }
            mEditDataHandler.setEditMode(mLastMode);
        }
        if (resultCode == RESULT_OK && data != null && requestCode == 610) {
            Scene cropped = data.getParcelableExtra(CropRotateMirrorActivity.EXTRA_SCENE);
            onCropResult(cropped == null ? null : cropped.getAllMedia().get(0));
        } else if (resultCode == RESULT_OK && data != null && requestCode == 608) {
            onTextPicture(data.getStringExtra(ExtPhotoActivity.EXTRA_TEXT));
        }
        ArrayList<ReplaceMedia> picked = data == null ? null : data.getParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST);
        String path = resultCode == RESULT_OK && picked != null && !picked.isEmpty() ? picked.get(0).getPath() : null;
        if (path == null) {
            return;
        }
        if (requestCode == EditMenuHandler.REQUEST_PIP) {
            // the edit menu's new picture-in-picture, from the play position
            try {
                MediaObject media = new MediaObject(path);
                float start = Utils.ms2s(getCurrentPosition());
                media.setTimelineRange(start, start + media.getDuration());
                mEditDataHandler.addCollage(new CollageInfo(media, null, null), true);
                freshDataGroup();
                onRefresh(false);
                onSaveDraft(5);
            } catch (InvalidArgumentException e) {
                onToast(getString(R.string.error_format));
            }
        } else if (requestCode == EditMenuHandler.REQUEST_WATERMARK) {
            // the edit menu's watermark picture, in the top right corner
            mEditDataHandler.setWatermark(new Watermark(path, Gravity.TOP | Gravity.END));
            onRefresh(false);
            onSaveDraft(10);
        } else if (requestCode == 611) {
            onReplaceResult(path);
        } else if (requestCode == 616) {
            // the edit menu's extracted music: the video's sound on the music track
            mEditDataHandler.updateMusic(new SoundInfo(path, new File(path).getName()), true);
            freshDataGroup();
            onRefresh(false);
            onSaveDraft(4);
        }
    }

    /** Copies the picture behind a content URI into the cache and returns the copy's path. */
    String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "cover_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The clip a menu screen's result goes to: the selected picture-in-picture in edit mode 5, else
     * the selected scene's clip; null when none is selected.
     */
    private MediaObject resultTarget() {
        if (mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            TimeDataInfo<Object> current = mDataGroupView.getCurrentData();
            CollageInfo info = current == null ? null : mEditDataHandler.getCollageInfo(current.getIndex());
            return info == null ? null : info.getMediaObject();
        }
        return isIndex() ? null : mSceneList.get(mIndex).getAllMedia().get(0);
    }

    /** The crop screen's clip (610): its crop, angle and mirror go to the target clip. */
    private void onCropResult(MediaObject cropped) {
        MediaObject target = resultTarget();
        if (cropped == null || target == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_crop), mEditDataHandler.getEditMode());
        target.setClipRectF(cropped.getClipRectF());
        target.setAngle(cropped.getAngle());
        target.setFlipType(cropped.getFlipType());
        target.refresh();
        onRefresh(false);
        onSaveDraft(mEditDataHandler.getEditMode());
    }

    /**
     * The text of the text picture (608): the current scene shows it drawn as a picture (white on
     * black, the clip's size), as long as the clip it takes the place of.
     */
    private void onTextPicture(String text) {
        Scene scene = getCurrentScene();
        if (text == null || scene == null) {
            return;
        }
        MediaObject old = scene.getAllMedia().get(0);
        int w = old.getWidth() > 0 ? old.getWidth() : 720;
        int h = old.getHeight() > 0 ? old.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(w, h) / 10f);
        canvas.drawText(text, w / 2f, h / 2f, paint);
        File dir = new File(getFilesDir(), "text_pic");
        dir.mkdirs();
        File file = new File(dir, "text_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            MediaObject media = new MediaObject(file.getPath());
            media.setIntrinsicDuration(old.getDuration());
            addVideoObToMedia(media, 1, text);
            onSaveStep(getString(R.string.edit_menu_text_pic), 1);
            scene.getAllMedia().set(0, media);
            refreshUI(true);
        } catch (IOException | InvalidArgumentException e) {
            onToast(getString(R.string.error_format));
        }
    }

    /**
     * The replacement clip (611) takes the target clip's place for the same span: a video is
     * trimmed to the length, a picture shown for it.
     */
    private void onReplaceResult(String path) {
        MediaObject old = resultTarget();
        if (old == null) {
            return;
        }
        try {
            MediaObject media = new MediaObject(path);
            if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                media.setIntrinsicDuration(old.getDuration());
            } else {
                media.setTimeRange(0, old.getDuration());
            }
            addVideoObToMedia(media, 0, null);
            onSaveStep(getString(R.string.edit_menu_replace), mEditDataHandler.getEditMode());
            if (mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
                media.setTimelineRange(old.getTimelineFrom(), old.getTimelineTo());
                ArrayList<CollageInfo> collages = mEditDataHandler.getCollageList();
                for (int i = 0; i < collages.size(); i++) {
                    if (collages.get(i).getMediaObject() == old) {
                        collages.set(i, new CollageInfo(media, null, null));
                    }
                }
            } else {
                mSceneList.get(mIndex).getAllMedia().set(0, media);
            }
            refreshUI(true);
        } catch (InvalidArgumentException e) {
            onToast(getString(R.string.error_format));
        }
    }

    /** Leaving saves the draft; EditActivityDraftListener closes the screen once it is written. */
    @Override
    public void onBackPressed() {
        if (mIsExit) {
            return;
        }
        mIsExit = true;
        mVirtualVideoView.pause();
        showLoading();
        DraftManager.getInstance().onSaveDraft(draftListener());
    }

    /** The timeline's audio line: it moves left by what a trim cuts off a scene's start. */
    public static class AudioLineView extends View {
        public AudioLineView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setOffsetLeft(float offset) {
            setTranslationX(-offset);
        }
    }

    /** The line marking the selected data item; hidden while scenes are moved. */
    public static class DataLineView extends View {
        public DataLineView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setHide(boolean hide) {
            setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }

        void setIndex(int index) {
            setBackgroundColor(index >= 0 ? Color.YELLOW : Color.TRANSPARENT);
        }
    }

    /** The play position's line; it shows whether a clip is being edited. */
    public static class CenterLineView extends View {
        public CenterLineView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setMode(false);
        }

        void setMode(boolean edit) {
            setBackgroundColor(edit ? Color.YELLOW : Color.WHITE);
        }
    }
}
