/*
 * The actions the editor's menu calls on its host, one method per button. Nearly all take no
 * argument and return nothing; a few return state the menu reads (isMorph, getCurrentCollage) or
 * pass a value or a callback along. The interface sets no order of calls.
 */
package com.pelvovik.listener;

import com.pelvovik.model.CollageInfo;

/**
 * The edit menu's buttons: each action the editor's menu offers on the current item, by edit mode.
 */
public interface OnEditMenuListener {
    void onFreeze();

    void onMorph();

    boolean isMorph();

    /**
     * Returns a CollageInfo, the same picture-in-picture type that EditDataHandler keeps in its
     * collage list.
     */
    CollageInfo getCurrentCollage();

    void onMosaic();

    void onBlur();

    void onCutout();

    void onCancelFour();

    void onExtractMusic();

    void onAudioDilute();

    void onHideFragment();

    void onTransition();

    void onFilter();

    void onAdjust();

    void onDoodle();

    void particle();

    void onSoundEffects();

    void onMusicMany();

    void onAudio();

    void onAntiShake();

    void onSpeedConventional();

    void onSpeedCurve();

    void onTextToSpeech();

    void onTemplateTextToSpeech();

    void onKadian();

    void onLevel();

    void onVoiceChanger();

    void onNoise();

    void onEqualizer();

    /**
     * The time comes as a float, unlike the int millisecond positions of PreviewPositionListener,
     * so the caller must send the unit the implementer expects.
     */
    void onGetCurrentPosition(float time);

    /**
     * A float ratio, of the same type as EditDataHandler's aspect ratio in setAsp.
     */
    void onProportion(float proportion);

    void setPopupHide();

    void onText();

    void onGroupAnim();

    void onInAnim();

    void onOutAnim();

    void onRole();

    /**
     * The reversed clip comes back through back.onResult rather than as a return value, so it can
     * arrive after this call returns.
     */
    void onSegmentReverse(SegmentReverseCallBack back);

    void onBatchEdit();

    void onIdentifyLyrics();

    void onIdentifySubtitles();

    void onSubtitleTemplate();

    void onNewText();

    void onNewSticker();

    void onNewFilter();

    void onAnim();

    void onNewPIP();

    void onNewDoodle();

    void onNewEffect();

    void onNewAdjust();

    void onDeleteWatermark();

    void onCopy();

    void onDelete();

    void onEdit();

    void onTextStyle();

    void onTextColor();

    void onTextFlower();

    void onTextAlign();

    void onTextAnim(boolean need);

    void onSegmentPerson();

    void onMask();

    void onAlpha();

    void onVolume();

    void onPictureDuration();

    void onTrack();

    void onCanvasColor();

    void onCanvasStyle();

    void onCanvasBlurry();

    void onBlurry();

    void onMixedMode();

    void onCancel();

    void onCancelThree();

    void onAddWatermark();

    void onWatermark();

    void onWatermarkReplace();

    void onWatermarkPosition();

    void onBeauty(boolean isBeauty);

    void onUpsideDown();

    void onMirrorV();

    void onMirrorH();

    void onRotate();

    void onCrop();

    void onMute();

    void onSplit();

    void onSwitchSpindle();

    void onSwitchPIP();

    void onUnifiedSetting();

    void audioSeparate();

    void onReplace();
}
