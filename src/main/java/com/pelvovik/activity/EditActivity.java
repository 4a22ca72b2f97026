package com.pelvovik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.fragment.edit.RulerFragment;
import com.pelvovik.fragment.edit.SettingFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.ExportSettingListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.RulerView;

import java.io.File;
import java.util.ArrayList;

/**
 * The phone editor: plays the scenes of the media or draft it was opened on, saves them as a draft
 * on leaving, exports them, or saves them as a template / example, or picks the draft's cover.
 */
public class EditActivity extends BaseActivity implements ExportSettingListener, VideoHandlerListener,
        RulerFragment.OnRulerMenuListener {
    public static final String EXTRA_MEDIA = "extra_media_list";
    public static final String EXTRA_DRAFT = "extra_draft_id";
    public static final String EXTRA_DELUXE = "extra_deluxe";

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
    int mLastMode;
    private final ArrayList<PreviewPositionListener> mPositionListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vemultitrack_activity_edit);
        mVirtualVideoView = $(R.id.player);
        mLlContainer = $(R.id.ll_container);
        mExportHandler = new ExportHandler(this);
        isDeluxe = getIntent().getBooleanExtra(EXTRA_DELUXE, false);
        DraftManager manager = DraftManager.getInstance();
        manager.init(this);
        int draftId = getIntent().getIntExtra(EXTRA_DRAFT, 0);
        if (draftId > 0 && manager.open(draftId)) {
            mSceneList.addAll(manager.getShortVideoInfoImp().getSceneList());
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
        MediaObject first = mSceneList.get(0).getAllMedia().get(0);
        mEditDataHandler.setAsp(first.getHeight() > 0 ? first.getWidth() / (float) first.getHeight() : 1);
        mVirtualVideoView.setPreviewAspectRatio(mEditDataHandler.getAsp());
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                for (PreviewPositionListener l : new ArrayList<>(mPositionListeners)) {
                    l.onGetPosition((int) (position * 1000));
                }
            }

            @Override
            public void onPlayerPrepared() {
            }

            @Override
            public void onPlayerCompletion() {
            }
        });
        onRefresh(false);
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        $(R.id.btnExport).setOnClickListener(v -> onExport());
        $(R.id.btnTemplate).setOnClickListener(v -> saveDraftThen(ExportSelect.TEMPLATE_EXPORT));
        $(R.id.btnExample).setOnClickListener(v -> saveDraftThen(ExportSelect.EXAMPLE_EXPORT));
        $(R.id.btnCover).setOnClickListener(v -> saveDraftThen(ExportSelect.EDIT_COVER));
        $(R.id.btnSetting).setOnClickListener(v -> onSetting());
        $(R.id.btnRuler).setOnClickListener(v -> {
            RulerFragment fragment = RulerFragment.newInstance();
            fragment.setListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_menu_fragment, fragment).commitNow();
        });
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
    }

    /** What follows a draft save on this editor. */
    DraftManager.OnDraftListener draftListener() {
        return new EditActivity$3(this);
    }

    /** What follows a template save on this editor. */
    ExportHandler.ExportTemplateListener templateListener() {
        return new EditActivity$19(this);
    }

    /** Saves the draft; EditActivity$3 goes on with the chosen step. */
    private void saveDraftThen(ExportSelect select) {
        mExportSelect = select;
        DraftManager.getInstance().onSaveDraft(draftListener());
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mEditDataHandler;
    }

    @Override
    public int getCurrentPosition() {
        return (int) (mVirtualVideoView.getCurrentPosition() * 1000);
    }

    @Override
    public void onVideoStart() {
        mVirtualVideoView.start();
    }

    @Override
    public void onVideoPause() {
        mVirtualVideoView.pause();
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

    /** The scene the play position falls in (the last one at the very end). */
    @Override
    public Scene getCurrentScene() {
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

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        mPositionListeners.add(listener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        mPositionListeners.remove(listener);
    }

    /** This editor draws no data lines under its preview. */
    @Override
    public void freshDataGroup() {
    }

    /** Loads the scenes into the player again; play goes on when asked. */
    @Override
    public void onRefresh(boolean play) {
        mVirtualVideo.reset();
        for (Scene scene : mSceneList) {
            mVirtualVideo.addScene(scene);
        }
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            onToast(e.getMessage());
        }
        if (play) {
            mVirtualVideoView.start();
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
        mExportHandler.export(mSceneList, mEditDataHandler.getAsp(), path, new ExportListener() {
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
        mExportHandler.export(mSceneList, mEditDataHandler.getAsp(), path, new ExportListener() {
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
            if (resultCode == RESULT_OK && uri != null && uri.getPath() != null) {
                mEditDataHandler.getCoverInfo().setPhotoPath(uri.getPath());
                ShortVideoInfoImp draft = DraftManager.getInstance().getShortVideoInfoImp();
                draft.setCover(uri.getPath());
                DraftManager.getInstance().save(draft);
            }
            mEditDataHandler.setEditMode(mLastMode);
        }
    }

    /** Leaving saves the draft; EditActivity$3 closes the screen. */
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
}
