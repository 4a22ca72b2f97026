/*
 * Turns each edit-menu action into work on the shared EditMenuHandler: most actions read the
 * current edit mode from its data handler, then either delegate to the picture-in-picture handler
 * or the menu listener, or open a panel fragment. Panel fragments are created lazily on first use
 * and stored back into the handler's fields, so later taps reuse the same instance and only
 * reconfigure it. Before a panel is shown it is given the current selection from
 * mListener.getCurrent(), cast to the type the mode implies, and changeFragment then displays it.
 * Several actions also change the edit mode, save an undo step or draft, or adjust the bottom
 * margin of the container, and the cancel actions undo those steps.
 */
package com.pelvovik.handler;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.pelvovik.R;
import com.pelvovik.activity.CropRotateMirrorActivity;
import com.pelvovik.activity.ExtPhotoActivity;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.fragment.edit.AlphaFragment;
import com.pelvovik.fragment.edit.AudioDiluteFragment;
import com.pelvovik.fragment.edit.AudioFragment;
import com.pelvovik.fragment.edit.BeautyFragment;
import com.pelvovik.fragment.edit.BlurryFragment;
import com.pelvovik.fragment.edit.CanvasFragment;
import com.pelvovik.fragment.edit.DoodleNewFragment;
import com.pelvovik.fragment.edit.EffectsFragment;
import com.pelvovik.fragment.edit.EqualizerFragment;
import com.pelvovik.fragment.edit.FilterFragment;
import com.pelvovik.fragment.edit.KadianFragment;
import com.pelvovik.fragment.edit.LevelFragment;
import com.pelvovik.fragment.edit.MaskFragment;
import com.pelvovik.fragment.edit.MixedModeFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.fragment.edit.NoiseFragment;
import com.pelvovik.fragment.edit.OSDFragment;
import com.pelvovik.fragment.edit.PictureDurationFragment;
import com.pelvovik.fragment.edit.RoleFragment;
import com.pelvovik.fragment.edit.ShakeFragment;
import com.pelvovik.fragment.edit.SoundFragment;
import com.pelvovik.fragment.edit.SpeedCurveFragment;
import com.pelvovik.fragment.edit.SpeedFragment;
import com.pelvovik.fragment.edit.StickerAnimFragment;
import com.pelvovik.fragment.edit.ToningFragment;
import com.pelvovik.fragment.edit.TrackFragment;
import com.pelvovik.fragment.edit.VoiceChangerFragment;
import com.pelvovik.fragment.edit.VolumeFragment;
import com.pelvovik.fragment.edit.WatermarkAddFragment;
import com.pelvovik.fragment.particle.ParticleFragment;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.OnEditMenuListener;
import com.pelvovik.listener.SegmentReverseCallBack;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.SegmentReverseHelper;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * Stateless adapter: every field it reads or writes lives on the EditMenuHandler passed in, so
 * behaviour depends entirely on that handler's current mode, fragments and listeners.
 */
class EditMenuListenerImpl implements OnEditMenuListener {

    /**
     * Shared owner of all fragments, sub-handlers and listeners used here; this class reads its
     * package-private fields directly instead of keeping its own copies.
     */
    final EditMenuHandler editMenuHandler;

    /**
     * The handler must already be set up with its listeners and data handler, since the callbacks
     * dereference them without null checks (except mListener in a few places).
     */
    EditMenuListenerImpl(EditMenuHandler editMenuHandler) {
        this.editMenuHandler = editMenuHandler;
    }

    @Override
    public void onFreeze() {
        // In picture-in-picture mode the PIP handler does the freeze and reports failure by
        // returning false, which is turned into a toast; any other mode freezes on the main track
        // through addFreeze.
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            if (!editMenuHandler.mPIPHandler.onFreeze()) {
                editMenuHandler.onToast(editMenuHandler.mContext.getString(R.string.error_freeze_no));
            }
        } else {
            editMenuHandler.addFreeze();
        }
    }

    @Override
    public void onMorph() {
        // Picture-in-picture morph stays inside the handler, while every other mode is forwarded
        // to the outer listener.
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            editMenuHandler.onPipMorph();
        } else {
            editMenuHandler.mListener.onMorph();
        }
    }

    @Override
    public boolean isMorph() {
        // Defaults to false, so any mode other than MENU_PIP or MENU_MAIN reports no morph.
        boolean isMorph = false;
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            // A missing collage leaves the result false instead of failing on getMediaObject.
            if (editMenuHandler.mListener.getCurrentCollage() != null)
                isMorph = editMenuHandler.mListener.getCurrentCollage().getMediaObject().isShowByRectF();
        } else if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_MAIN) {
            // Reads only the first media of the current scene, which assumes the scene has at
            // least one media item.
            isMorph = editMenuHandler.mVideoListener.getCurrentScene().getAllMedia().get(0).isShowByRectF();
        }
        return isMorph;
    }

    @Override
    public CollageInfo getCurrentCollage() {
        return editMenuHandler.mListener.getCurrentCollage();
    }

    @Override
    public void onMosaic() {
        // When adding is not allowed the action ends here, before any fragment or mode changes.
        if (!editMenuHandler.mListener.isCanAdd()) {
            return;
        }
        // If the OSD fragment is already the visible current fragment it is reused in place: only
        // the mosaic flag is switched and a new item is added through onPadAdd, without replacing
        // the fragment.
        if(editMenuHandler.mCurrentFragment!=null && editMenuHandler.mCurrentFragment == editMenuHandler.mOSDFragment && editMenuHandler.mOSDFragment.isVisible()){
            editMenuHandler.mOSDFragment.setMosaic(true);
            editMenuHandler.mEditDataHandler.setEditMode(9);
            editMenuHandler.mOSDFragment.onPadAdd(true);
            return;
        }
        // Otherwise the fragment is created on first use and reset with a null current item, so it
        // opens for a new mosaic rather than editing an earlier one.
        if (null == editMenuHandler.mOSDFragment) {
            editMenuHandler.mOSDFragment = OSDFragment.newInstance();
        }
        editMenuHandler.mOSDFragment.setCurrentInfo(null);
        editMenuHandler.mOSDFragment.setMosaic(true);
        // The mode is set to 9 before changeFragment so the fragment is shown with the mode
        // already switched.
        editMenuHandler.mEditDataHandler.setEditMode(9);
        editMenuHandler.changeFragment(editMenuHandler.mOSDFragment);
    }

    @Override
    public void onBlur() {
        // Same flow as onMosaic with the mosaic flag false; the two methods differ only in that
        // flag.
        if (!editMenuHandler.mListener.isCanAdd()) {
            return;
        }
        if(editMenuHandler.mCurrentFragment!=null && editMenuHandler.mCurrentFragment == editMenuHandler.mOSDFragment && editMenuHandler.mOSDFragment.isVisible()){
            editMenuHandler.mOSDFragment.setMosaic(false);
            editMenuHandler.mEditDataHandler.setEditMode(9);
            editMenuHandler.mOSDFragment.onPadAdd(false);
            return;
        }
        if (null == editMenuHandler.mOSDFragment) {
            editMenuHandler.mOSDFragment = OSDFragment.newInstance();
        }
        editMenuHandler.mOSDFragment.setCurrentInfo(null);
        editMenuHandler.mOSDFragment.setMosaic(false);
        editMenuHandler.mEditDataHandler.setEditMode(9);
        editMenuHandler.changeFragment(editMenuHandler.mOSDFragment);
    }

    @Override
    public void onCutout() {
        // Main mode cuts out the first media of the current scene; picture-in-picture mode needs a
        // current collage; other modes do nothing.
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        if (editMode == EditMenuHandler.MENU_MAIN) {
            editMenuHandler.mCutoutHandler.onCutout(editMenuHandler.mVideoListener.getCurrentScene().getAllMedia().get(0));
        } else if (editMode == EditMenuHandler.MENU_PIP) {
            if (null == editMenuHandler.mListener.getCurrent()) {
                return;
            }
            // The current selection is cast to CollageInfo, so in this mode getCurrent must return
            // a collage.
            editMenuHandler.mPIPHandler.onCutout(((CollageInfo) editMenuHandler.mListener.getCurrent()).getMediaObject());
        }
    }

    @Override
    public void onCancelFour() {
        // The listener is notified before the cutout flag is cleared, and the flag is cleared even
        // when there is no listener.
        if (editMenuHandler.mListener != null) {
            editMenuHandler.mListener.onFourToThree();
        }
        editMenuHandler.mIsCutout = false;
    }

    @Override
    public void onExtractMusic() {
        // In pad layout extraction is handed to the collage listener; otherwise a media picker is
        // opened with request code 616.
        if (editMenuHandler.isPad) {
            editMenuHandler.OnCollaageListener.onExtractMusic();
            return;
        }
        SelectMediaActivity.extractMusic(editMenuHandler.mContext, 616);
    }

    @Override
    public void onAudioDilute() {
        if (null == editMenuHandler.mDiluteFragment) {
            editMenuHandler.mDiluteFragment = AudioDiluteFragment.newInstance();
        }
        // The current selection is cast to SoundInfo without a mode check, so this action relies
        // on a sound being selected.
        editMenuHandler.mDiluteFragment.setSoundInfo((SoundInfo) editMenuHandler.mListener.getCurrent());
        editMenuHandler.changeFragment(editMenuHandler.mDiluteFragment);
    }

    @Override
    public void onHideFragment() {
        // The menu fragment container slides out first; loadMenu(true) runs only in
        // onAnimationEnd, so the menu reloads after the animation finishes, not when it starts.
        Animation anim = AnimationUtils.loadAnimation(editMenuHandler.mContext, R.anim.slide_left_to_right);
        editMenuHandler.mRoot.findViewById(R.id.ll_menu_fragment).startAnimation(anim);
        // The listener is attached after startAnimation but before the frame loop can finish the
        // animation, so onAnimationEnd is still delivered.
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                editMenuHandler.loadMenu(true);
            }
        });
    }

    @Override
    public void onTransition() {
        // Both the next clip and the current scene must last at least 0.2, otherwise no transition
        // is added and a toast is shown.
        float nextDuration = editMenuHandler.mListener.getNextDuration();
        Scene curScene = editMenuHandler.mVideoListener.getCurrentScene();
        if (nextDuration < 0.2F || curScene.getDuration() < 0.2F) {
            editMenuHandler.onToast(editMenuHandler.mContext.getString(R.string.no_add_transition));
            return;
        }
        // The transition takes half of the smaller of half the current scene and the whole next
        // clip. Example: current 4 and next 1 gives min(2, 1) / 2 = 0.5; current 1 and next 3
        // gives min(0.5, 3) / 2 = 0.25.
        float duration = Math.min(curScene.getDuration() / 2, nextDuration) / 2;
        // The scene's existing transition is passed along with the new length.
        editMenuHandler.transition(duration, curScene.getTransition());
    }

    @Override
    public void onFilter() {
        // Only pad layout opens the filter fragment here; other layouts go through changeFilter
        // with no filter.
        if (editMenuHandler.isPad) {
            if (editMenuHandler.mFilterFragment == null) {
                // The fragment is built once with resource and filter URLs from the UI config and
                // reused afterwards.
                editMenuHandler.mFilterFragment = FilterFragment.newInstance(editMenuHandler.mUIConfig.mResTypeUrl, editMenuHandler.mUIConfig.filterUrl, editMenuHandler.mUIConfig.mMinVerFilter, false);
            }
            int editMode = editMenuHandler.mEditDataHandler.getEditMode();
            if (editMode == EditMenuHandler.MENU_PIP) {
                // The target depends on mode: a picture-in-picture media object, the selected
                // FilterInfo in mode 7, or the main track after onEditMode in MENU_MAIN.
                editMenuHandler.mFilterFragment.setPipObject(((CollageInfo) editMenuHandler.mListener.getCurrent()).getMediaObject());
            } else if (editMode == 7) {
                editMenuHandler.mFilterFragment.setFilterInfo((FilterInfo) editMenuHandler.mListener.getCurrent());
            } else if (editMode == EditMenuHandler.MENU_MAIN) {
                editMenuHandler.mListener.onEditMode();
            }
            editMenuHandler.changeFragment(editMenuHandler.mFilterFragment);
        } else {
            editMenuHandler.changeFilter(null);
        }
    }

    @Override
    public void onAdjust() {
        if (editMenuHandler.mToningFragment == null) {
            // Created once with a switch listener that does nothing, so switch clicks inside the
            // toning panel have no effect here.
            editMenuHandler.mToningFragment = ToningFragment.newInstance(false);
            editMenuHandler.mToningFragment.setOnClickFASwitch(new ToningFragment.OnClickFASwitch() {

                @Override
                public void clickSwitch(boolean isShowGroup) {
                }

            });
        }
        // Picture-in-picture needs a current collage, otherwise the panel is not opened.
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            if (null == editMenuHandler.mListener.getCurrent()) {
                return;
            }
            editMenuHandler.mToningFragment.setPIP(((CollageInfo) editMenuHandler.mListener.getCurrent()).getMediaObject());
        } else if (editMenuHandler.mEditDataHandler.getEditMode() == 7) {
            if (null != editMenuHandler.mListener.getCurrent()) {
                FilterInfo filterInfo = (FilterInfo) editMenuHandler.mListener.getCurrent();
                if (filterInfo.getMediaParamImp() != null) {
                    editMenuHandler.mToningFragment.setFilterInfo(filterInfo);
                }
            } else if (editMenuHandler.isPad){
                return;
            }
        } else if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_MAIN) {
            // Main mode enters edit mode first and then points the toning panel at the scene
            // filter.
            editMenuHandler.mListener.onEditMode();
            editMenuHandler.mToningFragment.setSceneFilter();
        }
        editMenuHandler.changeFragment(editMenuHandler.mToningFragment);
    }

    @Override
    public void onDoodle() {
        // Doodle and particle panels need no selection; they are only created once and shown.
        if (editMenuHandler.mDoodleNewFragment == null) {
            editMenuHandler.mDoodleNewFragment = DoodleNewFragment.newInstance();
        }
        editMenuHandler.changeFragment(editMenuHandler.mDoodleNewFragment);
    }

    @Override
    public void particle() {
        if (null == editMenuHandler.mParticleFragment) {
            editMenuHandler.mParticleFragment = ParticleFragment.newInstance();
        }
        editMenuHandler.changeFragment(editMenuHandler.mParticleFragment);
    }

    @Override
    public void onSoundEffects() {
        // The PIP album visibility is updated before the add check, so it runs even when adding is
        // then refused.
        editMenuHandler.OnCollaageListener.setPipAlbumVisibility();
        if (!editMenuHandler.mListener.isCanAdd()) {
            return;
        }
        if (editMenuHandler.mSoundFragment == null) {
            editMenuHandler.mSoundFragment = SoundFragment.newInstance(editMenuHandler.mUIConfig.soundTypeUrl, editMenuHandler.mUIConfig.soundUrl);
        }
        editMenuHandler.changeFragment(editMenuHandler.mSoundFragment);
    }

    @Override
    public void onMusicMany() {
        if (!editMenuHandler.mListener.isCanAdd()) {
            return;
        }
        // Unlike onSoundEffects, the album visibility here is only updated once adding is allowed.
        if (editMenuHandler.mMusicFragment == null) {
            editMenuHandler.mMusicFragment = MusicFragment.newInstance(editMenuHandler.mUIConfig.soundTypeUrl, editMenuHandler.mUIConfig.soundUrl, editMenuHandler.mUIConfig.mCloudAuthorizationInfo);
        }
        editMenuHandler.OnCollaageListener.setPipAlbumVisibility();
        // Pad layout uses the plain changeFragment; other layouts use the overload with the extra
        // flags true and false.
        if (editMenuHandler.isPad) {
            editMenuHandler.changeFragment(editMenuHandler.mMusicFragment);
        } else {
            editMenuHandler.changeFragment(editMenuHandler.mMusicFragment, true, false);
        }
    }

    @Override
    public void onAudio() {
        editMenuHandler.OnCollaageListener.setPipAlbumVisibility();
        if (!editMenuHandler.mListener.isCanAdd()) {
            return;
        }
        if (editMenuHandler.mAudioFragment == null) {
            editMenuHandler.mAudioFragment = AudioFragment.newInstance();
        }
        // A new listener replaces the previous one on each call; only setPosition does work,
        // forwarding the position to the batch audio fragment when it exists.
        editMenuHandler.mAudioFragment.setOnAudioListener(new AudioFragment.OnAudioListener() {

            @Override
            public void onStartRecord() {
            }

            @Override
            public void onStopRecord(boolean save) {
            }

            public void setPosition(int position) {
                if (editMenuHandler.mAudioBacthFragment != null) {
                    editMenuHandler.mAudioBacthFragment.setChoice(position);
                }
            }
        });
        editMenuHandler.changeFragment(editMenuHandler.mAudioFragment);
    }

    @Override
    public void onAntiShake() {
        if (null == editMenuHandler.mShakeFragment) {
            editMenuHandler.mShakeFragment = ShakeFragment.newInstance();
        }
        // Picture-in-picture gives the panel the selected collage; every other mode switches it to
        // the current scene.
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mShakeFragment.setCollageInfo((CollageInfo) editMenuHandler.mListener.getCurrent());
        } else {
            editMenuHandler.mShakeFragment.switchScene();
        }
        editMenuHandler.changeFragment(editMenuHandler.mShakeFragment);
    }

    @Override
    public void onSpeedConventional() {
        if (null == editMenuHandler.mSpeedFragment) {
            editMenuHandler.mSpeedFragment = SpeedFragment.newInstance();
        }
        // Unlike most actions here, the mode is read from the video listener's parameter handler
        // rather than from mEditDataHandler.
        int editMode = editMenuHandler.mVideoListener.getParamHandler().getEditMode();

        if (editMode == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mSpeedFragment.setPIPObject((CollageInfo) editMenuHandler.mListener.getCurrent());
        } else if (editMode == 4) {
            editMenuHandler.mSpeedFragment.setSound((SoundInfo) editMenuHandler.mListener.getCurrent());
        } else {
            editMenuHandler.mSpeedFragment.switchScene();
            editMenuHandler.mListener.onEditMode();
        }
        // The duration is set after the target is chosen, so it reflects that target.
        editMenuHandler.mSpeedFragment.setDuration();
        editMenuHandler.changeFragment(editMenuHandler.mSpeedFragment);
    }

    @Override
    public void onSpeedCurve() {
        if (null == editMenuHandler.mSpeedCurveFragment) {
            editMenuHandler.mSpeedCurveFragment = SpeedCurveFragment.newInstance();
        }
        // Picture-in-picture and mode 4 both require a current selection and stop without it;
        // other modes open the panel with no target set here.
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            if (null == editMenuHandler.mListener.getCurrent()) {
                return;
            }
            editMenuHandler.mSpeedCurveFragment.setCollageInfo((CollageInfo) editMenuHandler.mListener.getCurrent());
        } else if (editMenuHandler.mEditDataHandler.getEditMode() == 4) {
            if (null == editMenuHandler.mListener.getCurrent()) {
                return;
            }
            editMenuHandler.mSpeedCurveFragment.setSoundInfo((SoundInfo) editMenuHandler.mListener.getCurrent());
        }
        // The drag overlay is hidden before the curve panel is shown.
        editMenuHandler.mListener.hideDrag();
        editMenuHandler.changeFragment(editMenuHandler.mSpeedCurveFragment);
    }

    @Override
    public void onTextToSpeech() {

        // The selection is cast to WordInfoExt and the template argument is left null;
        // onTemplateTextToSpeech does the reverse with a WordTemplateInfo.
        WordInfoExt wordInfoExt = (WordInfoExt) editMenuHandler.mListener.getCurrent();
        editMenuHandler.onClickTextToSpeech(wordInfoExt,null);
    }

    @Override
    public void onTemplateTextToSpeech() {

        WordTemplateInfo wordInfoExt = (WordTemplateInfo)editMenuHandler.mListener.getCurrent();
        editMenuHandler.onClickTextToSpeech(null,wordInfoExt);
    }

    @Override
    public void onKadian() {
        if (editMenuHandler.mKadianFragment == null) {
            editMenuHandler.mKadianFragment = KadianFragment.newInstance();
        }
        // A non-null current selection is the condition, but the value passed is
        // getCurrentTimeData cast to TimeDataInfo.
        if (null != editMenuHandler.mListener.getCurrent()) {
            editMenuHandler.mKadianFragment.setTimeDataInfo((TimeDataInfo) editMenuHandler.mListener.getCurrentTimeData());
        }
        editMenuHandler.changeFragment(editMenuHandler.mKadianFragment);
    }

    @Override
    public void onLevel() {
        if (editMenuHandler.mLevelFragment == null) {
            editMenuHandler.mLevelFragment = LevelFragment.newInstance();
        }
        // The selected collage is given to the level panel; its level listener then reselects that
        // collage in the data view.
        editMenuHandler.mLevelFragment.setCollageInfo((CollageInfo) editMenuHandler.mListener.getCurrent());
        editMenuHandler.mLevelFragment.setLevelListener(id -> {
            // find the position of the collage with this id and refresh the data view
            ArrayList<CollageInfo> collageList = editMenuHandler.mEditDataHandler.getCollageList();
            // Stays -1 when no collage has the id, and that -1 is what setIndex receives; the scan
            // stops at the first match.
            int index = -1;
            for (int i = 0; i < collageList.size(); i++) {
                if (collageList.get(i).getId() == id) {
                    index = i;
                    break;
                }
            }
            DataGroupView dataView = editMenuHandler.mListener.getDataView();
            // The data view is restarted with the current data before the index is set, so the
            // index refers to the refreshed list.
            if (dataView != null) {
                dataView.start(editMenuHandler.mEditDataHandler, null);
                dataView.setIndex(index);
            }
        });
        editMenuHandler.changeFragment(editMenuHandler.mLevelFragment);
    }

    @Override
    public void onVoiceChanger() {
        if (null == editMenuHandler.mVoiceChangerFragment) {
            editMenuHandler.mVoiceChangerFragment = VoiceChangerFragment.newInstance();
        }
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        // Mode 4 passes a SoundInfo and picture-in-picture a CollageInfo; other modes open the
        // panel with its previous target.
        if (editMode == 4) {
            editMenuHandler.mVoiceChangerFragment.setMusic((SoundInfo) editMenuHandler.mListener.getCurrent());
        } else if (editMode == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mVoiceChangerFragment.setCollageInfo((CollageInfo) editMenuHandler.mListener.getCurrent());
        }
        editMenuHandler.changeFragment(editMenuHandler.mVoiceChangerFragment);
    }

    @Override
    public void onNoise() {
        if (null == editMenuHandler.mNoiseFragment) {
            editMenuHandler.mNoiseFragment = NoiseFragment.newInstance();
        }
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        // Any mode other than picture-in-picture or 4 switches the listener into edit mode instead
        // of passing a target.
        if (editMode == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mNoiseFragment.setCollageInfo((CollageInfo) editMenuHandler.mListener.getCurrent());
        } else if (editMode == 4) {
            editMenuHandler.mNoiseFragment.setSoundInfo((SoundInfo) editMenuHandler.mListener.getCurrent());
        } else {
            editMenuHandler.mListener.onEditMode();
        }
        editMenuHandler.changeFragment(editMenuHandler.mNoiseFragment);
    }

    @Override
    public void onEqualizer() {
        if (null == editMenuHandler.mEqualizerFragment) {
            editMenuHandler.mEqualizerFragment = EqualizerFragment.newInstance();
        }
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        if (editMode == 4) {
            editMenuHandler.mEqualizerFragment.setSoundInfo((SoundInfo) editMenuHandler.mListener.getCurrent());
        } else if (editMode == EditMenuHandler.MENU_PIP) {
            // Here the collage comes from getCurrentCollage rather than a cast of getCurrent.
            editMenuHandler.mEqualizerFragment.setCollageInfo(editMenuHandler.mListener.getCurrentCollage());
        }
        editMenuHandler.changeFragment(editMenuHandler.mEqualizerFragment);
    }

    @Override
    public void onGetCurrentPosition(float time) {
        // Playback position goes to the batch edit fragment in mode 3 or to the Kadian fragment in
        // mode 4, in each case only if that fragment exists; otherwise it is dropped.
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        if (null != editMenuHandler.mBacthEditFragment && editMode == 3) {
            editMenuHandler.mBacthEditFragment.onGetCurrentPosition(time);
        } else {
            if (null != editMenuHandler.mKadianFragment && editMode == 4) {
                editMenuHandler.mKadianFragment.onGetCurrentPosition(time);
            }
        }
    }

    @Override
    public void onProportion(float proportion) {
        // Without a listener the proportion change is ignored.
        if (editMenuHandler.mListener != null)
            editMenuHandler.mListener.onProportionChanged(proportion);
    }

    @Override
    public void setPopupHide() {
        editMenuHandler.mListener.setPopupHeid();
    }

    @Override
    public void onText() {
        // The first media of the current scene must carry a VideoOb tag, whose picture is opened
        // for text editing with request code 608.
        VideoOb vob = (VideoOb) editMenuHandler.mVideoListener.getCurrentScene().getAllMedia().get(0).getTag();
        ExtPhotoActivity.editTextPic(editMenuHandler.mContext, vob.getExtpic(), 608);
    }

    @Override
    public void onGroupAnim() {
        // The three animation actions differ only in the value passed to onClickAnim: 3 for group,
        // 1 for in, 2 for out.
        editMenuHandler.onClickAnim(3);
    }

    @Override
    public void onInAnim() {
        editMenuHandler.onClickAnim(1);
    }

    @Override
    public void onOutAnim() {
        editMenuHandler.onClickAnim(2);
    }

    @Override
    public void onRole() {
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        // Mode 3 hands role handling to the listener; mode 6 opens the role panel; other modes do
        // nothing.
        if (editMode == 3) {
            editMenuHandler.mListener.onRole();
        } else if (editMode == 6) {
            // Pending changes in the effects panel are saved before the role panel takes over the
            // same EffectInfo.
            if (editMenuHandler.mEffectsFragment != null) {
                editMenuHandler.mEffectsFragment.onSave();
            }
            if (editMenuHandler.mRoleFragment == null) {
                editMenuHandler.mRoleFragment = RoleFragment.newInstance();
            }
            editMenuHandler.mRoleFragment.setEffectInfo((EffectInfo) editMenuHandler.mListener.getCurrent());
            editMenuHandler.changeFragment(editMenuHandler.mRoleFragment);
        }
    }

    @Override
    public void onSegmentReverse(final SegmentReverseCallBack back) {
        // Only picture-in-picture is reversed here; other modes are passed to the listener with
        // the same callback.
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {

            final MediaObject mediaObject = editMenuHandler.mPIPHandler.getPipMedia();
            // With no PIP media nothing runs and the callback is never called.
            if (mediaObject != null) {
                // An undo step is saved before the reverse starts, so the state before reversal
                // can be restored.
                editMenuHandler.mVideoListener.getParamHandler().onSaveStep(editMenuHandler.mContext.getString(R.string.edit_menu_segment_reverse),5);
                SegmentReverseHelper.reverse(mediaObject, editMenuHandler.mVideoListener, editMenuHandler.mILoading, result -> {
                    // The callback and the draft save happen only on success; on failure the saved
                    // step remains and nothing else is done.
                    if(result){
                        back.onResult(mediaObject);
                        editMenuHandler.mVideoListener.getParamHandler().onSaveDraft(5);
                    }
                });
            }
        } else {
            editMenuHandler.mListener.onSegmentReverse(back);
        }
    }

    @Override
    public void onBatchEdit() {
        editMenuHandler.onBatch(true);
    }

    @Override
    public void onIdentifyLyrics() {
        // Pending subtitle edits are saved before the check, so they are kept even when there is
        // no music.
        editMenuHandler.saveSub();
        // The check uses getMusicList, while the data passed on comes from getMusicInfoList.
        if (editMenuHandler.mEditDataHandler.getMusicList().size() > 0) {
            editMenuHandler.mTextHandler.aiIdentifyLyrics(editMenuHandler.mEditDataHandler.getMusicInfoList());
        } else {
            editMenuHandler.onToast(editMenuHandler.mContext.getString(R.string.error_identify_lyrics_no));
        }
    }

    @Override
    public void onIdentifySubtitles() {
        editMenuHandler.saveSub();
        // Recognition needs a scene list and unmuted audio; each missing condition gives its own
        // toast.
        if (editMenuHandler.mVideoListener.getSceneList() != null) {
            if (!editMenuHandler.mEditDataHandler.isMute()) {
                editMenuHandler.onIdentifyDialog();
            } else {
                editMenuHandler.onToast(editMenuHandler.mContext.getString(R.string.auto_prompt));
            }
        } else {
            editMenuHandler.onToast(editMenuHandler.mContext.getString(R.string.error_scene_none));
        }
    }

    @Override
    public void onSubtitleTemplate() {
        editMenuHandler.saveSub();
        editMenuHandler.onEditSubtitleTemplate();
    }

    @Override
    public void onNewText() {
        editMenuHandler.addText();
    }

    @Override
    public void onNewSticker() {
        // Subtitles are saved first so a pending text edit is not lost when the sticker flow
        // starts.
        editMenuHandler.saveSub();
        editMenuHandler.addSticker();
    }

    @Override
    public void onNewFilter() {
        editMenuHandler.addFilter();
    }

    @Override
    public void onAnim() {
        if (null == editMenuHandler.mStickerAnimFragment) {
            editMenuHandler.mStickerAnimFragment = StickerAnimFragment.newInstance(editMenuHandler.mUIConfig.mResTypeUrl,editMenuHandler.mUIConfig.getEffectUrl());
        }
        // The selection is cast to StickerInfo, so this action relies on a sticker being selected.
        editMenuHandler.mStickerAnimFragment.setStickerInfo((StickerInfo) editMenuHandler.mListener.getCurrent());
        editMenuHandler.changeFragment(editMenuHandler.mStickerAnimFragment);
    }

    @Override
    public void onNewPIP() {
        editMenuHandler.addPIP();
    }

    @Override
    public void onNewDoodle() {
        editMenuHandler.addDoodle();
    }

    @Override
    public void onNewEffect() {
        editMenuHandler.addEffect();
    }

    @Override
    public void onNewAdjust() {
        editMenuHandler.addAdjust();
    }

    @Override
    public void onDeleteWatermark() {
        // Mode 9 is set before addOSD, matching the mode used by the mosaic and blur panels.
        editMenuHandler.mEditDataHandler.setEditMode(9);
        editMenuHandler.addOSD();
    }

    @Override
    public void onCopy() {
        // As with freeze, the PIP handler reports copy failure as false, shown as a toast; other
        // modes copy through the listener.
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            if (!editMenuHandler.mPIPHandler.onCopy()) {
                editMenuHandler.onToast(editMenuHandler.mContext.getString(R.string.error_copy_no));
            }
        } else {
            editMenuHandler.mListener.onCopy();
        }
    }

    @Override
    public void onDelete() {
        // The watermark fragment deletes only when it exists, is the current fragment and the mode
        // is 10; all other cases go to the listener.
        if(editMenuHandler.mWatermarkAddFragment!=null && editMenuHandler.mCurrentFragment instanceof WatermarkAddFragment && editMenuHandler.mEditDataHandler.getEditMode() == 10){
            editMenuHandler.mWatermarkAddFragment.onDelete();
        }else {
            editMenuHandler.mListener.onDelete();
        }
    }

    @Override
    public void onEdit() {
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        // In mode 3 the selection type decides the editor: stickers and subtitle templates each
        // have one, and any other type does nothing.
        if (editMode == 3) {
            Object object = editMenuHandler.mListener.getCurrent();
            if (object instanceof StickerInfo) {
                editMenuHandler.onEditSticker();
            } else if (object instanceof WordTemplateInfo) {
                editMenuHandler.onEditSubtitleTemplate();
            }

        } else if (editMode == 9) {
            if (null == editMenuHandler.mOSDFragment) {
                editMenuHandler.mOSDFragment = OSDFragment.newInstance();
            }
            // getCurrent(false) must return an MOInfo in mode 9.
            MOInfo info = (MOInfo) editMenuHandler.mListener.getCurrent(false);
            editMenuHandler.mEditDataHandler.setEditMode(9);
            // Only items whose name does not contain the osd_rb_osd string open the OSD panel,
            // with the mosaic flag set when the style id equals the mosaic type's ordinal.
            if (info.getName().contains(editMenuHandler.mContext.getString(R.string.osd_rb_osd))) {

            } else {
                editMenuHandler.mOSDFragment.setMosaic(info.getStyleId() == DewatermarkObject.Type.mosaic.ordinal());
                editMenuHandler.mOSDFragment.setCurrentInfo(info);
                editMenuHandler.changeFragment(editMenuHandler.mOSDFragment);
            }
        }else if(editMode== 6){
            // In mode 6 the effects panel is created once with URLs and minimum version from the
            // UI config, then given the selected EffectInfo.
            if(null==editMenuHandler.mEffectsFragment){
                editMenuHandler.mEffectsFragment = EffectsFragment.newInstance(editMenuHandler.mUIConfig.mResTypeUrl,editMenuHandler.mUIConfig.getEffectUrl(),editMenuHandler.mUIConfig.mMinVerEffect);
            }
            editMenuHandler.mEffectsFragment.setEffectInfo((EffectInfo)editMenuHandler.mListener.getCurrent());
            editMenuHandler.changeFragment(editMenuHandler.mEffectsFragment);

        }
    }

    @Override
    public void onTextStyle() {
        // Text actions pass a fixed value to onClickText: 1 for colour, 3 for flower, 4 for
        // alignment, 5 for animation.
        editMenuHandler.onEditText(false);
    }

    @Override
    public void onTextColor() {
        editMenuHandler.onClickText(1);
    }

    @Override
    public void onTextFlower() {
        editMenuHandler.onClickText(3);
    }

    @Override
    public void onTextAlign() {
        editMenuHandler.onClickText(4);
    }

    @Override
    public void onTextAnim(boolean need) {
        // Animation opens only when need is true; false does nothing.
        if (need) {
            editMenuHandler.onClickText(5);
        }
    }

    @Override
    public void onSegmentPerson() {
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            MediaObject mediaObject = editMenuHandler.mPIPHandler.getPipMedia();
            // With no PIP media nothing runs; otherwise an undo step is saved, segmentation runs,
            // and a draft is saved, in that order.
            if (mediaObject != null) {
                editMenuHandler.mVideoListener.getParamHandler().onSaveStep(editMenuHandler.mContext.getString(R.string.edit_menu_segment_person),5);
                AnalyzerManager.getInstance().keyingSegment(editMenuHandler.mContext, mediaObject);
                editMenuHandler.mVideoListener.getParamHandler().onSaveDraft(5);
            }
        } else {
            editMenuHandler.mListener.onSegmentPerson();
        }
    }

    @Override
    public void onMask() {
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        if (null == editMenuHandler.mMaskFragment) {
            editMenuHandler.mMaskFragment = MaskFragment.newInstance();
        }
        // The border line view is given to the mask panel on every call, before either mode sets
        // it up.
        editMenuHandler.mMaskFragment.setDragBorderLineView(editMenuHandler.mDragBorderLineView);
        // Main mode switches to the scene, hides drag and enters edit mode; picture-in-picture
        // hides its own drag view and passes the collage. Other modes do not open the panel.
        if (editMode == EditMenuHandler.MENU_MAIN) {
            editMenuHandler.mMaskFragment.switchScene();
            editMenuHandler.mListener.hideDrag();
            editMenuHandler.mListener.onEditMode();
            editMenuHandler.changeFragment(editMenuHandler.mMaskFragment);
        } else if (editMode == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mPIPHandler.hideDragView();
            editMenuHandler.mMaskFragment.setCollageInfo((CollageInfo) editMenuHandler.mListener.getCurrent());
            editMenuHandler.changeFragment(editMenuHandler.mMaskFragment);
        }
    }

    @Override
    public void onAlpha() {
        if (null == editMenuHandler.mAlphaFragment) {
            editMenuHandler.mAlphaFragment = AlphaFragment.newInstance();
        }
        // Picture-in-picture gives the alpha panel the selected collage; any other mode switches
        // it to the scene.
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mAlphaFragment.setPip((CollageInfo) editMenuHandler.mListener.getCurrent());
        } else {
            editMenuHandler.mAlphaFragment.switchScene();
        }
        editMenuHandler.changeFragment(editMenuHandler.mAlphaFragment);
    }

    @Override
    public void onVolume() {
        if (null == editMenuHandler.mVolumeFragment) {
            editMenuHandler.mVolumeFragment = VolumeFragment.newInstance();
        }
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        // Picture-in-picture needs a current collage; all other modes pass the selection as a
        // SoundInfo, after entering edit mode in MENU_MAIN.
        if (editMode == EditMenuHandler.MENU_PIP) {
            if (null == editMenuHandler.mListener.getCurrent()) {
                return;
            }
            editMenuHandler.mVolumeFragment.setMode(editMode, (CollageInfo) editMenuHandler.mListener.getCurrent());
        } else {
            if (editMode == EditMenuHandler.MENU_MAIN) {
                editMenuHandler.mListener.onEditMode();
            }
            editMenuHandler.mVolumeFragment.setMode(editMode, (SoundInfo) editMenuHandler.mListener.getCurrent());
        }
        editMenuHandler.changeFragment(editMenuHandler.mVolumeFragment);
    }

    @Override
    public void onPictureDuration() {
        if (null == editMenuHandler.mPictureDurationFragment) {
            editMenuHandler.mPictureDurationFragment = PictureDurationFragment.newInstance();
        }
        // Only picture-in-picture with a selection or MENU_MAIN open the panel; every other mode
        // returns early.
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            if (null == editMenuHandler.mListener.getCurrent()) {
                return;
            }
            editMenuHandler.mPictureDurationFragment.setCollageInfo((CollageInfo) editMenuHandler.mListener.getCurrent());
        } else {
            if (editMenuHandler.mEditDataHandler.getEditMode() != EditMenuHandler.MENU_MAIN) {
                return;
            }
            editMenuHandler.mPictureDurationFragment.switchScene();
        }
        editMenuHandler.changeFragment(editMenuHandler.mPictureDurationFragment);
    }

    @Override
    public void onTrack() {
        if (editMenuHandler.mTrackFragment == null) {
            editMenuHandler.mTrackFragment = TrackFragment.newInstance();
        }
        // The panel opens only when getCurrent(false) returns an ITracker; other selections,
        // including null, do nothing.
        ITracker tracker=null;
        Object object=editMenuHandler.mListener.getCurrent(false);
        if(object instanceof ITracker){
            tracker=(ITracker)object;
        }
        if (tracker!=null) {
            editMenuHandler.mTrackFragment.setTracker(tracker);
            editMenuHandler.changeFragment(editMenuHandler.mTrackFragment);
        }
    }

    @Override
    public void onCanvasColor() {
        // Colour, style and blur each keep a separate CanvasFragment, told apart by modes 0, 1 and
        // 2, so their state does not mix.
        if (null == editMenuHandler.mCanvasFragmentColor) {
            editMenuHandler.mCanvasFragmentColor = CanvasFragment.newInstance(editMenuHandler.mUIConfig.backgroundUrl);
        }
        editMenuHandler.mCanvasFragmentColor.setMode(0);
        editMenuHandler.mCanvasFragmentColor.switchScene();
        editMenuHandler.changeFragment(editMenuHandler.mCanvasFragmentColor);
    }

    @Override
    public void onCanvasStyle() {
        if (null == editMenuHandler.mCanvasFragmentStyle) {
            editMenuHandler.mCanvasFragmentStyle = CanvasFragment.newInstance(editMenuHandler.mUIConfig.backgroundUrl);
        }
        editMenuHandler.mCanvasFragmentStyle.setMode(1);
        editMenuHandler.mCanvasFragmentStyle.switchScene();
        // Only the style panel is given the collage listener.
        editMenuHandler.mCanvasFragmentStyle.setOnCollageListener(editMenuHandler.OnCollaageListener);
        editMenuHandler.changeFragment(editMenuHandler.mCanvasFragmentStyle);
    }

    @Override
    public void onCanvasBlurry() {
        if (null == editMenuHandler.mCanvasFragmentBlurry) {
            editMenuHandler.mCanvasFragmentBlurry = CanvasFragment.newInstance(editMenuHandler.mUIConfig.backgroundUrl);
        }
        editMenuHandler.mCanvasFragmentBlurry.setMode(2);
        editMenuHandler.mCanvasFragmentBlurry.switchScene();
        editMenuHandler.changeFragment(editMenuHandler.mCanvasFragmentBlurry);
    }

    @Override
    public void onBlurry() {
        if (null == editMenuHandler.mBlurryFragment) {
            editMenuHandler.mBlurryFragment = BlurryFragment.newInstance();
        }
        // Main mode switches the panel to the scene and picture-in-picture passes the current
        // collage; other modes show it with its previous target.
        int mode = editMenuHandler.mEditDataHandler.getEditMode();
        if (mode == EditMenuHandler.MENU_MAIN) {
            editMenuHandler.mBlurryFragment.switchScene();
        } else if (mode == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mBlurryFragment.setCollage(editMenuHandler.mListener.getCurrentCollage());
        }
        editMenuHandler.changeFragment(editMenuHandler.mBlurryFragment);
    }

    @Override
    public void onMixedMode() {
        if (editMenuHandler.mMixedModeFragment == null) {
            editMenuHandler.mMixedModeFragment = MixedModeFragment.newInstance();
        }
        // The fragment is created even when there is no selection, but only shown with one, which
        // must be a CollageInfo.
        if (editMenuHandler.mListener.getCurrent() == null) {
            return;
        }
        editMenuHandler.mMixedModeFragment.setMediaObject(((CollageInfo) editMenuHandler.mListener.getCurrent()).getMediaObject());
        editMenuHandler.changeFragment(editMenuHandler.mMixedModeFragment);
        // Unlike the segment actions, the undo step here is saved after the panel is opened.
        editMenuHandler.mVideoListener.getParamHandler().onSaveStep(editMenuHandler.mContext.getString(R.string.edit_menu_mixed_mode),5);
    }

    @Override
    public void onCancel() {
        // The menu is reloaded without the animation flag before the listener is told to go back.
        editMenuHandler.loadMenu(false);
        if (editMenuHandler.mListener != null)
            editMenuHandler.mListener.onBack();
    }

    @Override
    public void onCancelThree() {
        // Nothing is undone when there is no listener, including the mode-specific cleanup below.
        if (editMenuHandler.mListener != null) {
            editMenuHandler.mListener.onThreeToTwo();
            int mode =  editMenuHandler.mEditDataHandler.getEditMode();
            if(mode == EditMenuHandler.MENU_PIP){
                // Passing -1 to dragPIPMedia clears the PIP drag selection when leaving
                // picture-in-picture.
                editMenuHandler.mPIPHandler.dragPIPMedia(-1);
            }else if(mode == 10){
                // Leaving mode 10 tells the watermark fragment to go back if it is the current
                // fragment.
                if(editMenuHandler.mWatermarkAddFragment!=null && editMenuHandler.mCurrentFragment instanceof WatermarkAddFragment){
                    editMenuHandler.mWatermarkAddFragment.onBack();
                }
                if(null!= editMenuHandler.mHandler){
                    // Any pending message 20 is removed before a new one is posted 100 ms later,
                    // so repeated cancels leave only one queued.
                    editMenuHandler.mHandler.removeMessages(20);
                    editMenuHandler.mHandler.sendEmptyMessageDelayed(20,100);
                }else {
                    // Without a handler, non-pad layouts reset the container's bottom margin to 0,
                    // undoing the 74 dp set in onAddWatermark.
                    if(!editMenuHandler.isPad){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editMenuHandler.mLlContainer.getLayoutParams();
                        layoutParams.bottomMargin = CoreUtils.dip2px(editMenuHandler.mContext,0);
                        editMenuHandler.mLlContainer.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    @Override
    public void onAddWatermark() {
        // In pad layout, unless the OSD panel is the visible current fragment, an item being
        // dragged is saved and the data marked changed before the watermark flow starts.
        if (editMenuHandler.isPad && (editMenuHandler.mCurrentFragment==null || editMenuHandler.mCurrentFragment!=editMenuHandler.mOSDFragment || !editMenuHandler.mOSDFragment.isVisible())) {
            EditDragHandler dragHandle = editMenuHandler.mListener.getDragHandle();
            if (dragHandle.mMOInfo != null) {
                dragHandle.onSave();
                editMenuHandler.mEditDataHandler.onChange(true);
            }
        }
        if (null == editMenuHandler.mWatermarkAddFragment) {
            editMenuHandler.mWatermarkAddFragment = WatermarkAddFragment.newInstance();
        }
        // The listener is replaced on each call; adding a watermark in the fragment calls
        // addWatermark on the handler.
        editMenuHandler.mWatermarkAddFragment.setWatermarkListener(new WatermarkAddFragment.WatermarkListener() {

            @Override
            public void onAddWatermark() {
                editMenuHandler.addWatermark();
            }
        });
        // The mode must be 10 before init and display, because onDelete and onCancelThree check
        // for 10 to route to this fragment.
        editMenuHandler.mEditDataHandler.setEditMode(10);
        editMenuHandler.mWatermarkAddFragment.init();
        // Non-pad layouts lift the container by 74 dp while the watermark panel is shown;
        // onCancelThree resets it.
        if(!editMenuHandler.isPad) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editMenuHandler.mLlContainer.getLayoutParams();
            layoutParams.bottomMargin = CoreUtils.dip2px(editMenuHandler.mContext, 74);
            editMenuHandler.mLlContainer.setLayoutParams(layoutParams);
        }
        editMenuHandler.changeFragment(editMenuHandler.mWatermarkAddFragment);
    }

    @Override
    public void onWatermark() {
        // The three watermark actions do nothing until the watermark fragment has been created by
        // onAddWatermark.
        if(null!= editMenuHandler.mWatermarkAddFragment){
            editMenuHandler.mWatermarkAddFragment.onWatermark();
        }
    }

    @Override
    public void onWatermarkReplace() {
        if(null!= editMenuHandler.mWatermarkAddFragment){
            editMenuHandler.mWatermarkAddFragment.onReplace();
        }
    }

    @Override
    public void onWatermarkPosition() {
        if(null!= editMenuHandler.mWatermarkAddFragment){
            editMenuHandler.mWatermarkAddFragment.onPosition();
        }
    }

    @Override
    public void onBeauty(boolean isBeauty) {
        if (null == editMenuHandler.mBeautyFragment) {
            editMenuHandler.mBeautyFragment = BeautyFragment.newInstance();
        }
        // Picture-in-picture gives the beauty panel the selected collage; any other mode switches
        // it to the scene and enters edit mode.
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mBeautyFragment.setPIPObject((CollageInfo) editMenuHandler.mListener.getCurrent());
        } else {
            editMenuHandler.mBeautyFragment.switchScene();
            editMenuHandler.mListener.onEditMode();
        }
        // The beauty flag is set after the target so it applies to the chosen target.
        editMenuHandler.mBeautyFragment.setmIsBeauty(isBeauty);
        editMenuHandler.changeFragment(editMenuHandler.mBeautyFragment);
    }

    @Override
    public void onUpsideDown() {
        editMenuHandler.mListener.onUpsideDown();
    }

    @Override
    public void onMirrorV() {
        // Vertical mirror works only in MENU_MAIN and picture-in-picture, while onMirrorH sends
        // every mode other than picture-in-picture to the listener.
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        if (editMode == EditMenuHandler.MENU_MAIN) {
            editMenuHandler.mListener.onMirror(false);
        } else if (editMode == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mPIPHandler.onFlipVertical();
        }
    }

    @Override
    public void onMirrorH() {
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mPIPHandler.onFlipHorizontal();
        } else {
            editMenuHandler.mListener.onMirror(true);
        }
    }

    @Override
    public void onRotate() {
        // Rotation is done for MENU_MAIN and picture-in-picture only; other modes are ignored.
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        if (editMode == EditMenuHandler.MENU_MAIN) {
            editMenuHandler.mListener.onRotate();
        } else if (editMode == EditMenuHandler.MENU_PIP) {
            editMenuHandler.mPIPHandler.setAngle();
        }
    }

    @Override
    public void onCrop() {
        int editMode = editMenuHandler.mEditDataHandler.getEditMode();
        if (editMode == EditMenuHandler.MENU_MAIN) {
            editMenuHandler.mListener.onCrop();
        } else if(editMode == EditMenuHandler.MENU_PIP){
            // A separate MediaObject is built from the same path, clip rects, flip and tag, so the crop
            // screen works on its own copy of the picture-in-picture media. If the constructor
            // throws, the exception is only printed and the scene is still handed on without that
            // media.
            if(null== editMenuHandler.mListener.getCurrent()){
                return;
            }
            // The scene is created before the try, so it exists even when building the media
            // fails.
            Scene scene = VirtualVideo.createScene();
            try {
                CollageInfo collageInfo = (CollageInfo) editMenuHandler.mListener.getCurrent();
                MediaObject mediaObject = collageInfo.getMediaObject();
                MediaObject obj = new MediaObject(mediaObject.getMediaPath());
                obj.setClipRectF(mediaObject.getClipRectF());
                obj.setClipRect(mediaObject.getClipRect());
                obj.setFlipType(mediaObject.getFlipType());
                if (mediaObject.getTag() != null)
                    obj.setTag(mediaObject.getTag());
                scene.addMedia(obj);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            // With locked size only a toast is shown and the scene built above is not used.
            if (editMenuHandler.mPIPHandler.isLockSize()) {
                editMenuHandler.onToast(editMenuHandler.mContext.getString(R.string.locking_size_prompt));
            } else {
                // Pad layout crops inside the listener and other layouts open the crop activity;
                // both pass the lock-angle flag and request code 610.
                if (editMenuHandler.isPad) {
                    editMenuHandler.mListener.onPIPCrop(scene, editMenuHandler.mPIPHandler.isLockAngle(), 610);
                } else {
                    CropRotateMirrorActivity.onCropEdit(editMenuHandler.mContext, scene, editMenuHandler.mPIPHandler.isLockAngle(), 610);
                }
            }
        }
    }

    @Override
    public void onMute() {
        editMenuHandler.mListener.onMute();
    }

    @Override
    public void onSplit() {
        if (editMenuHandler.mEditDataHandler.getEditMode() == EditMenuHandler.MENU_PIP) {
            // After a successful split the PIP drag selection is cleared with -1 and the menu is
            // refreshed by clicking item 4; failure shows a toast.
            if (editMenuHandler.mPIPHandler.onSplit()) {
                editMenuHandler.mPIPHandler.dragPIPMedia(-1);
                editMenuHandler.mMenuFragment.onClickMenu(4);
            } else {
                editMenuHandler.onToast(editMenuHandler.mContext.getString(R.string.error_split_no));
            }
        } else {
            editMenuHandler.mListener.onSplit();
        }
    }

    @Override
    public void onSwitchSpindle() {
        // Both switch actions call onSwitch, true for the main track and false for
        // picture-in-picture.
        editMenuHandler.mListener.onSwitch(true);
    }

    @Override
    public void onSwitchPIP() {
        editMenuHandler.mListener.onSwitch(false);
    }

    @Override
    public void onUnifiedSetting() {
        editMenuHandler.onUnifiedSettingDialog();
    }

    @Override
    public void audioSeparate() {
        editMenuHandler.mListener.audioSeparate();
    }

    @Override
    public void onReplace() {
        // Pad layout always delegates; other layouts delegate only in MENU_MAIN and handle
        // picture-in-picture here.
        if (editMenuHandler.isPad) {
            editMenuHandler.mListener.onReplace();
        } else {
            int editMode = editMenuHandler.mEditDataHandler.getEditMode();
            if (editMode == EditMenuHandler.MENU_MAIN) {
                editMenuHandler.mListener.onReplace();
            } else if (editMode == EditMenuHandler.MENU_PIP) {
                MediaObject mediaObject = ((CollageInfo) editMenuHandler.mListener.getCurrent()).getMediaObject();
                // Video replacements use picker type 1 and pass the current clip's duration
                // converted with Utils.s2ms; other media use type 2 with no duration. Both use
                // request code 611.
                boolean isVideo = mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                if (isVideo) {
                    SelectMediaActivity.replaceMedia(editMenuHandler.mContext, 1, false, Utils.s2ms(mediaObject.getDuration()), 611);
                } else {
                    SelectMediaActivity.replaceMedia(editMenuHandler.mContext, 2, false, 611);
                }
            }
        }
    }
}
