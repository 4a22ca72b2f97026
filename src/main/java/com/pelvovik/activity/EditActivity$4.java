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
 * The phone editor's side of the edit menu (PadEditActivity$4 is the tablet's): the menu's actions
 * on the selected scene (edit mode 1) or picture-in-picture (mode 5) of the owning EditActivity;
 * crop, replace and the text picture go to their screens, whose results EditActivity applies.
 */
class EditActivity$4 implements EditMenuHandler.OnMenuHandleListener {
    final EditActivity this$0;

    EditActivity$4(EditActivity this$0) {
        this.this$0 = this$0;
    }

    /** The selected scene's clip; null when none is selected. */
    private MediaObject selectedMedia() {
        return this$0.isIndex() ? null : this$0.mSceneList.get(this$0.mIndex).getAllMedia().get(0);
    }

    @Override
    public void audioSeparate() {
        this$0.onClickAudioSeparate();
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
        TimeDataInfo<Object> current = this$0.mDataGroupView.getCurrentData();
        return current == null || current.getType() != DataGroupView.TYPE_PIP ? null
                : this$0.mEditDataHandler.getCollageInfo(current.getIndex());
    }

    /** The selected data item, with the play position moved 50 ms inside it when outside. */
    @Override
    public Object getCurrentTimeData() {
        TimeDataInfo<Object> current = this$0.mDataGroupView.getCurrentData();
        if (current == null) {
            return null;
        }
        if (this$0.getCurrentPosition() < current.getTimelineStart()) {
            this$0.seekAndScroll(current.getTimelineStart() + 50);
        } else if (this$0.getCurrentPosition() > current.getTimelineEnd()) {
            this$0.seekAndScroll(current.getTimelineEnd() - 50);
        }
        return current;
    }

    @Override
    public DataGroupView getDataView() {
        return this$0.mDataGroupView;
    }

    @Override
    public EditDragHandler getDragHandle() {
        return this$0.mDragHandler;
    }

    /** Length (s) of the scene after the selected one; -1 after the last. */
    @Override
    public float getNextDuration() {
        if (this$0.mIndex >= this$0.mSceneList.size() - 1) {
            return -1f;
        }
        return this$0.mSceneList.get(this$0.mIndex + 1).getDuration();
    }

    @Override
    public void hideDrag() {
        this$0.dragMedia(false);
    }

    @Override
    public boolean isCanAdd() {
        return this$0.isCanAdd(this$0.getCurrentPosition());
    }

    @Override
    public void onBack() {
        this$0.resetHome();
    }

    @Override
    public void onCopy() {
        this$0.onClickCopy();
    }

    /** Crops the selected scene's clip on the crop screen (request 610). */
    @Override
    public void onCrop() {
        if (!this$0.isIndex()) {
            CropRotateMirrorActivity.onCropEdit(this$0, this$0.mSceneList.get(this$0.mIndex), false, 610);
        }
    }

    @Override
    public void onDelete() {
        this$0.onClickDelete();
    }

    @Override
    public void onEditMode() {
        this$0.mEditDataHandler.setEditMode(EditMenuHandler.MENU_MAIN);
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
        this$0.mEditDataHandler.onSaveMediaStep(this$0.getString(horizontal ? R.string.mirror_hor : R.string.mirror_ver));
        int angle = ((media.getShowAngle() % 360) + 360) % 360;
        boolean land = Math.abs(angle - 90) <= 45 || Math.abs(angle - 270) <= 45;
        // NONE, HORIZONTAL, VERTICAL, VERTICAL_HORIZONTAL: bit 1 is left-right, bit 2 up-down
        media.setFlipType(FlipType.values()[media.getFlipType().ordinal() ^ (horizontal != land ? 1 : 2)]);
        media.refresh();
        this$0.onSaveDraft(1);
    }

    @Override
    public void onMorph() {
        this$0.onTransition(this$0.mIndex);
    }

    /**
     * Mutes the selected scene's clip (mode 1) or picture-in-picture (mode 5), or gives it back the
     * volume its VideoOb keeps.
     */
    @Override
    public void onMute() {
        int mode = this$0.mEditDataHandler.getEditMode();
        MediaObject media = mode == EditMenuHandler.MENU_MAIN ? selectedMedia()
                : mode == EditMenuHandler.MENU_PIP && getCurrentCollage() != null ? getCurrentCollage().getMediaObject() : null;
        if (media == null) {
            return;
        }
        this$0.onSaveStep(this$0.getString(R.string.prompt_adjust_volume), mode);
        if (!(media.getTag() instanceof VideoOb)) {
            media.setTag(VideoOb.createVideoOb(media.getMediaPath()));
        }
        VideoOb ob = (VideoOb) media.getTag();
        if (media.getMixFactor() > 0) {
            ob.setMixFactor(media.getMixFactor());
            media.setMixFactor(0);
        } else {
            media.setMixFactor(ob.getMixFactor() > 0 ? ob.getMixFactor() : 100);
            this$0.mEditDataHandler.setMute(false);
        }
        this$0.onOriginalMixFactor();
        this$0.onSaveDraft(1);
        this$0.mMenuFragment.setVolume();
    }

    @Override
    public void onPIPCrop(Scene scene, boolean lockAngle, int requestCode) {
        CropRotateMirrorActivity.onCropEdit(this$0, scene, lockAngle, requestCode);
    }

    @Override
    public void onProportionChanged(float asp) {
        this$0.onVideoPause();
        if (asp != this$0.mEditDataHandler.getAsp()) {
            this$0.onSaveStep(this$0.getString(R.string.prompt_adjust), 2);
            this$0.fixDataSourceAfterReload(asp);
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
            SelectMediaActivity.replaceMedia(this$0, 1, false, Utils.s2ms(media.getDuration()), 611);
        } else {
            SelectMediaActivity.replaceMedia(this$0, 2, false, 611);
        }
    }

    @Override
    public void onReset() {
    }

    /** Binds the selected caption to the scene at its start, or unbinds it. */
    @Override
    public void onRole() {
        TimeDataInfo<Object> current = this$0.mDataGroupView.getCurrentData();
        Object data = current == null ? null : current.getData();
        if (!(data instanceof WordInfoExt) && !(data instanceof WordTemplateInfo)) {
            return;
        }
        CaptionObject caption = data instanceof WordInfoExt ? ((WordInfoExt) data).getCaption()
                : ((WordTemplateInfo) data).getCaption();
        this$0.mEditDataHandler.onSaveStep(this$0.getString(caption.getApplyScene() != null
                ? R.string.edit_menu_binding_un : R.string.edit_menu_binding), current.getType());
        Scene scene = caption.getApplyScene() != null ? null
                : this$0.mSceneList.get(this$0.getCurrentIndex(Utils.s2ms(caption.getStartTimeline())));
        if (data instanceof WordInfoExt) {
            ((WordInfoExt) data).setApplyScene(scene, false);
        } else {
            ((WordTemplateInfo) data).setApplyScene(scene, false);
        }
        this$0.onRefresh(true);
        this$0.mEditDataHandler.onSaveDraft(current.getType());
    }

    /** Turns the selected scene's clip a quarter on; the scene keeps the angle. */
    @Override
    public void onRotate() {
        MediaObject media = selectedMedia();
        if (media == null) {
            return;
        }
        this$0.mEditDataHandler.onSaveMediaStep(this$0.getString(R.string.edit_menu_rotate));
        media.setShowAngle(media.getShowAngle() + 90);
        media.refresh();
        Scene scene = this$0.mSceneList.get(this$0.mIndex);
        if (!(scene.getTag() instanceof ExtSceneParam)) {
            scene.setTag(new ExtSceneParam());
        }
        ((ExtSceneParam) scene.getTag()).setAngle(media.getShowAngle());
        this$0.onSaveDraft(1);
    }

    @Override
    public void onSegmentPerson() {
        this$0.onSaveStep(this$0.getString(R.string.edit_menu_keying), 1);
        AnalyzerManager.getInstance().keyingSegment(this$0, this$0.getCurrentScene().getAllMedia().get(0));
    }

    @Override
    public void onSegmentReverse(SegmentReverseCallBack callBack) {
        this$0.onSaveStep(this$0.getString(R.string.edit_menu_segment_reverse), 1);
        MediaObject media = this$0.getCurrentScene().getAllMedia().get(0);
        SegmentReverseHelper.reverse(media, this$0, this$0, done -> {
            if (done) {
                callBack.onResult(media);
            }
        });
    }

    @Override
    public void onSplit() {
        this$0.onClickSplit();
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
            this$0.onSaveStep(this$0.getString(R.string.prompt_switch_spindle), 38);
            this$0.mEditDataHandler.deleteCollage(info, false);
            this$0.mEditMenuHandler.onDeletePIP();
            int index = this$0.getCurrentIndex();
            int[] time = this$0.getIndexTime(index);
            // Before or after the current scene by the cursor's half, but never after the ending
            boolean after = this$0.getCurrentPosition() - time[0] >= (time[1] - time[0]) / 2
                    && !(this$0.mEditDataHandler.getEnding() != null && index >= this$0.mSceneList.size() - 1);
            MediaObject media = info.getMediaObject().copy();
            media.setTimelineRange(0, 0);
            Scene scene = new Scene();
            scene.addMedia(media);
            this$0.fixScene(scene);
            this$0.addVideoObToMedia(media, 0, null);
            this$0.mEditDataHandler.addOffsetTime(after ? time[1] : time[0], this$0.mDuration, Utils.s2ms(scene.getDuration()));
            this$0.mSceneList.add(after ? index + 1 : index, scene);
        } else {
            if (this$0.isIndex() || this$0.mSceneList.size() <= 1) {
                this$0.onToast(this$0.getString(R.string.error_switch));
                return;
            }
            this$0.onSaveStep(this$0.getString(R.string.prompt_switch_pip), 39);
            int[] time = this$0.getIndexTime(this$0.mIndex);
            this$0.mEditDataHandler.offsetTime(time[0], time[1], 0, time[1], this$0.mDuration, time[0] - time[1]);
            MediaObject media = this$0.mSceneList.remove(this$0.mIndex).getAllMedia().get(0).copy();
            media.setTimelineRange(Utils.ms2s(time[0]), Utils.ms2s(time[1]));
            this$0.mEditDataHandler.addCollage(new CollageInfo(media, null, null), false);
            this$0.resetHome();
        }
        this$0.refreshUI(true);
    }

    /** Back from a page opened over another: its edit mode again, nothing selected. */
    @Override
    public void onThreeToTwo() {
        this$0.onHide();
        if (this$0.mMenuFragment.isSpecialMark()) {
            this$0.mEditDataHandler.setEditMode(this$0.mMenuFragment.resetOriginal());
        }
        if (this$0.mEditDataHandler.getEditMode() != EditMenuHandler.MENU_MAIN) {
            this$0.mDataGroupView.setIndex(-1);
            this$0.mNailLine.setIndex(-1);
            this$0.mDataLine.setIndex(-1);
        }
    }

    @Override
    public void onUpsideDown() {
        this$0.spindleUpsideDown();
    }

    /** The phone has no popup album to hide. */
    @Override
    public void setPopupHeid() {
    }
}
