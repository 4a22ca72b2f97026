/*
 * Turns thumbnail-strip gestures into edits on the owning PadEditActivity, reading and writing its
 * fields directly. A long press begins in onLongBegin, which records the pressed scene's start and
 * the playhead's offset into it; onLongSort and onLongUp close the gesture, handing heavy work
 * such as data offsets, frame refresh and video reload to DraftManager at priority 5 and returning
 * to the UI thread to seek. The other callbacks handle mute, scene selection, transitions, the
 * ending clip and the cover, while the getters expose the activity's scenes, scroll view and edit
 * data.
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

class ThumbNailCallback implements ThumbNailLineGroup.OnThumbNailListener {


    final PadEditActivity editActivity;
    /**
     * Start of the scene under the long press, recorded in onLongBegin and read by SortOffsetTask
     * as the scene's position before the move.
     */
    int mOldTime;
    /**
     * Playhead position minus mOldTime at long-press start; SortOffsetTask adds it to the scene's
     * new start so the playhead keeps its place in the scene.
     */
    int mDifferenceTime;

    ThumbNailCallback(PadEditActivity context) {
        editActivity = context;
        mOldTime = 0;
        mDifferenceTime = 0;
    }

    /**
     * Starts a long-press drag by restoring the video, turning media dragging off, entering trim
     * mode and hiding the data line; the two fields set here must be in place before onLongSort
     * queues SortOffsetTask.
     */
    @Override
    public void onLongBegin(int index) {
        editActivity.recoverVideo();
        editActivity.dragMedia(false);
        editActivity.mIsTrim = true;
        // Element 0 of getIndexTime is a scene's start and element 1 its end, as read throughout
        // this class.
        mOldTime = editActivity.getIndexTime(index)[0];
        mDifferenceTime = editActivity.getCurrentPosition() - mOldTime;
        editActivity.mDataLine.setHide(true);
    }

    @Override
    public void onLongSort(int index, int oldIndex) {
        editActivity.recoverVideo();
        editActivity.onVideoPause();
        editActivity.setIndex(index);
        // Dropping on the starting position means nothing moved, so only the drag state is undone
        // and no task is queued.
        if (index == oldIndex) {
            editActivity.mIsTrim = false;
            editActivity.mDataLine.setHide(false);
            return;
        }
        editActivity.showLoading();
        // index is the drop position and oldIndex the start position; SortOffsetTask takes them
        // in that order. The UI state below is reset at once, while the task may still be running.
        DraftManager.getInstance().execute(new RunnablePriority(
                5,
                new SortOffsetTask(this, index, oldIndex))
        );
        editActivity.captureCover();
        editActivity.mDataLine.setHide(false);
        editActivity.mIsTrim = false;
    }

    /**
     * Ends a trim gesture: the audio offset set by onLoad is cleared, and dragMedia(true) and the
     * clearing of mIsTrim wait for the UI-thread step at the end of the queued task.
     */
    @Override
    public void onLongUp(boolean isTrimStart, int index) {
        editActivity.mAudioView.setOffsetLeft(0);
        editActivity.onVideoPause();
        editActivity.setIndex(index);
        DraftManager.getInstance().execute(new RunnablePriority(5, () ->
        {
            editActivity.freshFrame(false);
            int[] nowTime = editActivity.getIndexTime(editActivity.mIndex);
            int nowCurrentPosition = editActivity.getCurrentPosition();
            // A playhead still inside the trimmed scene stays put; otherwise it moves 50 in from
            // the trimmed edge, so bounds of 1000 to 4000 give 1050 after a start trim and 3950
            // after an end trim.
            if (nowCurrentPosition >= nowTime[0] && nowCurrentPosition <= nowTime[1]) {
                editActivity.mCurrentTime = nowCurrentPosition;
            } else {
                editActivity.mCurrentTime = isTrimStart ? nowTime[0] + 50 : nowTime[1] - 50;
            }
            editActivity.loadVideo(false, false);
            editActivity.runOnUiThread(() -> {
                editActivity.seekAndScroll(editActivity.mCurrentTime);
                editActivity.dragMedia(true);
                editActivity.mIsTrim = false;
            });
        }));
        editActivity.mDataLine.setHide(false);
    }

    @Override
    public void onSaveMediaStep(String tag, int index) {
        editActivity.onSaveStep(tag, index);
    }

    /**
     * Swaps in an untrimmed copy of the scene for trimming, with no transition and its first media
     * reset to its full intrinsic duration, or to 0 to 30000 for an image. Out-of-range indexes
     * are ignored.
     */
    @Override
    public void onLoad(int index, boolean isReverse) {
        if (index < 0 || index >= editActivity.mSceneList.size()) {
            return;
        }
        Scene scene = editActivity.mSceneList.get(index);
        Scene sessionScene = scene.copy();
        sessionScene.setTransition(null);
        MediaObject sessionObject = sessionScene.getAllMedia().get(0);
        sessionObject.setTimeRange(0.0f, sessionObject.getIntrinsicDuration());
        if (sessionObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            sessionObject.setTimeRange(0.0f, 30000.0f);
        }
        // The virtual video gets the copy at the same index, while mSceneList keeps the original
        // scene object.
        editActivity.mVirtualVideo.removeScene(scene);
        editActivity.mVirtualVideo.addScene(sessionScene, index);
        // Duration is recomputed because the copy can be longer than the trimmed scene, and the
        // audio view shifts by the strip's trimmed-off left length.
        editActivity.mDuration = Utils.s2ms(editActivity.mVirtualVideo.getDuration());
        editActivity.mAudioView.setOffsetLeft(editActivity.mNailLine.getTrimLeftLength());
    }

    @Override
    public List<Scene> getSceneList() {
        return editActivity.mSceneList;
    }

    @Override
    public MediaObject getEnding() {
        return editActivity.mEditDataHandler.getEnding();
    }

    @Override
    public CaptionLiteObject getCover() {
        return editActivity.mEditDataHandler.getCover();
    }

    @Override
    public void onSeekTo(int time) {
        editActivity.seekTo(time);
    }

    /**
     * Muting zeroes the mix factor of each scene's first media; unmuting restores the factor kept
     * in that media's VideoOb tag, building and attaching one from the media path when the tag is
     * null. The menu volume and original mix are refreshed either way.
     */
    @Override
    public void onMute(boolean isMute) {
        editActivity.recoverVideo();
        editActivity.mEditDataHandler.setMute(isMute);
        if (isMute) {
            for (Scene scene : editActivity.mSceneList) {
                MediaObject object = scene.getAllMedia().get(0);
                object.setMixFactor(0);
            }
        } else {
            for (Scene scene : editActivity.mSceneList) {
                MediaObject object = scene.getAllMedia().get(0);
                VideoOb videoOb = (VideoOb) object.getTag();
                if (videoOb == null) {
                    videoOb = VideoOb.createVideoOb(object.getMediaPath());
                    object.setTag(videoOb);
                }
                object.setMixFactor(videoOb.getMixFactor());
            }
        }
        if (editActivity.mMenuFragment != null) {
            editActivity.mMenuFragment.setVolume();
        }
        editActivity.onOriginalMixFactor();
    }

    /**
     * Does nothing while the menu fragment is visible. A real index selects that scene for
     * editing, first resetting home and saving drags if the data group view is showing; -1
     * deselects.
     */
    @Override
    public void onScene(int index) {
        editActivity.recoverVideo();
        if (editActivity.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            return;
        }
        editActivity.onVideoPause();
        editActivity.setIndex(index);
        if (index != -1) {
            if (editActivity.mDataGroupView.getVisibility() == View.VISIBLE) {
                editActivity.resetHome();
                editActivity.setIndex(index);
                editActivity.mDataLine.setIndex(-1);
                editActivity.mDragHandler.onSave();
            }
            editActivity.mEditMenuHandler.onSelectPIP(-1);
            editActivity.mDataGroupView.setIndex(-1);
            editActivity.mDataLine.setIndex(-1);
            editActivity.mTime = System.currentTimeMillis();
            editActivity.onClickEdit(false);
            editActivity.mNailLine.setIndex(editActivity.mIndex);
        } else {
            // In main mode, deselecting resets home; in any other mode the data group view
            // restarts and reselects the current data's id, or 0 when no data is current.
            if (editActivity.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_MAIN) {
                editActivity.resetHome();
            } else {
                int id = 0;
                TimeDataInfo<Object> currentData = editActivity.mDataGroupView.getCurrentData();
                if (currentData != null) {
                    id = currentData.getId();
                }
                editActivity.mDataGroupView.start(editActivity.mEditDataHandler, null);
                editActivity.mDataGroupView.setSelectId(id);
            }
        }
    }

    @Override
    public ThumbHorizontalScrollView getScroll() {
        return editActivity.mHsvTime;
    }

    @Override
    public int getIndexStartTime(int index) {
        int[] nowTime = editActivity.getIndexTime(index);
        return nowTime[0];
    }

    @Override
    public boolean isShowMenu() {
        return editActivity.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isCanvasCover() {
        return true;
    }

    @Override
    public ArrayList<Float> getTimeList() {
        return editActivity.mIEditHelper.onCaiDian(editActivity.mEditDataHandler);
    }

    @Override
    public void registerPositionListener(PreviewPositionListener positionListener) {
        editActivity.registerPositionListener(positionListener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener positionListener) {
        editActivity.unregisterPositionListener(positionListener);
    }

    /**
     * Needs a following scene, so the last index returns right after pausing. A scene shorter than
     * 0.2 on either side blocks the transition with a toast, except that a next scene of length 0
     * is allowed.
     */
    @Override
    public void onTransition(int index) {
        editActivity.recoverVideo();
        editActivity.onVideoPause();
        if (index + 1 >= editActivity.mSceneList.size()) {
            return;
        }
        editActivity.mTranslateIndex = index;
        final Scene front = editActivity.mSceneList.get(index);
        final Scene next = editActivity.mSceneList.get(index + 1);
        final float MIN_LENGTH = 0.2f;
        final float nextDuration = next.getDuration();
        boolean shorted = front.getDuration() < MIN_LENGTH;
        if (!shorted) {
            shorted = nextDuration != 0 && nextDuration < MIN_LENGTH;
        }
        if (shorted) {
            editActivity.onToast(editActivity.getString(R.string.video_duration_too_short_to_transition, MIN_LENGTH));
        } else {
            editActivity.mLastMode = editActivity.mEditDataHandler.getEditMode();
            editActivity.mEditDataHandler.setEditMode(EditMenuHandler.MENU_TRANSITION);

            int[] nowTime = editActivity.getIndexTime(index);
            // The previous mode was kept in mLastMode. The playhead goes 500 before the front
            // scene's end, and the default transition length is half of the smaller of half the
            // front and the whole next: front 4 and next 1 give min(2, 1) = 1, then 0.5.
            editActivity.mCurrentTime = nowTime[1] - 500;
            float val = Math.min(front.getDuration() / 2.f, nextDuration);
            val = val / 2.f;
            editActivity.mEditMenuHandler.transition(val, front.getTransition());
        }
    }

    /**
     * Appends the ending clip only when none is set and the ending file exists. The clip inherits
     * the mute state, and a transition longer than 1 on the current last scene is capped at 1.
     */
    @Override
    public void onEnding() {
        editActivity.recoverVideo();
        if (editActivity.mEditDataHandler.getEnding() == null) {
            if (!FileUtils.isExist(editActivity.mEndingPath)) {
                return;
            }
            try {
                MediaObject mediaObject = new MediaObject(editActivity, editActivity.mEndingPath);
                if (editActivity.mEditDataHandler.isMute())
                    mediaObject.setMixFactor(0);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mediaObject);
                // Requires at least one scene in the list, since its last entry supplies the
                // transition.
                Transition transition = editActivity.mSceneList.get(editActivity.mSceneList.size() - 1).getTransition();
                if (transition != null && transition.getDuration() > 1) {
                    transition.setDuration(1);
                }
                editActivity.mSceneList.add(scene);
                editActivity.mNailLine.addEnding(scene);
                editActivity.mEditDataHandler.setEnding(mediaObject);
                editActivity.onRefresh(true);
                if (editActivity.mDataGroupView != null && editActivity.mLlDataGroupView.getVisibility() == View.VISIBLE) {
                    editActivity.mDataGroupView.setEnding();
                }
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClickCover() {
        editActivity.recoverVideo();
        editActivity.onClickCover();
    }

    /**
     * SortOffsetTask calls this with type 1 after a reorder.
     */
    @Override
    public void onSaveDraft(int type) {
        editActivity.onSaveDraft(type);
    }
}
