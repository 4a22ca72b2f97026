package com.pelvovik.activity;

import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionObject;
import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.SegmentReverseCallBack;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.SegmentReverseHelper;

/**
 * The phone editor's side of the edit menu (PadEditActivityMenuHandleListener is the tablet's):
 * the menu's actions on the selected scene (edit mode 1) or picture-in-picture (mode 5) of the
 * owning EditActivity; crop, replace and the text picture go to their screens, whose results
 * EditActivity applies.
 */
class EditActivityMenuHandleListener implements EditMenuHandler.OnMenuHandleListener {
    final EditActivity activity;

    EditActivityMenuHandleListener(EditActivity activity) {
        this.activity = activity;
    }

    /** The selected scene's clip; null when none is selected. */
    private MediaObject selectedMedia() {
        return activity.isIndex() ? null : activity.mSceneList.get(activity.mIndex).getAllMedia().get(0);
    }

    @Override
    public void audioSeparate() {
        activity.onClickAudioSeparate();
    }

    /** A panel opened: the phone's timeline stays as it is. */
    @Override
    public void changeFragment() {
    }

    @Override
    public Object getCurrent() {
        return getCurrent(true);
    }

    /** The selected data item's payload; the play position is moved inside it first. */
    @Override
    public Object getCurrent(boolean save) {
        TimeDataInfo<Object> current = (TimeDataInfo<Object>) getCurrentTimeData();
        return current == null ? null : current.getData();
    }

    /** The selected picture-in-picture; null when no picture-in-picture bar is selected. */
    @Override
    public CollageInfo getCurrentCollage() {
        TimeDataInfo<Object> current = activity.mDataGroupView.getCurrentData();
        return current == null || current.getType() != DataGroupView.TYPE_PIP ? null
                : activity.mEditDataHandler.getCollageInfo(current.getIndex());
    }

    /** The selected data item, with the play position moved 50 ms inside it when outside. */
    @Override
    public Object getCurrentTimeData() {
        TimeDataInfo<Object> current = activity.mDataGroupView.getCurrentData();
        if (current == null) {
            return null;
        }
        if (activity.getCurrentPosition() < current.getTimelineStart()) {
            activity.seekAndScroll(current.getTimelineStart() + 50);
        } else if (activity.getCurrentPosition() > current.getTimelineEnd()) {
            activity.seekAndScroll(current.getTimelineEnd() - 50);
        }
        return current;
    }

    @Override
    public DataGroupView getDataView() {
        return activity.mDataGroupView;
    }

    @Override
    public EditDragHandler getDragHandle() {
        return activity.mDragHandler;
    }

    /** Length (s) of the scene after the selected one; -1 after the last. */
    @Override
    public float getNextDuration() {
        if (activity.mIndex >= activity.mSceneList.size() - 1) {
            return -1f;
        }
        return activity.mSceneList.get(activity.mIndex + 1).getDuration();
    }

    @Override
    public void hideDrag() {
        activity.dragMedia(false);
    }

    @Override
    public boolean isCanAdd() {
        return activity.isCanAdd(activity.getCurrentPosition());
    }

    @Override
    public void onBack() {
        activity.resetHome();
    }

    @Override
    public void onCopy() {
        activity.onClickCopy();
    }

    /** Crops the selected scene's clip on the crop screen (request 610). */
    @Override
    public void onCrop() {
        if (!activity.isIndex()) {
            CropRotateMirrorActivity.onCropEdit(activity, activity.mSceneList.get(activity.mIndex), false, 610);
        }
    }

    @Override
    public void onDelete() {
        activity.onClickDelete();
    }

    @Override
    public void onEditMode() {
        activity.mEditDataHandler.setEditMode(EditMenuHandler.MENU_MAIN);
    }

    @Override
    public void onFourToThree() {
    }

    /** The phone has no keyframe button. */
    @Override
    public void onKeyframe(boolean enable) {
    }

    /** Mirrors the selected scene's clip; on a quarter-turned clip the axis is swapped. */
    @Override
    public void onMirror(boolean horizontal) {
        MediaObject media = selectedMedia();
        if (media == null) {
            return;
        }
        activity.mEditDataHandler.onSaveMediaStep(activity.getString(horizontal ? R.string.mirror_hor : R.string.mirror_ver));
        int angle = ((media.getShowAngle() % 360) + 360) % 360;
        boolean land = Math.abs(angle - 90) <= 45 || Math.abs(angle - 270) <= 45;
        // NONE, HORIZONTAL, VERTICAL, VERTICAL_HORIZONTAL: bit 1 is left-right, bit 2 up-down
        media.setFlipType(FlipType.values()[media.getFlipType().ordinal() ^ (horizontal != land ? 1 : 2)]);
        media.refresh();
        activity.onSaveDraft(1);
    }

    @Override
    public void onMorph() {
        activity.onTransition(activity.mIndex);
    }

    /**
     * Mutes the selected scene's clip (mode 1) or picture-in-picture (mode 5), or gives it back the
     * volume its VideoOb keeps.
     */
    @Override
    public void onMute() {
        int mode = activity.mEditDataHandler.getEditMode();
        MediaObject media = mode == EditMenuHandler.MENU_MAIN ? selectedMedia()
                : mode == EditMenuHandler.MENU_PIP && getCurrentCollage() != null ? getCurrentCollage().getMediaObject() : null;
        if (media == null) {
            return;
        }
        activity.onSaveStep(activity.getString(R.string.prompt_adjust_volume), mode);
        if (!(media.getTag() instanceof VideoOb)) {
            media.setTag(VideoOb.createVideoOb(media.getMediaPath()));
        }
        VideoOb ob = (VideoOb) media.getTag();
        if (media.getMixFactor() > 0) {
            ob.setMixFactor(media.getMixFactor());
            media.setMixFactor(0);
        } else {
            media.setMixFactor(ob.getMixFactor() > 0 ? ob.getMixFactor() : 100);
            activity.mEditDataHandler.setMute(false);
        }
        activity.onOriginalMixFactor();
        activity.onSaveDraft(1);
        activity.mMenuFragment.setVolume();
    }

    @Override
    public void onPIPCrop(Scene scene, boolean lockAngle, int requestCode) {
        CropRotateMirrorActivity.onCropEdit(activity, scene, lockAngle, requestCode);
    }

    @Override
    public void onProportionChanged(float asp) {
        activity.onVideoPause();
        if (asp != activity.mEditDataHandler.getAsp()) {
            activity.onSaveStep(activity.getString(R.string.prompt_adjust), 2);
            activity.fixDataSourceAfterReload(asp);
        }
    }

    /** Picks a clip for the selected scene (request 611): a video at least as long, or a picture. */
    @Override
    public void onReplace() {
        MediaObject media = selectedMedia();
        if (media == null) {
            return;
        }
        if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            SelectMediaActivity.replaceMedia(activity, 1, false, Utils.s2ms(media.getDuration()), 611);
        } else {
            SelectMediaActivity.replaceMedia(activity, 2, false, 611);
        }
    }

    @Override
    public void onReset() {
    }

    /** Binds the selected caption to the scene at its start, or unbinds it. */
    @Override
    public void onRole() {
        TimeDataInfo<Object> current = activity.mDataGroupView.getCurrentData();
        Object data = current == null ? null : current.getData();
        if (!(data instanceof WordInfoExt) && !(data instanceof WordTemplateInfo)) {
            return;
        }
        CaptionObject caption = data instanceof WordInfoExt ? ((WordInfoExt) data).getCaption()
                : ((WordTemplateInfo) data).getCaption();
        activity.mEditDataHandler.onSaveStep(activity.getString(caption.getApplyScene() != null
                ? R.string.edit_menu_binding_un : R.string.edit_menu_binding), current.getType());
        Scene scene = caption.getApplyScene() != null ? null
                : activity.mSceneList.get(activity.getCurrentIndex(Utils.s2ms(caption.getStartTimeline())));
        if (data instanceof WordInfoExt) {
            ((WordInfoExt) data).setApplyScene(scene, false);
        } else {
            ((WordTemplateInfo) data).setApplyScene(scene, false);
        }
        activity.onRefresh(true);
        activity.mEditDataHandler.onSaveDraft(current.getType());
    }

    /** Turns the selected scene's clip a quarter on; the scene keeps the angle. */
    @Override
    public void onRotate() {
        MediaObject media = selectedMedia();
        if (media == null) {
            return;
        }
        activity.mEditDataHandler.onSaveMediaStep(activity.getString(R.string.edit_menu_rotate));
        media.setShowAngle(media.getShowAngle() + 90);
        media.refresh();
        Scene scene = activity.mSceneList.get(activity.mIndex);
        if (!(scene.getTag() instanceof ExtSceneParam)) {
            scene.setTag(new ExtSceneParam());
        }
        ((ExtSceneParam) scene.getTag()).setAngle(media.getShowAngle());
        activity.onSaveDraft(1);
    }

    @Override
    public void onSegmentPerson() {
        activity.onSaveStep(activity.getString(R.string.edit_menu_keying), 1);
        AnalyzerManager.getInstance().keyingSegment(activity, activity.getCurrentScene().getAllMedia().get(0));
    }

    @Override
    public void onSegmentReverse(SegmentReverseCallBack callBack) {
        activity.onSaveStep(activity.getString(R.string.edit_menu_segment_reverse), 1);
        MediaObject media = activity.getCurrentScene().getAllMedia().get(0);
        SegmentReverseHelper.reverse(media, activity, activity, done -> {
            if (done) {
                callBack.onResult(media);
            }
        });
    }

    @Override
    public void onSplit() {
        activity.onClickSplit();
    }

    /**
     * toMain: the selected picture-in-picture becomes a scene at the play position's scene
     * border; else the selected scene becomes a picture-in-picture over the span it had.
     */
    @Override
    public void onSwitch(boolean toMain) {
        if (toMain) {
            CollageInfo info = getCurrentCollage();
            if (info == null) {
                return;
            }
            activity.onSaveStep(activity.getString(R.string.prompt_switch_spindle), 38);
            activity.mEditDataHandler.deleteCollage(info, false);
            activity.mEditMenuHandler.onDeletePIP();
            int index = activity.getCurrentIndex();
            int[] time = activity.getIndexTime(index);
            // Before or after the current scene by the cursor's half, but never after the ending
            boolean after = activity.getCurrentPosition() - time[0] >= (time[1] - time[0]) / 2
                    && !(activity.mEditDataHandler.getEnding() != null && index >= activity.mSceneList.size() - 1);
            MediaObject media = info.getMediaObject().copy();
            media.setTimelineRange(0, 0);
            Scene scene = new Scene();
            scene.addMedia(media);
            activity.fixScene(scene);
            activity.addVideoObToMedia(media, 0, null);
            activity.mEditDataHandler.addOffsetTime(after ? time[1] : time[0], activity.mDuration, Utils.s2ms(scene.getDuration()));
            activity.mSceneList.add(after ? index + 1 : index, scene);
        } else {
            if (activity.isIndex() || activity.mSceneList.size() <= 1) {
                activity.onToast(activity.getString(R.string.error_switch));
                return;
            }
            activity.onSaveStep(activity.getString(R.string.prompt_switch_pip), 39);
            int[] time = activity.getIndexTime(activity.mIndex);
            activity.mEditDataHandler.offsetTime(time[0], time[1], 0, time[1], activity.mDuration, time[0] - time[1]);
            MediaObject media = activity.mSceneList.remove(activity.mIndex).getAllMedia().get(0).copy();
            media.setTimelineRange(Utils.ms2s(time[0]), Utils.ms2s(time[1]));
            activity.mEditDataHandler.addCollage(new CollageInfo(media, null, null), false);
            activity.resetHome();
        }
        activity.refreshUI(true);
    }

    /** Back from a page opened over another: its edit mode again, nothing selected. */
    @Override
    public void onThreeToTwo() {
        activity.onHide();
        if (activity.mMenuFragment.isSpecialMark()) {
            activity.mEditDataHandler.setEditMode(activity.mMenuFragment.resetOriginal());
        }
        if (activity.mEditDataHandler.getEditMode() != EditMenuHandler.MENU_MAIN) {
            activity.mDataGroupView.setIndex(-1);
            activity.mNailLine.setIndex(-1);
            activity.mDataLine.setIndex(-1);
        }
    }

    @Override
    public void onUpsideDown() {
        activity.spindleUpsideDown();
    }

    /** The phone has no popup album to hide. */
    @Override
    public void setPopupHeid() {
    }
}
