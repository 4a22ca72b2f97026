/*
 * Turns edit-menu actions from EditMenuHandler into changes on the owning PadEditActivity, reading
 * and changing its fields directly: the scene list, the mIndex cursor, the data and drag handlers
 * and the timeline views. Main-track actions work on the first media of the scene at mIndex.
 * Picture-in-picture actions work on the CollageInfo found through the selected timeline item's
 * index. Most changing actions first record an undo step with onSaveStep or onSaveMediaStep, then
 * change the media, and end with onSaveDraft. onSwitch moves one media between the main track and
 * the picture-in-picture layer and shifts the other timeline data to match.
 */
package com.pelvovik.activity;

import android.view.View;

import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.SegmentReverseCallBack;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.SegmentReverseHelper;
import com.alvaza.VirtualVideo;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;

class PadEditActivityMenuHandleListener implements EditMenuHandler.OnMenuHandleListener {
    /**
     * Holds all the state this listener reads and writes; the listener keeps no state of its own,
     * so every call sees the activity's current selection and scene list.
     */
    final PadEditActivity activity;

    PadEditActivityMenuHandleListener(final PadEditActivity activity) {
        this.activity = activity;
    }

    // True when the media is shown rotated by roughly 90 or 270 degrees
    private boolean isLand(final MediaObject mediaObject) {
        // Java's % keeps the sign, so a show angle of 450 gives 90 and is landscape, 270 is
        // matched by the second test, and 180 gives |180-90| = 90 and then |180-270| = 90, so
        // false. Negative results such as -90 match neither test and give false.
        int angle = mediaObject.getShowAngle() % 360;
        if (Math.abs(angle - 90) > 45) {
            angle -= 270;
            if (Math.abs(angle) > 45) {
                return false;
            }
        }
        return true;
    }

    public void audioSeparate() {
        this.activity.onClickAudioSeparate();
    }

    public void changeFragment() {
        this.activity.controlBtnStatue(false);
    }

    public Object getCurrent() {
        return this.getCurrent(true);
    }

    /**
     * Uses the selected timeline item's index to look up its collage, and returns null when
     * nothing is selected; the handler decides what a non-collage index yields.
     */
    public CollageInfo getCurrentCollage() {
        final TimeDataInfo<Object> current = this.activity.mDataGroupView.getCurrentData();
        if (current == null) {
            return null;
        }
        return this.activity.mEditDataHandler.getCollageInfo(current.getIndex());
    }

    @Override
    public Object getCurrentTimeData() {
        final TimeDataInfo<Object> current = this.activity.mDataGroupView.getCurrentData();
        if (current == null) {
            return null;
        }
        // Moves the playhead 50 inside the selected item's range when it lies outside it, so the
        // preview shows the item being edited.
        if (this.activity.getCurrentPosition() < current.getTimelineStart()) {
            this.activity.seekAndScroll(current.getTimelineStart() + 50);
        } else if (this.activity.getCurrentPosition() > current.getTimelineEnd()) {
            this.activity.seekAndScroll(current.getTimelineEnd() - 50);
        }
        // Only a sticker and type 999 flush the drag handler before returning; getCurrent(boolean)
        // flushes only for a sticker.
        if (current.getType() == TimeDataSticker.TYPE || current.getType() == 999) {
            this.activity.mDragHandler.onSave();
        }
        // Returns the TimeDataInfo wrapper itself, read again after the seek, whereas
        // getCurrent(boolean) returns its payload.
        return this.activity.mDataGroupView.getCurrentData();
    }

    public DataGroupView getDataView() {
        return this.activity.mDataGroupView;
    }

    public EditDragHandler getDragHandle() {
        return this.activity.mDragHandler;
    }

    public float getNextDuration() {
        // Gives -1 when mIndex is the last scene or beyond it, so callers can tell there is no
        // next scene.
        if (this.activity.mIndex >= this.activity.mSceneList.size() - 1) {
            return -1.0f;
        }
        return this.activity.mSceneList.get(this.activity.mIndex + 1).getDuration();
    }

    public void hideDrag() {
        this.activity.dragMedia(false);
    }

    public boolean isCanAdd() {
        return this.activity.isCanAdd(this.activity.getCurrentPosition());
    }

    public void onBack() {
        // The morph button is put back to its default icon and disabled before resetHome, so it
        // doesn't keep the state of the item that was being edited.
        if (this.activity.ll_gallery.getVisibility() == View.VISIBLE) {
            this.activity.ll_gallery.setVisibility(View.GONE);
        }
        this.activity.mBtnMorph.setDrawables(R.drawable.pad_ic_morph);
        this.activity.mBtnMorph.setEnabled(false);
        this.activity.resetHome();
    }

    public void onCopy() {
        this.activity.onClickCopy();
    }

    public void onCrop() {
        // A locked size blocks cropping with a toast; otherwise crop starts in mode 2 with no
        // scene, unlike onPIPCrop, which passes mode 1 and the collage scene.
        if (this.activity.mDragMediaView.isLockSize()) {
            this.activity.onToast(this.activity.getString(R.string.locking_size_prompt));
        } else {
            this.activity.initCrop(2, null, false);
        }
    }

    public void onDelete() {
        this.activity.onClickDelete();
    }

    public void onEditMode() {
        // Edit-mode layout uses half of EditValueUtils.LINE_HEIGHT as its first argument.
        this.activity.setEditModeUI(EditValueUtils.LINE_HEIGHT / 2, 1);
    }

    public void onFourToThree() {
    }

    public void onKeyframe(final boolean enable) {
        this.activity.keyframeStatue(enable);
        // Delete and copy are enabled whatever the value of enable.
        this.activity.mBtnDelete.setEnabled(true);
        this.activity.mBtnCopy.setEnabled(true);
    }

    public void onMirror(boolean horizontal) {
        final TimeDataInfo<Object> current = this.activity.mDataGroupView.getCurrentData();
        // A selected sticker with a horizontal request only toggles between horizontal flip and
        // none; any other case falls through to the main-track scene media.
        if (horizontal && (Object) current instanceof TimeDataSticker) {
            this.activity.mEditDataHandler.onSaveStep(this.activity.getString(R.string.edit_menu_mirror), 31);
            final StickerInfo stickerInfo = ((TimeDataSticker) (Object) current).getData();
            if (stickerInfo.getFlipType() != FlipType.FLIP_TYPE_HORIZONTAL) {
                stickerInfo.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            } else {
                stickerInfo.setFlipType(FlipType.FLIP_TYPE_NONE);
            }
            current.apply(false);
            return;
        }
        // Guards against an mIndex outside the scene list, such as -1 when no main scene is
        // selected.
        if (this.activity.mIndex < 0 || this.activity.mIndex >= this.activity.mSceneList.size()) {
            return;
        }
        this.activity.mEditDataHandler.onSaveMediaStep(this.activity.getString(horizontal ? R.string.mirror_hor : R.string.mirror_ver));
        final Scene scene = this.activity.mSceneList.get(this.activity.mIndex);
        final MediaObject mediaObject = scene.getAllMedia().get(0);
        // When the media is shown at about 90 or 270 degrees, the screen axes are swapped, so a
        // horizontal request toggles the vertical flip bit and a vertical one toggles the
        // horizontal bit. For example, a landscape clip with FLIP_TYPE_NONE and horizontal true
        // goes to the else branch and becomes FLIP_TYPE_VERTICAL.
        if (this.isLand(mediaObject) ? !horizontal : horizontal) {
            // This chain toggles only the horizontal part of the flip:
            // VERTICAL_HORIZONTAL→VERTICAL, HORIZONTAL→NONE, VERTICAL→VERTICAL_HORIZONTAL,
            // anything else→HORIZONTAL.
            if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == mediaObject.getFlipType()) {
                mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == mediaObject.getFlipType()) {
                mediaObject.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else if (FlipType.FLIP_TYPE_VERTICAL == mediaObject.getFlipType()) {
                mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else {
                mediaObject.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
        } else {
            // This chain toggles only the vertical part: VERTICAL_HORIZONTAL→HORIZONTAL,
            // VERTICAL→NONE, HORIZONTAL→VERTICAL_HORIZONTAL, anything else→VERTICAL.
            if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == mediaObject.getFlipType()) {
                mediaObject.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_VERTICAL == mediaObject.getFlipType()) {
                mediaObject.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == mediaObject.getFlipType()) {
                mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else {
                mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            }
        }
        final Object tag = scene.getTag();
        if (tag instanceof ExtSceneParam) {
            final ExtSceneParam param = (ExtSceneParam) tag;
            final MediaObject background = (MediaObject) scene.getBackground();
            // A blurred background, marked by a blur value other than -1, copies the media's new
            // flip so the two stay mirrored alike, and the scene is pushed to mVirtualVideo again.
            if (param.getBgBlur() != -1.0f && background != null) {
                background.setFlipType(mediaObject.getFlipType());
                this.activity.mVirtualVideo.updateScene(scene);
            }
        }
        mediaObject.refresh();
        this.activity.onSaveDraft(1);
    }

    public void onMorph() {
        this.activity.onMorph();
    }

    public void onMute() {
        // Only the main and picture-in-picture menus handle mute; any other edit mode returns
        // without change.
        final int editMode = this.activity.mEditDataHandler.getEditMode();
        if (editMode != EditMenuHandler.MENU_MAIN) {
            if (editMode != EditMenuHandler.MENU_PIP) {
                return;
            }
            final TimeDataInfo<Object> current = this.activity.mDataGroupView.getCurrentData();
            if (current == null) {
                return;
            }
            final CollageInfo collageInfo = this.activity.mEditDataHandler.getCollageInfo(current.getIndex());
            if (collageInfo != null) {
                final MediaObject mediaObject = collageInfo.getMediaObject();
                VideoOb videoOb;
                // The VideoOb is created from the media path on first use and stored in the
                // media's tag, so later toggles reuse the same stored mix factor.
                if ((videoOb = (VideoOb) mediaObject.getTag()) == null) {
                    videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                    mediaObject.setTag(videoOb);
                }
                // Toggles between 0 and the VideoOb's stored factor. Unlike the main branch, a
                // stored factor of 0 is used as it is, and no undo step is recorded here.
                if (mediaObject.getMixFactor() > 0) {
                    mediaObject.setMixFactor(0);
                } else {
                    mediaObject.setMixFactor(videoOb.getMixFactor());
                }
            }
            // When the video is playing, onVideoStart is called again after the volume change.
            if (this.activity.mIsPlaying) {
                this.activity.onVideoStart();
            }
            this.activity.onSaveDraft(1);
        } else {
            if (this.activity.mIndex < 0 || this.activity.mIndex >= this.activity.mSceneList.size()) {
                return;
            }
            this.activity.onSaveStep(this.activity.getString(R.string.prompt_adjust_volume), 1);
            final MediaObject mediaObject = this.activity.mSceneList.get(this.activity.mIndex).getAllMedia().get(0);
            VideoOb videoOb;
            if ((videoOb = (VideoOb) mediaObject.getTag()) == null) {
                videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                mediaObject.setTag(videoOb);
            }
            if (mediaObject.getMixFactor() > 0) {
                mediaObject.setMixFactor(0);
                this.activity.mEditDataHandler.setFactor(0);
            } else {
                // A stored factor of 0 would leave unmute silent, so it is raised to 100 before
                // being applied to the media.
                if (videoOb.getMixFactor() == 0) {
                    videoOb.setMixFactor(100);
                }
                mediaObject.setMixFactor(videoOb.getMixFactor());
                this.activity.mEditDataHandler.setFactor(100);
                this.activity.mEditDataHandler.setMute(false);
            }
            this.activity.onOriginalMixFactor();
            this.activity.onSaveDraft(1);
        }
        // The menu fragment is fetched from the menu handler only when the activity has none yet,
        // then its volume display is refreshed for either mode.
        if (this.activity.mMenuFragment == null) {
            this.activity.mMenuFragment = this.activity.mEditMenuHandler.getMenuFragment();
        }
        if (this.activity.mMenuFragment != null) {
            this.activity.mMenuFragment.setVolume();
        }
    }

    public void onPIPCrop(final Scene scene, final boolean lockAngle, final int type) {
        this.activity.initCrop(1, scene, lockAngle);
    }

    public void onProportionChanged(final float asp) {
        // Playback pauses even when the ratio is unchanged; only a new ratio records an undo step
        // and reloads the data source for it.
        this.activity.onVideoPause();
        if (asp == this.activity.mEditDataHandler.getAsp()) {
            return;
        }
        this.activity.onSaveStep(this.activity.getString(R.string.prompt_adjust), 2);
        this.activity.fixDataSourceAfterReload(asp);
    }

    public void onReplace() {
        // The gallery is shown and the background rect set before the media lookup, so they stay
        // in effect even when no media is found and the method returns early.
        this.activity.ll_gallery.setVisibility(View.VISIBLE);
        this.activity.setBgRect(this.activity.getCurrentScene());
        MediaObject mediaObject = null;
        if (this.activity.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            mediaObject = this.getCurrentCollage().getMediaObject();
        } else if (this.activity.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_MAIN) {
            mediaObject = this.activity.getCurrentScene().getAllMedia().get(0);
        }
        if (mediaObject == null) {
            return;
        }
        // The replace flag is set only when there is media to replace. A video also passes its
        // duration, converted with Utils.s2ms, as the minimum length any replacement must have.
        this.activity.mIsReplace = true;
        if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            this.activity.mCollageFragment.setVideo(true);
            this.activity.mReplaceMinTime = Utils.s2ms(mediaObject.getDuration());
            this.activity.mCollageFragment.setReplaceMinTime(Utils.s2ms(mediaObject.getDuration()));
        } else {
            this.activity.mCollageFragment.setVideo(false);
        }
    }

    public void onReset() {
        this.activity.keyframeStatue(true);
    }

    public void onRole() {
        // Binds a text or template caption to the scene under its start time, or unbinds it if it
        // is already bound; other item types are ignored.
        final TimeDataInfo<Object> current = this.activity.mDataGroupView.getCurrentData();
        if (current == null) {
            return;
        }
        if (current.getType() == DataGroupView.TYPE_TEXT) {
            final WordInfoExt wordInfoExt = (WordInfoExt) current.getData();
            final String saveStepMode = this.activity.mEditDataHandler.getSaveStepMode();
            // When the pending save-step mode text contains the binding label, that step is
            // removed with onDeleteStep instead of recording a new one; otherwise the step is
            // labelled unbind or bind to match the caption's current state.
            if (saveStepMode != null && saveStepMode.indexOf(this.activity.getResources().getString(R.string.edit_menu_binding)) != -1) {
                this.activity.mEditDataHandler.onDeleteStep();
            } else if (wordInfoExt.getCaption().getApplyScene() != null) {
                this.activity.mEditDataHandler.onSaveStep(this.activity.getResources().getString(R.string.edit_menu_binding_un), 3002);
            } else {
                this.activity.mEditDataHandler.onSaveStep(this.activity.getResources().getString(R.string.edit_menu_binding), 3002);
            }
            // The scene index is found from the caption's start on the timeline, converted with
            // Utils.s2ms.
            final int currentIndex = this.activity.getCurrentIndex(Utils.s2ms(wordInfoExt.getCaption().getStartTimeline()));
            // A bound caption gets null, and an unbound one gets that scene. The same code, 3002,
            // is passed to both onSaveStep and onSaveDraft for text.
            wordInfoExt.setApplyScene(wordInfoExt.getCaption().getApplyScene() != null ? null : this.activity.mSceneList.get(currentIndex), false);
            this.activity.onRefresh(true);
            this.activity.mEditDataHandler.onSaveDraft(3002);
        } else if (current.getType() == DataGroupView.TYPE_TEMPLATE) {
            final WordTemplateInfo wordTemplateInfo = (WordTemplateInfo) current.getData();
            final String saveStepMode = this.activity.mEditDataHandler.getSaveStepMode();
            if (saveStepMode != null && saveStepMode.indexOf(this.activity.getResources().getString(R.string.edit_menu_binding)) != -1) {
                this.activity.mEditDataHandler.onDeleteStep();
            } else if (wordTemplateInfo.getCaption().getApplyScene() != null) {
                this.activity.mEditDataHandler.onSaveStep(this.activity.getResources().getString(R.string.edit_menu_binding_un), 3001);
            } else {
                this.activity.mEditDataHandler.onSaveStep(this.activity.getResources().getString(R.string.edit_menu_binding), 3001);
            }
            final int currentIndex = this.activity.getCurrentIndex(Utils.s2ms(wordTemplateInfo.getCaption().getStartTimeline()));
            // Same toggle as the text case, using code 3001 for templates.
            wordTemplateInfo.setApplyScene(wordTemplateInfo.getCaption().getApplyScene() != null ? null : this.activity.mSceneList.get(currentIndex), false);
            this.activity.onRefresh(true);
            this.activity.mEditDataHandler.onSaveDraft(3001);
        }
    }

    public void onRotate() {
        // A locked angle blocks rotation with a toast before any undo step is recorded.
        if (this.activity.mDragMediaView.isLockAngle()) {
            this.activity.onToast(this.activity.getString(R.string.locking_angle_prompt));
            return;
        }
        if (this.activity.mIndex < 0 || this.activity.mIndex >= this.activity.mSceneList.size()) {
            return;
        }
        this.activity.mEditDataHandler.onSaveMediaStep(this.activity.getString(R.string.edit_menu_rotate));
        final Scene scene = this.activity.mSceneList.get(this.activity.mIndex);
        final MediaObject mediaObject = scene.getAllMedia().get(0);
        // Each press adds 90 without reducing modulo 360, so the angle grows 0, 90, 180, 270, 360
        // and so on. isLand reduces it with % 360 when reading it.
        mediaObject.setShowAngle(mediaObject.getShowAngle() + 90);
        mediaObject.refresh();
        // The drag view is given the negated show angle so its frame follows the rotated media.
        this.activity.mDragMediaView.setAngle(-mediaObject.getShowAngle());
        final Object tag = scene.getTag();
        ExtSceneParam extSceneParam;
        if (tag instanceof ExtSceneParam) {
            extSceneParam = (ExtSceneParam) tag;
            final MediaObject background = (MediaObject) scene.getBackground();
            // Only a blurred background, with a blur value other than -1, is rotated to match,
            // using the angle from Utils.getBGShowAngle, and then the scene is pushed to
            // mVirtualVideo again.
            if (extSceneParam.getBgBlur() != -1.0f) {
                if (background != null) {
                    background.setShowAngle(Utils.getBGShowAngle(mediaObject.getShowAngle()));
                    this.activity.mVirtualVideo.updateScene(scene);
                }
            }
        } else {
            // A scene without an ExtSceneParam tag gets a new one, so the new angle is always
            // recorded in the tag.
            scene.setTag(extSceneParam = new ExtSceneParam());
        }
        extSceneParam.setAngle(mediaObject.getShowAngle());
        // A keyframe is added for the new angle before the draft is saved and the drag frame shown
        // again.
        this.activity.addMediaKeyframe(true);
        this.activity.onSaveDraft(1);
        this.activity.dragMedia(true);
    }

    public void onSegmentPerson() {
        this.activity.onSaveStep(this.activity.getString(R.string.edit_menu_keying), 1);
        // Keying runs on the first media of the current scene, after an undo step is recorded.
        AnalyzerManager.getInstance().keyingSegment(this.activity, this.activity.getCurrentScene().getAllMedia().get(0));
    }

    public void onSegmentReverse(final SegmentReverseCallBack segmentReverseCallBack) {
        this.activity.onSaveStep(this.activity.getString(R.string.edit_menu_segment_reverse), 1);
        final MediaObject object = this.activity.getCurrentScene().getAllMedia().get(0);
        // The callback fires only when the reverse reports success, and it receives the same media
        // object that was reversed.
        SegmentReverseHelper.reverse(object, this.activity, this.activity, b -> {
            if (b) {
                segmentReverseCallBack.onResult(object);
            }
        });
    }

    public void onSplit() {
        this.activity.onClickSplit();
    }

    public void onSwitch(final boolean toMain) {
        // The true branch moves the selected picture-in-picture item onto the main track as a new
        // scene; the false branch moves the selected main scene into picture-in-picture.
        if (toMain) {
            final TimeDataInfo<Object> current = this.activity.mDataGroupView.getCurrentData();
            if (current == null) {
                return;
            }
            this.activity.onSaveStep(this.activity.getString(R.string.prompt_switch_spindle), 38);
            final CollageInfo collageInfo = this.activity.mEditDataHandler.getCollageInfo(current.getIndex());
            // The menu is switched and the collage deleted before any scene is inserted, so the
            // picture-in-picture layer no longer holds the media.
            this.activity.mMenuFragment.onClickMenu(4);
            this.activity.mEditDataHandler.deleteCollage(collageInfo, false);
            this.activity.mEditMenuHandler.onDeletePIP();
            int insertIndex = this.activity.getCurrentIndex();
            // When an ending exists, the insert point is held at the last index so the new scene
            // can never go after it.
            if (this.activity.mEditDataHandler.getEnding() != null && insertIndex >= this.activity.mSceneList.size() - 1) {
                insertIndex = this.activity.mSceneList.size() - 1;
            }
            final int[] indexTime = this.activity.getIndexTime(insertIndex);
            int insertTime;
            // Insert before or after the current scene depending on which half the cursor is in,
            // but never after the ending
            if (this.activity.getCurrentPosition() - indexTime[0] < (indexTime[1] - indexTime[0]) / 2) {
                insertTime = indexTime[0];
            } else if (this.activity.mEditDataHandler.getEnding() != null && insertIndex >= this.activity.mSceneList.size() - 1) {
                insertTime = indexTime[0];
            } else {
                insertTime = indexTime[1];
                ++insertIndex;
            }
            // The total duration is read before the scene is added, so addOffsetTime works from
            // the old length.
            final int mDuration = this.activity.mDuration;
            final ArrayList<Scene> list = new ArrayList<Scene>();
            final MediaObject copy = collageInfo.getMediaObject().copy();
            final boolean hidden = !collageInfo.isVisible();
            // For a hidden collage, the VideoOb records not visible with alpha 1, and the copy
            // itself is set to alpha 0. The new scene is therefore invisible, but its true alpha
            // is kept.
            if (hidden) {
                copy.setAlpha(1.0f);
                VideoOb videoOb;
                if ((videoOb = (VideoOb) copy.getTag()) == null) {
                    videoOb = VideoOb.createVideoOb(copy.getMediaPath());
                    copy.setTag(videoOb);
                }
                videoOb.setVisible(!hidden);
                videoOb.setAlpha(copy.getAlpha());
                copy.setAlpha(0.0f);
            }
            // The copy's picture-in-picture timeline position is cleared before it becomes a
            // standalone scene that fixScene adjusts.
            copy.setTimelineRange(0.0f, 0.0f);
            final Scene scene = VirtualVideo.createScene();
            scene.addMedia(copy);
            this.activity.fixScene(scene);
            list.add(scene);
            // The new scene's length in ms; everything after insertTime is shifted by it.
            final int sceneLength = Utils.s2ms(scene.getDuration());
            this.activity.mSceneList.add(insertIndex, scene);
            final VideoOb videoOb = (VideoOb) copy.getTag();
            if (videoOb != null) {
                this.activity.addVideoObToMedia(scene.getAllMedia().get(0), videoOb.isExtPic, videoOb.getExtpic());
            } else {
                this.activity.addVideoObToMedia(scene.getAllMedia().get(0), 0, null);
            }
            this.activity.mNailLine.addSceneList(list, insertIndex);
            this.activity.mCurrentTime = this.activity.getIndexTime(insertIndex)[0];
            this.activity.mNailLine.startLoadPicture(1);
            this.activity.mEditDataHandler.addOffsetTime(insertTime, mDuration, sceneLength);
            // The seek is posted to mHsvTime, so it runs after the calls already queued on that
            // view, including the thumbnail load started above.
            this.activity.mHsvTime.post(() -> this.activity.seekAndScroll(this.activity.mCurrentTime));
        }
        else {
            this.activity.setIndex(this.activity.mNailLine.getIndex());
            if (this.activity.isIndex()) {
                return;
            }
            // Switching needs at least two scenes without an ending, or three with one. For
            // example, with an ending and two scenes the second test holds and a toast is shown.
            if ((this.activity.mSceneList.size() <= 1 || this.activity.mEditDataHandler.getEnding() != null) && (this.activity.mEditDataHandler.getEnding() == null || this.activity.mSceneList.size() <= 2)) {
                this.activity.onToast(this.activity.getString(R.string.error_switch));
                return;
            }
            this.activity.onSaveStep(this.activity.getString(R.string.prompt_switch_pip), 39);
            final int[] indexTime = this.activity.getIndexTime(this.activity.mIndex);
            // Timeline data after the removed scene is shifted back by its length, indexTime[0] -
            // indexTime[1], before the scene is taken out of the list.
            this.activity.mEditDataHandler.offsetTime(indexTime[0], indexTime[1], 0, indexTime[1], this.activity.mDuration, indexTime[0] - indexTime[1]);
            final Scene scene = this.activity.mSceneList.remove(this.activity.mIndex);
            this.activity.mNailLine.delete(this.activity.mIndex);
            this.activity.resetHome();
            int seekTime = 0;
            // The playhead goes to the end of the previous scene, or to 0 when the first scene was
            // removed.
            if (this.activity.mIndex > 0) {
                seekTime = this.activity.getIndexTime(this.activity.mIndex - 1)[1];
            }
            this.activity.seekAndScroll(seekTime);
            final MediaObject copy = scene.getAllMedia().get(0).copy();
            // The copy keeps the removed scene's place on the timeline, converted with Utils.ms2s,
            // as its picture-in-picture range.
            copy.setTimelineRange(Utils.ms2s(indexTime[0]), Utils.ms2s(indexTime[1]));
            final CollageInfo collageInfo = new CollageInfo(copy, null, null);
            // A main scene with alpha 0 counts as hidden: the collage is marked not visible and
            // stores alpha 1, while the copy stays at alpha 0.
            if (scene.getAllMedia().get(0).getAlpha() == 0.0f) {
                copy.setAlpha(1.0f);
                collageInfo.setVisible(false);
                collageInfo.setAlpha(copy.getAlpha());
                copy.setAlpha(0.0f);
            }
            this.activity.mEditDataHandler.addCollage(collageInfo, false);
        }
        // Both branches end here by refreshing the UI and saving the draft.
        this.activity.refreshUI(false);
        this.activity.onRefresh(true);
        this.activity.onSaveDraft(1);
    }

    public void onThreeToTwo() {
        if (this.activity.ll_gallery.getVisibility() == View.VISIBLE) {
            this.activity.ll_gallery.setVisibility(View.GONE);
        }
        if (this.activity.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            this.activity.hideMenuFragment(false);
        }
        // A special mark makes the menu fragment restore its original edit mode and hides the drag
        // frame. Any other mode except main clears the selection and hides the start and end
        // markers instead. Both paths set the index of all three timeline views to -1.
        if (this.activity.mMenuFragment.isSpecialMark()) {
            this.activity.dragMedia(false);
            this.activity.mEditDataHandler.setEditMode(this.activity.mMenuFragment.resetOriginal());
            this.activity.keyframeStatue(false);
            this.activity.mDataGroupView.setIndex(-1);
            this.activity.mNailLine.setIndex(-1);
            this.activity.mDataLine.setIndex(-1);
        } else if (this.activity.mEditDataHandler.getEditMode() != EditMenuHandler.MENU_MAIN) {
            this.activity.keyframeStatue(false);
            this.activity.mDataGroupView.setIndex(-1);
            this.activity.mNailLine.setIndex(-1);
            this.activity.mDataLine.setIndex(-1);
            this.activity.llStart.setVisibility(View.GONE);
            this.activity.llEnd.setVisibility(View.GONE);
        }
    }

    public void onUpsideDown() {
        this.activity.spindleUpsideDown();
    }

    public void setPopupHeid() {
        this.activity.ll_gallery.setVisibility(View.GONE);
    }

    /**
     * Seeks into the selected item's range like getCurrentTimeData, but calls the drag handler's
     * onSave only for a sticker when save is true, and returns the item's data rather than its
     * wrapper.
     */
    public Object getCurrent(final boolean save) {
        final TimeDataInfo<Object> current = this.activity.mDataGroupView.getCurrentData();
        if (current == null) {
            return null;
        }
        if (this.activity.getCurrentPosition() < current.getTimelineStart()) {
            this.activity.seekAndScroll(current.getTimelineStart() + 50);
        } else if (this.activity.getCurrentPosition() > current.getTimelineEnd()) {
            this.activity.seekAndScroll(current.getTimelineEnd() - 50);
        }
        if (current.getType() == TimeDataSticker.TYPE && save) {
            this.activity.mDragHandler.onSave();
        }
        return this.activity.mDataGroupView.getCurrentData().getData();
    }
}
