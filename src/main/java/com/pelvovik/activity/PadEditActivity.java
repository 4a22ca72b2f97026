package com.pelvovik.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.demo.picture.EditPictureActivity;
import com.pelvovik.fragment.cover.CoverCallback;
import com.pelvovik.fragment.cover.PadCoverFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.helper.SegmentReverseHelper;

/**
 * The tablet editor: the editor's screen with the tablet's timeline (ThumbNailCallback), its edit
 * menu actions (PadEditActivityMenuHandleListener) and its own steps after a draft or template
 * save (PadEditActivityDraftListener, PadEditActivityTemplateExportListener).
 */
public class PadEditActivity extends EditActivity implements SegmentReverseHelper.ILoading {
    View ll_gallery;
    View llStart;
    View llEnd;
    MorphButton mBtnMorph;
    View mBtnDelete;
    View mBtnCopy;
    DragMediaView mDragMediaView;
    /** A clip is being replaced from the gallery. */
    boolean mIsReplace;
    final CollageFragment mCollageFragment = new CollageFragment();
    /** Shortest clip (ms) that may replace the one being replaced. */
    int mReplaceMinTime;
    /** The cover panel while it is shown. */
    PadCoverFragment mCoverFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        ll_gallery = $(R.id.ll_gallery);
        llStart = $(R.id.llStart);
        llEnd = $(R.id.llEnd);
        mBtnMorph = $(R.id.btnMorph);
        mBtnDelete = $(R.id.btnDelete);
        mBtnCopy = $(R.id.btnCopy);
        mDragMediaView = $(R.id.drag_media);
        mBtnMorph.setOnClickListener(v -> onMorph());
        $(R.id.btnGalleryPick).setOnClickListener(v -> mCollageFragment.pick(this));
    }

    @Override
    DraftManager.OnDraftListener draftListener() {
        return new PadEditActivityDraftListener(this);
    }

    @Override
    ExportHandler.ExportTemplateListener templateListener() {
        return new PadEditActivityTemplateExportListener(this);
    }

    @Override
    ThumbNailLineGroup.OnThumbNailListener thumbNailListener() {
        return new ThumbNailCallback(this);
    }

    @Override
    EditMenuHandler.OnMenuHandleListener menuListener() {
        return new PadEditActivityMenuHandleListener(this);
    }

    /**
     * Shows the cover panel on the draft: a frame of the video, or a picture from the album (edited
     * on the picture screen), becomes the cover.
     */
    void initCover(int draftId, float asp, MediaCoverInfo info) {
        mCoverFragment = PadCoverFragment.newInstance(draftId, asp, info);
        mCoverFragment.setCoverCallback(new CoverCallback() {
            @Override
            public void onAddPhoto() {
                mIEditHelper.onCover(PadEditActivity.this, draftId, asp, info);
            }

            @Override
            public void onEditPhoto(String path) {
                if (path != null) {
                    EditPictureActivity.newInstance(PadEditActivity.this, path, asp, getString(R.string.cover), 1, true,
                            EditHelper.REQUEST_COVER);
                }
            }

            @Override
            public void onSure(MediaCoverInfo cover) {
                mEditDataHandler.getCoverInfo().setData(cover);
                ShortVideoInfoImp draft = DraftManager.getInstance().getShortVideoInfoImp();
                draft.setCover(cover.getCover());
                DraftManager.getInstance().save(draft);
                mCoverFragment = null;
                onHide();
                mEditDataHandler.setEditMode(mLastMode);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_menu_fragment, mCoverFragment).commitNow();
        $(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
    }

    /** While the cover panel shows, the picked or edited picture is its imported one. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCoverFragment != null && requestCode == EditHelper.REQUEST_COVER) {
            Uri uri = data == null ? null : data.getData();
            String path = data == null ? null : uri != null
                    ? (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? copyToCache(uri) : uri.getPath())
                    : data.getStringExtra(EditPictureActivity.PICTURE_PATH);
            if (resultCode == Activity.RESULT_OK && path != null) {
                mCoverFragment.setCoverPath(path);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Loads the scenes into the player again. */
    void loadVideo(boolean play, boolean seek) {
        loadVideo(play);
    }

    /** Ends a replace left open before another gesture. */
    void recoverVideo() {
        if (mIsReplace) {
            mIsReplace = false;
            ll_gallery.setVisibility(View.GONE);
        }
    }

    @Override
    public Scene getCurrentScene() {
        return mSceneList.get(isIndex() ? getCurrentIndex() : mIndex);
    }

    /** Whether something can be put in at time (ms): not on the ending nor after the end. */
    @Override
    public boolean isCanAdd(int time) {
        int end = mEditDataHandler.getEnding() != null ? getIndexTime(mSceneList.size() - 1)[0] : mDuration;
        return time < end;
    }

    /** The album of picture-in-picture clips closes when a panel opens. */
    @Override
    public void setPipAlbumVisibility() {
        recoverVideo();
    }

    /** Whether the template slot of the selected clip locks its size. */
    public boolean isLockSize() {
        return mDragMediaView.isLockSize();
    }

    public boolean isLockAngle() {
        return mDragMediaView.isLockAngle();
    }

    /** The selected scene's buttons work only outside the panels. */
    void controlBtnStatue(boolean enable) {
        mBtnCopy.setEnabled(enable);
        mBtnDelete.setEnabled(enable);
    }

    /** The keyframe button goes on or off. */
    void keyframeStatue(boolean enable) {
        $(R.id.btnKeyframe).setEnabled(enable);
    }

    /** With keyframes on, the selected clip's state is kept as a keyframe (an undo step). */
    void addMediaKeyframe(boolean save) {
        if ($(R.id.btnKeyframe).isEnabled() && save) {
            onSaveStep(getString(R.string.edit_keyframe_add), 1);
        }
    }

    /**
     * Crops a clip (type 1: a picture-in-picture scene, 2: the selected scene) on the crop screen
     * (answered with request 610).
     */
    void initCrop(int type, Scene scene, boolean lockAngle) {
        mLastMode = mEditDataHandler.getEditMode();
        mEditDataHandler.setEditMode(type == 1 ? EditMenuHandler.MENU_PIP : 2);
        mDragMediaView.setVisibility(View.VISIBLE);
        CropRotateMirrorActivity.onCropEdit(this, type == 1 ? scene : isIndex() ? getCurrentScene() : mSceneList.get(mIndex),
                lockAngle, 610);
    }

    /** Timeline for an edit mode: the data lines get the height. */
    void setEditModeUI(int height, int mode) {
        mEditDataHandler.setEditMode(mode);
        mLlDataGroupView.getLayoutParams().height = height;
        mLlDataGroupView.requestLayout();
    }

    /** Morph: edits the transition after the selected scene. */
    void onMorph() {
        mBtnMorph.setEnabled(false);
        onTransition(mIndex);
    }

    /** The gallery's frame takes the scene's shape. */
    void setBgRect(Scene scene) {
        MediaObject media = scene.getAllMedia().get(0);
        if (media.getHeight() > 0) {
            ll_gallery.setMinimumHeight(ll_gallery.getWidth() * media.getHeight() / media.getWidth());
        }
    }

    /** Closes the open panel (keep: its change stays). */
    void hideMenuFragment(boolean keep) {
        onHide();
    }

    /** The morph button with its icon on top. */
    public static class MorphButton extends AppCompatTextView {
        public MorphButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setDrawables(int res) {
            setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
        }
    }

    /** The frame to move the selected clip on the preview; a template slot may lock its size or angle. */
    public static class DragMediaView extends View {
        boolean mLockSize;
        boolean mLockAngle;

        public DragMediaView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        boolean isLockSize() {
            return mLockSize;
        }

        boolean isLockAngle() {
            return mLockAngle;
        }

        void setAngle(int angle) {
            setRotation(angle);
        }
    }

    /**
     * What the gallery may pick to replace a clip: a video (of at least a length, ms) or a picture;
     * its picker is the album (answered with request 611).
     */
    static class CollageFragment {
        boolean mVideo;
        int mReplaceMinTime;

        void pick(Activity activity) {
            SelectMediaActivity.replaceMedia(activity, mVideo ? 1 : 2, false, mVideo ? mReplaceMinTime : 0, 611);
        }

        void setVideo(boolean video) {
            mVideo = video;
        }

        void setReplaceMinTime(int time) {
            mReplaceMinTime = time;
        }
    }
}
