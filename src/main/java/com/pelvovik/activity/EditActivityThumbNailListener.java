/*
 * Bridges the thumbnail strip to EditActivity: getters expose activity state, and callbacks handle
 * scene selection, trimming, drag-sorting, mute and adding an ending scene. A long press stores
 * the dragged scene's start and the playhead offset in mOldTime and mDifferenceTime. onLongSort
 * hands them to an EditActivitySortOffsetTask that reads them later on DraftManager's executor.
 * onLongUp also reloads on that executor, then goes back to the UI thread to seek.
 */
package com.pelvovik.activity;

import android.view.View;

import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

class EditActivityThumbNailListener implements ThumbNailLineGroup.OnThumbNailListener {
    final EditActivity editActivity;
    /**
     * Start time of the long-pressed scene, taken from getIndexTime(index)[0] in onLongBegin.
     */
    int mOldTime = 0;
    /**
     * Playhead minus mOldTime. With a start of 2000 and a playhead of 2600 this is 600, so after
     * sorting the playhead lands at the new start plus 50 plus 600.
     */
    int mDifferenceTime = 0;

    EditActivityThumbNailListener(EditActivity activity) {
        this.editActivity = activity;
    }

    public CaptionLiteObject getCover() {
        return this.editActivity.mEditDataHandler.getCover();
    }

    public MediaObject getEnding() {
        return this.editActivity.mEditDataHandler.getEnding();
    }

    public int getIndexStartTime(int index) {
        return this.editActivity.getIndexTime(index)[0];
    }

    public List<Scene> getSceneList() {
        return this.editActivity.mSceneList;
    }

    public ThumbHorizontalScrollView getScroll() {
        return this.editActivity.mHsvTime;
    }

    public ArrayList<Float> getTimeList() {
        return this.editActivity.mIEditHelper.onCaiDian(this.editActivity.mEditDataHandler);
    }

    public boolean isShowMenu() {
        return (this.editActivity.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE);
    }

    public void onClickCover() {
       this.editActivity.onClickCover();
    }

    public void onEnding() {
        // Adds the ending at most once: not when an ending is already set, and not when no file
        // exists at mEndingPath.
        if (this.editActivity.mEditDataHandler.getEnding() != null)
            return;
        if (!FileUtils.isExist(this.editActivity.mEndingPath))
            return;
        try {
            MediaObject mediaObject = new MediaObject(this.editActivity, this.editActivity.mEndingPath);
            // A muted project keeps the new ending silent too.
            if (this.editActivity.mEditDataHandler.isMute())
                mediaObject.setMixFactor(0);
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mediaObject);
            Transition transition = this.editActivity.mSceneList
                    .get(this.editActivity.mSceneList.size() - 1).getTransition();
            // The previous last scene's transition is capped at 1.0, so 2.5 becomes 1.0 and 0.8
            // stays as it is.
            if (transition != null && transition.getDuration() > 1.0F)
                transition.setDuration(1.0F);
            this.editActivity.mSceneList.add(scene);
            this.editActivity.mNailLine.addEnding(scene);
            this.editActivity.mEditDataHandler.setEnding(mediaObject);
            this.editActivity.onRefresh(true);
            // The data group view is told only when it exists and its container is visible.
            if (this.editActivity.mDataGroupView != null && this.editActivity.mLlDataGroupView
                    .getVisibility() == View.VISIBLE)
                this.editActivity.mDataGroupView.setEnding();
        } catch (InvalidArgumentException e) {
            // The exception is only printed. onEnding returns normally without reporting it.
            e.printStackTrace();
        }
    }

    public void onLoad(int index, boolean loaded) {
        // Indexes outside the scene list are ignored.
        if (index < 0 || index >= this.editActivity.mSceneList.size())
            return;
        Scene scene = this.editActivity.mSceneList.get(index);
        // Works on a copy, so the scene in mSceneList keeps its transition and trim. The original
        // is taken out of the VirtualVideo and the untrimmed copy goes in at the same index.
        Scene sessionScene = scene.copy();
        sessionScene.setTransition(null);
        // Only the first media of the scene is used.
        MediaObject mediaObject = (sessionScene.getAllMedia().get(0));
        mediaObject.setTimeRange(0.0F, mediaObject.getIntrinsicDuration());
        // Image media get a fixed range of 0 to 30000 in place of their intrinsic duration.
        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE)
            mediaObject.setTimeRange(0.0F, 30000.0F);
        this.editActivity.mVirtualVideo.removeScene(scene);
        this.editActivity.mVirtualVideo.addScene(sessionScene, index);
        // The duration is recomputed in milliseconds because the replaced scene changed the
        // VirtualVideo's length.
        this.editActivity.mDuration = Utils.s2ms(this.editActivity.mVirtualVideo.getDuration());
        this.editActivity.mAudioView.setOffsetLeft(this.editActivity.mNailLine.getTrimLeftLength());
    }

    public void onLongBegin(final int index) {
        // Disables dragging, marks trimming and hides the data line. onLongSort and onLongUp undo
        // these.
        this.editActivity.dragMedia(false);
        this.editActivity.mIsTrim = true;
        this.mOldTime = (this.editActivity.getIndexTime(index))[0];
        this.mDifferenceTime = this.editActivity.getCurrentPosition() - this.mOldTime;
        this.editActivity.mDataLine.setHide(true);
    }

    public void onLongSort(final int index, final int oldIndex) {
        this.editActivity.onVideoPause();
        this.editActivity.setIndex(index);
        // Same position: nothing moved, so only the flags and the data line are restored.
        if (index == oldIndex) {
            this.editActivity.mIsTrim = false;
            this.editActivity.mDataLine.setHide(false);
            return;
        }
        this.editActivity.showLoading();
        // The task runs later on the executor. The steps below do not wait for it, so the data
        // line reappears and mIsTrim clears before the offsets are applied.
        DraftManager.getInstance().execute(new RunnablePriority(5, new EditActivitySortOffsetTask(this, index, oldIndex)));
        this.editActivity.captureCover();
        this.editActivity.mDataLine.setHide(false);
        this.editActivity.mIsTrim = false;
    }

    @Override
    public void onLongUp(final boolean leftOrRight, final int index) {
        // The left offset set during trimming in onLoad is cleared once the trim ends.
        this.editActivity.mAudioView.setOffsetLeft(0.0F);
        this.editActivity.onVideoPause();
        this.editActivity.setIndex(index);
        DraftManager.getInstance().execute(new RunnablePriority(5, () -> {
                this.editActivity.freshFrame(false);
                int[] indexTime = this.editActivity.getIndexTime(this.editActivity.mIndex);
                int i = this.editActivity.getCurrentPosition();
                // A playhead inside the trimmed scene stays put. Otherwise it moves 50 inside the
                // edge given by leftOrRight: for a range of 1000 to 4000, true gives 1050 and
                // false gives 3950.
                if (i >= indexTime[0] && i <= indexTime[1]) {
                    editActivity.mCurrentTime = i;
                } else {
                    editActivity.mCurrentTime = (leftOrRight) ? (indexTime[0] + 50) : (indexTime[1] - 50);
                }
                editActivity.loadVideo(false);
                // Here, unlike in onLongSort, mIsTrim is cleared and dragging is re-enabled only
                // after the reload, on the UI thread.
                editActivity.runOnUiThread(() -> {
                    editActivity.seekAndScroll(editActivity.mCurrentTime);
                    editActivity.dragMedia(true);
                    editActivity.mIsTrim = false;
                });
        }));
        this.editActivity.mDataLine.setHide(false);
    }

    public void onMute(boolean mute) {
        // The step is recorded before the mute state changes.
        this.editActivity.onSaveStep(this.editActivity.getString(R.string.prompt_adjust_volume),
                1);
        this.editActivity.mEditDataHandler.setMute(mute);
        // Muting zeroes the mix of each scene's first media. Unmuting restores each media's mix
        // from its VideoOb tag, building one from the media path and storing it when the tag is
        // missing.
        if (mute) {
            for (Scene scene : this.editActivity.mSceneList) {
                MediaObject mediaObject = scene.getAllMedia().get(0);
                mediaObject.setMixFactor(0);
            }
        } else {
            for (Scene scene : this.editActivity.mSceneList) {
                MediaObject mediaObject = scene.getAllMedia().get(0);
                VideoOb videoOb = (VideoOb) mediaObject.getTag();
                if (videoOb == null) {
                    videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                    mediaObject.setTag(videoOb);
                }
                mediaObject.setMixFactor(videoOb.getMixFactor());
            }
        }
        if (this.editActivity.mMenuFragment != null)
            this.editActivity.mMenuFragment.setVolume();
        this.editActivity.onOriginalMixFactor();
        this.editActivity.onSaveDraft(1);
    }

    public void onSaveDraft(int type) {
        this.editActivity.onSaveDraft(type);
    }

    public void onSaveMediaStep(String step, int type) {
        this.editActivity.onSaveStep(step, type);
    }

    public void onScene(int index) {
        // Scene taps are ignored while the menu fragment is shown, the same check isShowMenu
        // makes.
        if (editActivity.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE)
            return;
        editActivity.onVideoPause();
        editActivity.setIndex(index);
        // A real index selects a scene: the PIP, data group and data line selections are cleared
        // and the main menu strip is hidden.
        if (index != -1) {
            editActivity.mEditMenuHandler.onSelectPIP(-1);
            editActivity.mDataGroupView.setIndex(-1);
            editActivity.mDataLine.setIndex(-1);
            editActivity.mTime = System.currentTimeMillis();
            editActivity.onClickEdit(false);
            editActivity.mNailLine.setIndex(editActivity.mIndex);
            editActivity.findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
            // Outside deluxe mode, the rlXiaoBtn view is shown and the data group view is hidden.
            if (!editActivity.isDeluxe) {
                editActivity.rlXiaoBtn.setVisibility(View.VISIBLE);
                editActivity.mLlDataGroupView.setVisibility(View.GONE);
                editActivity.mCenterLineView.setMode( false);
            }
        } else if (editActivity.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_MAIN) {
            editActivity.resetHome();
        } else {
            int i = 0;
            TimeDataInfo<Object> timeDataInfo = editActivity.mDataGroupView.getCurrentData();
            if (timeDataInfo != null)
                i = timeDataInfo.getId();
            editActivity.mDataGroupView.start(editActivity.mEditDataHandler, null);
            editActivity.mDataGroupView.setSelectId(i);
        }
    }

    public void onSeekTo(int time) {
        this.editActivity.seekTo(time);
    }

    public void onTransition(int index) {
        this.editActivity.onTransition(index);
    }

    public void registerPositionListener(PreviewPositionListener listener) {
        this.editActivity.registerPositionListener(listener);
    }

    public void unregisterPositionListener(PreviewPositionListener listener) {
        this.editActivity.unregisterPositionListener(listener);
    }
    public boolean isCanvasCover() {
        // Always true for this listener.
        return true;
    }
}
