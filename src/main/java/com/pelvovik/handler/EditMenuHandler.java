package com.pelvovik.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionObject;
import com.dalrivio.publik.fragment.subtitle.FlowerFragment;
import com.dalrivio.publik.fragment.subtitle.SubtitleAnimFragment;
import com.dalrivio.publik.model.AnimInfo;
import com.dalrivio.publik.model.flower.Flower;
import com.dalrivio.publik.utils.BitmapUtils;
import com.dalrivio.publik.utils.IMediaParamImp;
import com.pelvovik.R;
import com.pelvovik.activity.PadEditActivity;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.beats.TransitionFragment;
import com.pelvovik.fragment.edit.AlphaFragment;
import com.pelvovik.fragment.edit.AudioDiluteFragment;
import com.pelvovik.fragment.edit.AudioFragment;
import com.pelvovik.fragment.edit.BatchEditFragment;
import com.pelvovik.fragment.edit.BeautyFragment;
import com.pelvovik.fragment.edit.BlurryFragment;
import com.pelvovik.fragment.edit.CanvasFragment;
import com.pelvovik.fragment.edit.CutoutFragment;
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
import com.pelvovik.fragment.subtitle.SubtitleStyleFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.OnEditMenuListener;
import com.pelvovik.listener.SegmentReverseCallBack;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.AudioInfo;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.ui.dialog.IdentifyDialog;
import com.pelvovik.ui.dialog.UnifiedSettingDialog;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.SegmentReverseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The editor's edit menu: which menu page shows, the panel (fragment) open under it, the
 * picture-in-picture the menu works on, and the transition being edited. The menu's buttons go
 * to EditMenuListenerImpl, which opens the panels here or hands the action to the editor's
 * OnMenuHandleListener.
 */
public class EditMenuHandler {
    /** Menu pages. */
    public static final int MENU_MAIN = 1;
    public static final int MENU_PIP = 5;
    public static final int MENU_TRANSITION = 11;
    /** Requests of the pickers the menu starts (answered to the editor). */
    public static final int REQUEST_PIP = 612;
    public static final int REQUEST_WATERMARK = 613;
    /** Length (ms) of a filter, adjust, effect, sticker or text item added at the play position. */
    private static final int NEW_ITEM_MS = 3000;
    /** Length (s) a frozen frame is shown. */
    private static final float FREEZE_S = 3f;
    final EditDataHandler mEditDataHandler;
    final OnMenuHandleListener mListener;
    final MenuFragment mMenuFragment;
    final Context mContext;
    final VideoHandlerListener mVideoListener;
    final UIConfiguration mUIConfig;
    final boolean isPad;
    /** The editor's screen, holding the panel container ll_menu_fragment. */
    final View mRoot;
    /** The preview's frame, lifted over the watermark panel on the phone. */
    final View mLlContainer;
    /** Posts message 20 (the container back in place) where the editor has one; null here. */
    Handler mHandler;
    final SegmentReverseHelper.ILoading mILoading;
    /** The mask's border line over the preview. */
    final View mDragBorderLineView;
    final OnCollageListener OnCollaageListener;
    final PIPHandler mPIPHandler = new PIPHandler();
    final CutoutHandler mCutoutHandler = new CutoutHandler();
    final TextHandler mTextHandler = new TextHandler();
    private final OnEditMenuListener mEditMenuListener = new EditMenuListenerImpl(this);
    Fragment mCurrentFragment;
    boolean mIsCutout;
    /** Batch panels of text and audio items (no audio one on these editors). */
    BatchEditFragment mBacthEditFragment;
    AudioBatchPanel mAudioBacthFragment;
    OSDFragment mOSDFragment;
    AudioDiluteFragment mDiluteFragment;
    FilterFragment mFilterFragment;
    ToningFragment mToningFragment;
    DoodleNewFragment mDoodleNewFragment;
    ParticleFragment mParticleFragment;
    SoundFragment mSoundFragment;
    MusicFragment mMusicFragment;
    AudioFragment mAudioFragment;
    ShakeFragment mShakeFragment;
    SpeedFragment mSpeedFragment;
    SpeedCurveFragment mSpeedCurveFragment;
    KadianFragment mKadianFragment;
    LevelFragment mLevelFragment;
    VoiceChangerFragment mVoiceChangerFragment;
    NoiseFragment mNoiseFragment;
    EqualizerFragment mEqualizerFragment;
    EffectsFragment mEffectsFragment;
    RoleFragment mRoleFragment;
    StickerAnimFragment mStickerAnimFragment;
    WatermarkAddFragment mWatermarkAddFragment;
    MaskFragment mMaskFragment;
    AlphaFragment mAlphaFragment;
    VolumeFragment mVolumeFragment;
    PictureDurationFragment mPictureDurationFragment;
    TrackFragment mTrackFragment;
    CanvasFragment mCanvasFragmentColor;
    CanvasFragment mCanvasFragmentStyle;
    CanvasFragment mCanvasFragmentBlurry;
    BlurryFragment mBlurryFragment;
    MixedModeFragment mMixedModeFragment;
    BeautyFragment mBeautyFragment;
    private CutoutFragment mCutoutFragment;
    private SubtitleStyleFragment mSubtitleStyleFragment;
    /** The text the text panels work on. */
    private WordInfoExt mWordInfoExt;
    private int mPipIndex = -1;
    /** Longest (s) the transition being edited may last. */
    private float mTransitionDuration;

    /**
     * The menu of an editor screen (it is the VideoHandlerListener the panels work through and the
     * OnCollageListener of its album), with the editor's own menu listener.
     */
    public EditMenuHandler(FragmentActivity editor, EditDataHandler handler, OnMenuHandleListener listener,
                           TextView volume, View container) {
        mContext = editor;
        mVideoListener = (VideoHandlerListener) editor;
        OnCollaageListener = (OnCollageListener) editor;
        mEditDataHandler = handler;
        mListener = listener;
        mMenuFragment = new MenuFragment(handler, volume);
        mUIConfig = SdkEntry.getSdkService().getUIConfig();
        isPad = editor instanceof PadEditActivity;
        mRoot = editor.getWindow().getDecorView();
        mLlContainer = container;
        mDragBorderLineView = mRoot.findViewById(R.id.drag);
        if (listener != null) {
            addMenuButtons();
        }
        mILoading = editor instanceof SegmentReverseHelper.ILoading ? (SegmentReverseHelper.ILoading) editor
                : new SegmentReverseHelper.ILoading() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        };
    }

    /** The menu's buttons. */
    public OnEditMenuListener getEditMenuListener() {
        return mEditMenuListener;
    }

    /** The menu bar: a button for each panel the menu opens, on an editor with a menu listener. */
    private void addMenuButtons() {
        LinkedHashMap<Integer, Runnable> menu = new LinkedHashMap<>();
        if (!isPad) {
            // the phone's scene row (hsv_menu) hides while a scene is selected
            menu.put(R.string.edit_copy, mEditMenuListener::onCopy);
            menu.put(R.string.edit_delete, mEditMenuListener::onDelete);
            menu.put(R.string.edit_split, mEditMenuListener::onSplit);
        }
        menu.put(R.string.prompt_switch_pip, mEditMenuListener::onSwitchPIP);
        menu.put(R.string.cover_add_text, mEditMenuListener::onNewText);
        menu.put(R.string.cover_add_sticker, mEditMenuListener::onNewSticker);
        menu.put(R.string.cover_edit, () -> {
            // a selected text opens its style panel; a sticker, text template or effect its own
            if (mListener.getCurrent() instanceof WordInfoExt) {
                onEditText(false);
            } else {
                mEditMenuListener.onEdit();
            }
        });
        menu.put(R.string.edit_menu_filter, mEditMenuListener::onNewFilter);
        menu.put(R.string.prompt_adjust, mEditMenuListener::onNewAdjust);
        menu.put(R.string.edit_menu_effects, mEditMenuListener::onNewEffect);
        menu.put(R.string.edit_menu_particle, mEditMenuListener::particle);
        menu.put(R.string.edit_menu_doodle, mEditMenuListener::onDoodle);
        menu.put(R.string.edit_menu_music_many, mEditMenuListener::onMusicMany);
        menu.put(R.string.edit_menu_dilute, () -> {
            // the fade of the selected music bar (edit mode 4)
            if (mEditDataHandler.getEditMode() == DataGroupView.TYPE_MUSIC) {
                mEditMenuListener.onAudioDilute();
            }
        });
        menu.put(R.string.edit_menu_sound_effects, mEditMenuListener::onSoundEffects);
        menu.put(R.string.edit_menu_record, mEditMenuListener::onAudio);
        menu.put(R.string.edit_menu_pip, mEditMenuListener::onNewPIP);
        menu.put(R.string.pd_osd_mosaic, mEditMenuListener::onMosaic);
        menu.put(R.string.pd_watermark, mEditMenuListener::onAddWatermark);
        menu.put(R.string.pa_canvas_color, mEditMenuListener::onCanvasColor);
        // a scene, the selected music or sound, or the selected picture-in-picture (edit mode 5)
        menu.put(R.string.edit_menu_volume, () -> {
            Object current = mListener.getCurrent();
            if (current == null || current instanceof SoundInfo || mEditDataHandler.getEditMode() == MENU_PIP) {
                mEditMenuListener.onVolume();
            }
        });
        menu.put(R.string.speed_title, mEditMenuListener::onSpeedConventional);
        menu.put(R.string.pa_alpha, mEditMenuListener::onAlpha);
        menu.put(R.string.pa_mask, mEditMenuListener::onMask);
        menu.put(R.string.pa_beauty, () -> mEditMenuListener.onBeauty(true));
        menu.put(R.string.pa_face, () -> mEditMenuListener.onBeauty(false));
        menu.put(R.string.edit_menu_rotate, mEditMenuListener::onRotate);
        menu.put(R.string.edit_menu_mirror, mEditMenuListener::onMirrorH);
        menu.put(R.string.edit_menu_crop, mEditMenuListener::onCrop);
        menu.put(R.string.edit_menu_replace, mEditMenuListener::onReplace);
        menu.put(R.string.edit_menu_text_pic, mEditMenuListener::onText);
        menu.put(R.string.edit_menu_mute_clip, mEditMenuListener::onMute);
        // sound of the selected music, picture-in-picture or scene; the selected text or sticker
        menu.put(R.string.edit_audio_separate, mEditMenuListener::audioSeparate);
        menu.put(R.string.edit_menu_extract_music, mEditMenuListener::onExtractMusic);
        menu.put(R.string.edit_menu_freeze, mEditMenuListener::onFreeze);
        menu.put(R.string.equalizer_title, mEditMenuListener::onEqualizer);
        menu.put(R.string.noise_title, mEditMenuListener::onNoise);
        menu.put(R.string.voice_changer_title, mEditMenuListener::onVoiceChanger);
        menu.put(R.string.edit_menu_unified, mEditMenuListener::onUnifiedSetting);
        menu.put(R.string.edit_menu_binding, mEditMenuListener::onRole);
        menu.put(R.string.edit_menu_text_color, mEditMenuListener::onTextColor);
        menu.put(R.string.edit_menu_text_flower, mEditMenuListener::onTextFlower);
        menu.put(R.string.subtitle_align, mEditMenuListener::onTextAlign);
        menu.put(R.string.edit_menu_text_anim, () -> mEditMenuListener.onTextAnim(true));
        menu.put(R.string.edit_menu_subtitle_template, mEditMenuListener::onSubtitleTemplate);
        menu.put(R.string.edit_menu_batch_edit, mEditMenuListener::onBatchEdit);
        menu.put(R.string.edit_menu_identify_subtitles, mEditMenuListener::onIdentifySubtitles);
        menu.put(R.string.edit_menu_identify_lyrics, mEditMenuListener::onIdentifyLyrics);
        menu.put(R.string.edit_menu_tts, () -> {
            if (mListener.getCurrent() instanceof WordInfoExt) {
                mEditMenuListener.onTextToSpeech();
            }
        });
        menu.put(R.string.edit_menu_template_tts, () -> {
            if (mListener.getCurrent() instanceof WordTemplateInfo) {
                mEditMenuListener.onTemplateTextToSpeech();
            }
        });
        // the selected sticker's in, out and loop animation
        menu.put(R.string.edit_menu_anim_in, () -> {
            if (mListener.getCurrent() instanceof StickerInfo) {
                mEditMenuListener.onInAnim();
            }
        });
        menu.put(R.string.edit_menu_anim_out, () -> {
            if (mListener.getCurrent() instanceof StickerInfo) {
                mEditMenuListener.onOutAnim();
            }
        });
        menu.put(R.string.edit_menu_anim_repeat, () -> {
            if (mListener.getCurrent() instanceof StickerInfo) {
                mEditMenuListener.onGroupAnim();
            }
        });
        // the selected scene's clip (the play position's scene) or picture-in-picture
        menu.put(R.string.edit_menu_adjust, mEditMenuListener::onAdjust);
        menu.put(R.string.pa_shake, mEditMenuListener::onAntiShake);
        menu.put(R.string.pa_blurry, mEditMenuListener::onBlurry);
        menu.put(R.string.pa_duration, mEditMenuListener::onPictureDuration);
        menu.put(R.string.speed_curve_title, mEditMenuListener::onSpeedCurve);
        menu.put(R.string.mirror_ver, mEditMenuListener::onMirrorV);
        menu.put(R.string.edit_menu_upside_down, mEditMenuListener::onUpsideDown);
        menu.put(R.string.edit_menu_segment_reverse,
                () -> mEditMenuListener.onSegmentReverse(media -> mVideoListener.freshDataGroup()));
        menu.put(R.string.edit_menu_segment_person, mEditMenuListener::onSegmentPerson);
        menu.put(R.string.edit_menu_cutout, mEditMenuListener::onCutout);
        menu.put(R.string.pa_canvas_style, mEditMenuListener::onCanvasStyle);
        menu.put(R.string.pa_canvas_blurry, mEditMenuListener::onCanvasBlurry);
        // the selected picture-in-picture (edit mode 5)
        menu.put(R.string.edit_menu_mixed_mode, () -> {
            if (mEditDataHandler.getEditMode() == MENU_PIP) {
                mEditMenuListener.onMixedMode();
            }
        });
        menu.put(R.string.prompt_switch_spindle, () -> {
            if (mEditDataHandler.getEditMode() == MENU_PIP) {
                mEditMenuListener.onSwitchSpindle();
            }
        });
        // the selected music; a blur area at the play position and the selected area's tracking
        menu.put(R.string.kadian_title, mEditMenuListener::onKadian);
        menu.put(R.string.pd_osd_blur, mEditMenuListener::onBlur);
        menu.put(R.string.pd_track, mEditMenuListener::onTrack);
        // the watermark panel's picture, and a new doodle
        menu.put(R.string.edit_menu_watermark_add, mEditMenuListener::onWatermark);
        menu.put(R.string.edit_menu_watermark_replace, mEditMenuListener::onWatermarkReplace);
        menu.put(R.string.edit_menu_new_doodle, mEditMenuListener::onNewDoodle);
        ViewGroup bar = mRoot.findViewById(R.id.ll_edit_menu);
        for (Map.Entry<Integer, Runnable> item : menu.entrySet()) {
            Button button = new Button(mContext);
            button.setText(item.getKey());
            button.setOnClickListener(v -> item.getValue().run());
            bar.addView(button);
        }
        mRoot.findViewById(R.id.hsv_edit_menu).setVisibility(View.VISIBLE);
    }


    void onToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows a panel in the menu's place. */
    void changeFragment(Fragment fragment) {
        changeFragment(fragment, false, false);
    }

    /** Shows a panel; animation slides it in, backStack lets the back key close it. */
    void changeFragment(Fragment fragment, boolean animation, boolean backStack) {
        FragmentActivity activity = (FragmentActivity) mContext;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_menu_fragment, fragment);
        if (backStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The panel's views keep no state: kept when it closes, it was put back over the values of the item it opens on next.
        ViewGroup panel = (ViewGroup) fragment.getView();
        for (int i = 0; i < panel.getChildCount(); i++) {
            panel.getChildAt(i).setSaveFromParentEnabled(false);
        }
        View menu = mRoot.findViewById(R.id.ll_menu_fragment);
        menu.setVisibility(View.VISIBLE);
        if (animation) {
            menu.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_in));
        }
        mCurrentFragment = fragment;
        if (mListener != null) {
            mListener.changeFragment();
        }
        mRoot.findViewById(R.id.drag).invalidate();
    }

    /** The area of the open mosaic / blur panel; null when it is not open. */
    public MOInfo getOSDInfo() {
        return mOSDFragment != null && mOSDFragment.isAdded() ? mOSDFragment.getCurrentInfo() : null;
    }

    /** Closes the panel: back to the menu of the item (itemMenu) or to the main menu. */
    public void loadMenu(boolean itemMenu) {
        FragmentActivity activity = (FragmentActivity) mContext;
        if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).commitAllowingStateLoss();
        }
        mCurrentFragment = null;
        mRoot.findViewById(R.id.ll_menu_fragment).setVisibility(View.GONE);
        mMenuFragment.onClickMenu(itemMenu ? mEditDataHandler.getEditMode() : MENU_MAIN);
        onPanelClosed();
    }

    /** A panel closed: the editor's scene buttons work again; the keyframe button keeps its state. */
    public void onPanelClosed() {
        mEditMenuListener.onCancelFour();
        View keyframe = mRoot.findViewById(R.id.btnKeyframe);
        if (mListener != null) {
            mListener.onKeyframe(keyframe != null && keyframe.isEnabled());
        }
        mRoot.findViewById(R.id.drag).invalidate();
    }

    /** While the cutout panel is open, a tap on the preview keys the colour of its clip under the finger. */
    public boolean onPreviewTouch(View preview, MotionEvent event) {
        if (!mIsCutout || mCutoutFragment == null || !mCutoutFragment.isAdded()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && preview.getWidth() > 0 && preview.getHeight() > 0) {
            mCutoutHandler.onPick(event.getX() / preview.getWidth(), event.getY() / preview.getHeight(), preview.getWidth(), preview.getHeight());
        }
        return true;
    }

    /** The filter panel on a filter item (null: the current one). */
    void changeFilter(FilterInfo info) {
        if (mFilterFragment == null) {
            mFilterFragment = FilterFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.filterUrl, mUIConfig.mMinVerFilter, false);
        }
        if (info != null) {
            mFilterFragment.setFilterInfo(info);
        }
        changeFragment(mFilterFragment);
    }

    /** A new filter item from the play position. */
    void addFilter() {
        mEditDataHandler.setEditMode(7);
        changeFilter(newFilterInfo());
    }

    /** A new adjust item (brightness, contrast, ...) from the play position: its panel adds it on a change. */
    void addAdjust() {
        FilterInfo info = newFilterInfo();
        info.setMediaParamImp(new IMediaParamImp());
        mEditDataHandler.setEditMode(7);
        if (mToningFragment == null) {
            mToningFragment = ToningFragment.newInstance(false);
        }
        mToningFragment.setFilterInfo(info);
        changeFragment(mToningFragment);
    }

    /** A filter item from the play position, not yet in the list (its panel adds it on a pick). */
    private FilterInfo newFilterInfo() {
        int start = mVideoListener.getCurrentPosition();
        FilterInfo info = new FilterInfo();
        info.setTimelineRange(start, Math.min(start + NEW_ITEM_MS, mVideoListener.getDuration()));
        return info;
    }

    /** A new special effect from the play position: the effects panel adds it on a pick. */
    void addEffect() {
        int start = mVideoListener.getCurrentPosition();
        EffectInfo info = new EffectInfo();
        info.setTimelineRange(Utils.ms2s(start), Utils.ms2s(Math.min(start + NEW_ITEM_MS, mVideoListener.getDuration())));
        mEditDataHandler.setEditMode(6);
        if (mEffectsFragment == null) {
            mEffectsFragment = EffectsFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.getEffectUrl(), mUIConfig.mMinVerEffect);
        }
        mEffectsFragment.setEffectInfo(info);
        changeFragment(mEffectsFragment);
    }

    /** A new doodle: the doodle panel. */
    void addDoodle() {
        mEditMenuListener.onDoodle();
    }

    /** A new mosaic / watermark-removal area: the OSD panel on a new area. */
    void addOSD() {
        if (mOSDFragment == null) {
            mOSDFragment = OSDFragment.newInstance();
        }
        mOSDFragment.setCurrentInfo(null);
        mOSDFragment.setMosaic(false);
        changeFragment(mOSDFragment);
    }

    /** A new picture-in-picture: picks the clip (answered to the editor). */
    void addPIP() {
        SelectMediaActivity.replaceMedia(mContext, 0, false, REQUEST_PIP);
    }

    /** Picks the watermark picture (answered to the editor). */
    void addWatermark() {
        SelectMediaActivity.replaceMedia(mContext, 2, false, REQUEST_WATERMARK);
    }

    /**
     * Freezes the frame at the play position of the main track: the clip is split there and the
     * frame, as a picture, is shown for FREEZE_S between the two parts.
     */
    void addFreeze() {
        Scene scene = mVideoListener.getCurrentScene();
        if (scene == null || scene.getAllMedia().get(0).getMediaType() != MediaType.MEDIA_VIDEO_TYPE) {
            onToast(mContext.getString(R.string.error_freeze_no));
            return;
        }
        if (mListener != null) {
            List<Scene> scenes = mVideoListener.getSceneList();
            int index = scenes.indexOf(scene);
            int count = scenes.size();
            int at = mVideoListener.getCurrentPosition();
            float start = 0;
            for (int i = 0; i < index; i++) {
                start += scenes.get(i).getDuration();
            }
            MediaObject media = scene.getAllMedia().get(0);
            MediaObject frame = freezeFrame(media, media.getTrimStart() + (Utils.ms2s(at) - start) * media.getSpeed());
            if (frame == null) {
                onToast(mContext.getString(R.string.error_freeze_no));
                return;
            }
            mListener.onSplit();
            if (scenes.size() == count) {
                onToast(mContext.getString(R.string.error_freeze_no));
                return;
            }
            frame.setTag(new VideoOb(0, frame.getDuration(), frame.getTrimStart(), frame.getTrimEnd(),
                    frame.getTrimStart(), frame.getTrimEnd(), 0, null, 1));
            Scene still = VirtualVideo.createScene();
            still.addMedia(frame);
            still.setDisAspectRatio(mEditDataHandler.getAsp());
            scenes.add(index + 1, still);
            mEditDataHandler.addOffsetTime(at, mVideoListener.getDuration(), Utils.s2ms(FREEZE_S));
            mVideoListener.onRefresh(false);
            mVideoListener.freshDataGroup();
            mEditDataHandler.onSaveDraft(1);
        }
    }

    /** The clip's frame at time (s of the clip's own file) as a picture shown for FREEZE_S; null when none is made. */
    private MediaObject freezeFrame(MediaObject media, float time) {
        int w = media.getWidth() > 0 ? media.getWidth() : 720;
        int h = media.getHeight() > 0 ? media.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        VirtualVideo video = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media.copy());
        video.addScene(scene);
        try {
            if (!video.getSnapshot(mContext, time, bitmap, true)) {
                return null;
            }
            String path = PathUtils.getTempFileNameForSdcard("freeze", "png");
            BitmapUtils.saveBitmapToFile(bitmap, path);
            MediaObject frame = new MediaObject(path);
            frame.setIntrinsicDuration(FREEZE_S);
            return frame;
        } catch (InvalidArgumentException e) {
            return null;
        } finally {
            bitmap.recycle();
            video.release();
        }
    }

    /** Morph of the picture-in-picture: the clip's shape follows its frame. */
    void onPipMorph() {
        MediaObject media = mPIPHandler.getPipMedia();
        if (media != null) {
            mEditDataHandler.onSaveStep(mContext.getString(R.string.edit_morph), 5);
            media.setShowByRectF(!media.isShowByRectF());
            mVideoListener.onRefresh(false);
        }
    }

    /** Text style panel on the current text (page: 1 colour, 3 flower, 4 align, 5 animation). */
    void onClickText(int page) {
        onEditText(false);
        if (page == 3) {
            FlowerFragment flower = FlowerFragment.newInstance();
            flower.setListener(new FlowerFragment.OnFlowerListener() {
                @Override
                public Flower getInitFlower() {
                    return mWordInfoExt.getFlower();
                }

                @Override
                public void onChangeFlower(Flower value) {
                    mWordInfoExt.setFlower(value);
                    onTextChanged(false);
                }
            });
            changeFragment(flower);
        } else if (page == 5) {
            SubtitleAnimFragment anim = SubtitleAnimFragment.newInstance();
            anim.setListener(new SubtitleAnimFragment.OnAnimListener() {
                @Override
                public VirtualVideoView getEditor() {
                    return null;
                }

                @Override
                public void previewAnim(int type, AnimInfo in, AnimInfo out, AnimInfo group) {
                    mWordInfoExt.setAnim(in, group, out);
                    onTextChanged(true);
                }

                @Override
                public void changKokColor(int color) {
                    mWordInfoExt.setKokColor(color);
                    onTextChanged(false);
                }

                @Override
                public void onVideoPause() {
                    mVideoListener.onVideoPause();
                }
            });
            changeFragment(anim);
        } else {
            mSubtitleStyleFragment.getView().findViewById(page == 4 ? R.id.rb_align : R.id.rb_text).performClick();
        }
    }

    /**
     * The text style panel on the current text: the selected one, else the one last edited; isNew
     * starts a new text at the play position.
     */
    void onEditText(boolean isNew) {
        mEditDataHandler.setEditMode(3);
        Object current = mListener == null || isNew ? null : mListener.getCurrent();
        if (current instanceof WordInfoExt) {
            mWordInfoExt = (WordInfoExt) current;
        } else if (isNew || mWordInfoExt == null) {
            mWordInfoExt = new WordInfoExt();
            int start = mVideoListener.getCurrentPosition();
            mWordInfoExt.setTimeline(start, start + NEW_ITEM_MS);
            mEditDataHandler.onSaveStep(mContext.getString(R.string.cover_add_text), 3);
            mEditDataHandler.getWordList().add(mWordInfoExt);
            mVideoListener.freshDataGroup();
            mVideoListener.onRefresh(false);
        }
        // a new panel when closed: one kept reset on its old views and then showed the first text it opened on
        if (mSubtitleStyleFragment == null || !mSubtitleStyleFragment.isAdded()) {
            mSubtitleStyleFragment = SubtitleStyleFragment.newInstance();
            mSubtitleStyleFragment.setListener(new TextStyleListener());
        }
        mSubtitleStyleFragment.reset(mWordInfoExt);
        changeFragment(mSubtitleStyleFragment);
        // the panel's field holds the text's words
        EditText input = mSubtitleStyleFragment.getView().findViewById(R.id.et_text);
        input.removeTextChangedListener(mWordsWatcher);
        input.setText(mWordInfoExt.getCaptionItem().getTextContent());
        input.addTextChangedListener(mWordsWatcher);
    }

    /** Typed words go to the current text, whose bar shows them. */
    private final TextWatcher mWordsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mWordInfoExt.getCaptionItem().setTextContent(s.toString());
            EditMenuHandler.this.onTextChanged(true);
            if (mListener != null) {
                mListener.getDataView().refresh();
            }
        }
    };

    /** The current text changed: its style is applied again (measuring: its size changed too). */
    private void onTextChanged(boolean measuring) {
        if (measuring) {
            mWordInfoExt.refreshMeasuring();
        } else {
            mWordInfoExt.refresh(false);
        }
        mEditDataHandler.onChange(true);
    }

    /** Applies the style panel's changes to the current text. */
    private class TextStyleListener implements SubtitleStyleFragment.StyleListener {
        private CaptionItem item() {
            return mWordInfoExt.getCaptionItem();
        }

        @Override
        public void onPreset(PresetStyle preset) {
            CaptionItem item = item();
            item.setBold(preset.isBold());
            item.setItalic(preset.isItalic());
            item.setTextColor(preset.getTextColor());
            item.setAlpha(preset.getAlpha());
            item.setBackgroundColor(preset.getLabel());
            onStroke(preset.getStrokeColor(), preset.getStrokeValue() / 5f);
            onShadow(preset.getShadowColor(), preset.getShadowValue(), preset.getShadowValue(), 0, 1f);
            mWordInfoExt.setStyleId(preset.getId());
        }

        @Override
        public void onItalic(boolean isItalic) {
            item().setItalic(isItalic);
            onTextChanged(false);
        }

        @Override
        public void onBold(boolean isBold) {
            item().setBold(isBold);
            onTextChanged(false);
        }

        @Override
        public void onUnderline(boolean isUnderline) {
            item().setUnderline(isUnderline);
            onTextChanged(false);
        }

        @Override
        public void onSpacing(float wordKerning, float lineSpacing) {
            item().setWordKerning(wordKerning);
            item().setLineSpacing(lineSpacing);
            onTextChanged(true);
        }

        @Override
        public void onAlpha(float alpha) {
            item().setAlpha(alpha);
            onTextChanged(false);
        }

        @Override
        public void onAlign(int hor, int ver) {
            item().setAlignment(hor, ver);
            onTextChanged(true);
        }

        @Override
        public void onColor(int color) {
            item().setTextColor(color);
            onTextChanged(false);
        }

        @Override
        public void onStroke(int color, float value) {
            item().setOutline(color != Color.TRANSPARENT);
            item().setOutlineColor(color);
            item().setOutlineWidth(value);
            onTextChanged(false);
        }

        @Override
        public void onLabel(int color) {
            item().setBackgroundColor(color);
            onTextChanged(false);
        }

        @Override
        public void onShadow(int color, float radius, float distance, float angle, float alpha) {
            item().setShadow(color != Color.TRANSPARENT);
            if (color != Color.TRANSPARENT) {
                item().setShadow(color, distance, angle, radius);
                item().setShadowAlpha(alpha);
            }
            onTextChanged(false);
        }

        @Override
        public boolean isFlower() {
            return mWordInfoExt.getFlower() != null;
        }
    }

    void addText() {
        onEditText(true);
    }

    /** The animation panel of the current sticker (type 1 in, 2 out, 3 loop). */
    void onClickAnim(int type) {
        mEditMenuListener.onAnim();
        mStickerAnimFragment.setKind(type);
    }

    void onEditSticker() {
        mEditMenuListener.onAnim();
    }

    /** A new sticker at the play position, on its animation panel: the panel adds it on its first pick. */
    void addSticker() {
        mEditDataHandler.setEditMode(3);
        if (mStickerAnimFragment == null) {
            mStickerAnimFragment = StickerAnimFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.getEffectUrl());
        }
        StickerInfo info = new StickerInfo();
        int start = mVideoListener.getCurrentPosition();
        info.setTimelineRange(start, Math.min(start + NEW_ITEM_MS, mVideoListener.getDuration()));
        mStickerAnimFragment.setStickerInfo(info);
        changeFragment(mStickerAnimFragment);
    }

    /** The subtitle template being edited is kept first (the text panel's changes are live). */
    void saveSub() {
        if (mEditDataHandler.getEditMode() == 3) {
            mEditDataHandler.onSaveDraft(3);
        }
    }

    void onEditSubtitleTemplate() {
        onEditText(false);
    }

    /**
     * Reads the text (or the text template's words) aloud with the phone's speech engine into a
     * voice-over over the text's time.
     */
    void onClickTextToSpeech(WordInfoExt word, WordTemplateInfo template) {
        CaptionObject caption = word != null ? word.getCaption() : template.getCaption();
        File file = new File(PathUtils.getTempFileNameForSdcard("tts", "wav"));
        Handler main = new Handler(Looper.getMainLooper());
        TextToSpeech[] tts = new TextToSpeech[1];
        tts[0] = new TextToSpeech(mContext, status -> {
            if (status != TextToSpeech.SUCCESS) {
                tts[0].shutdown();
                onToast(mContext.getString(R.string.error_tts));
                return;
            }
            tts[0].setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    main.post(() -> {
                        tts[0].shutdown();
                        AudioInfo info = new AudioInfo(Utils.getRandomId(), file.getPath());
                        info.setStartRecordTime(Utils.s2ms(caption.getStartTimeline()));
                        info.setEndRecordTime(Utils.s2ms(caption.getEndTimeline()));
                        mEditDataHandler.addAudio(info);
                        mVideoListener.onRefresh(false);
                        mEditDataHandler.onSaveDraft(4);
                    });
                }

                @Override
                public void onError(String utteranceId) {
                    main.post(() -> {
                        tts[0].shutdown();
                        onToast(mContext.getString(R.string.error_tts));
                    });
                }
            });
            if (tts[0].synthesizeToFile(caption.getCaptionItem().getTextContent(), null, file, "tts") != TextToSpeech.SUCCESS) {
                tts[0].shutdown();
                onToast(mContext.getString(R.string.error_tts));
            }
        });
    }

    /** Batch editing of the texts' words: its panel. */
    void onBatch(boolean open) {
        if (mBacthEditFragment == null) {
            mBacthEditFragment = BatchEditFragment.newInstance();
        }
        mEditDataHandler.setEditMode(3);
        changeFragment(mBacthEditFragment);
    }

    /** Asks what the subtitles are recognised from. */
    void onIdentifyDialog() {
        IdentifyDialog[] dialog = new IdentifyDialog[1];
        dialog[0] = new IdentifyDialog.Builder(mContext)
                .setHasAudio(!mEditDataHandler.getMusicList().isEmpty())
                .setListener(new IdentifyDialog.OnClickListener() {
                    @Override
                    public void onSure(int type, boolean clear) {
                        dialog[0].dismiss();
                        // 1 the video's sound, 2 the music, 3 the voice-over, 0 all
                        if (type == 3 && mEditDataHandler.getAudioList().isEmpty()) {
                            onToast(mContext.getString(R.string.error_identify_recording_no));
                        } else {
                            mTextHandler.aiIdentify(type, clear);
                        }
                    }

                    @Override
                    public void onCancel() {
                        dialog[0].dismiss();
                    }
                }).create();
        dialog[0].show();
    }

    /** Applies the current clip's filters and volume to the clips the user picks. */
    void onUnifiedSettingDialog() {
        UnifiedSettingDialog[] dialog = new UnifiedSettingDialog[1];
        dialog[0] = new UnifiedSettingDialog.Builder(mContext).setListener(new UnifiedSettingDialog.OnClickListener() {
            @Override
            public void onSure(int option) {
                dialog[0].dismiss();
                MediaObject source = mVideoListener.getCurrentScene().getAllMedia().get(0);
                mEditDataHandler.onSaveStep(mContext.getString(R.string.unified_2), 1);
                for (Scene scene : mVideoListener.getSceneList()) {
                    MediaObject media = scene.getAllMedia().get(0);
                    boolean video = media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                    if (option == 2 || option == 5 || (option == 3 && !video) || (option == 4 && video)) {
                        try {
                            media.changeFilterList(new ArrayList<>(source.getFilterList()));
                        } catch (Exception ignored) {
                        }
                        media.setMixFactor(source.getMixFactor());
                    }
                }
                mVideoListener.onRefresh(false);
            }

            @Override
            public void onCancel() {
                dialog[0].dismiss();
            }
        }).create();
        dialog[0].show();
    }

    public MenuFragment getMenuFragment() {
        return mMenuFragment;
    }

    /** Selects the picture-in-picture at index for the menu (-1: none, back to the main page). */
    public void onSelectPIP(int index) {
        mPipIndex = index;
        mMenuFragment.onClickMenu(index >= 0 ? MENU_PIP : MENU_MAIN);
    }

    /** The selected picture-in-picture was taken off its track. */
    public void onDeletePIP() {
        onSelectPIP(-1);
        mListener.hideDrag();
    }

    /**
     * Opens the transition page and its panel on the editor's scene (TransitionListener.getScene);
     * the panel's transition lasts at most the given length (s).
     */
    public void transition(float duration, Transition transition) {
        mTransitionDuration = duration;
        mMenuFragment.onClickMenu(MENU_TRANSITION);
        changeFragment(TransitionFragment.newInstance());
    }

    public float getMaxTransition() {
        return mTransitionDuration;
    }

    /**
     * The menu bar: its page, the page to go back to after a special page (a page opened from
     * another one), and its volume button.
     */
    public static class MenuFragment {
        private final EditDataHandler mEditDataHandler;
        private final TextView mVolume;
        private int mMenu = MENU_MAIN;
        private int mOriginal = MENU_MAIN;
        private boolean mSpecialMark;

        MenuFragment(EditDataHandler handler, TextView volume) {
            mEditDataHandler = handler;
            mVolume = volume;
        }

        /** Shows whether the main track is muted. */
        public void setVolume() {
            if (mVolume != null) {
                mVolume.setText(mEditDataHandler.isMute() ? R.string.timeline_unmute : R.string.timeline_mute);
            }
        }

        /** Opens a page; one opened over another page than the main one is special. */
        public void onClickMenu(int menu) {
            mSpecialMark = mMenu != MENU_MAIN && menu != MENU_MAIN && menu != mMenu;
            if (mSpecialMark) {
                mOriginal = mMenu;
            }
            mMenu = menu;
        }

        public boolean isSpecialMark() {
            return mSpecialMark;
        }

        /** Leaves the special page: the page (edit mode) it was opened from. */
        public int resetOriginal() {
            mSpecialMark = false;
            mMenu = mOriginal;
            return mOriginal;
        }
    }

    /** The editor's side of the menu actions. */
    public interface OnMenuHandleListener {
        void audioSeparate();

        void changeFragment();

        Object getCurrent();

        Object getCurrent(boolean save);

        CollageInfo getCurrentCollage();

        Object getCurrentTimeData();

        DataGroupView getDataView();

        EditDragHandler getDragHandle();

        float getNextDuration();

        void hideDrag();

        boolean isCanAdd();

        void onBack();

        void onCopy();

        void onCrop();

        void onDelete();

        void onEditMode();

        void onFourToThree();

        void onKeyframe(boolean enable);

        void onMirror(boolean horizontal);

        void onMorph();

        void onMute();

        void onPIPCrop(Scene scene, boolean lockAngle, int type);

        void onProportionChanged(float asp);

        void onReplace();

        void onReset();

        void onRole();

        void onRotate();

        void onSegmentPerson();

        void onSegmentReverse(SegmentReverseCallBack callBack);

        void onSplit();

        void onSwitch(boolean toMain);

        void onThreeToTwo();

        void onUpsideDown();

        void setPopupHeid();
    }

    /** The editor's side of the picture-in-picture (collage) album. */
    public interface OnCollageListener {
        /** Picks a video whose sound is put on the music track. */
        void onExtractMusic();

        /** Shows or hides the album of picture-in-picture clips as the current panel needs. */
        void setPipAlbumVisibility();
    }

    /** A batch panel of text items. */
    public interface BatchEditPanel {
        void onGetCurrentPosition(float time);
    }

    /** A batch panel of audio items. */
    interface AudioBatchPanel {
        void setChoice(int position);
    }

    /** The selected picture-in-picture (the editor's current collage, edit mode 5). */
    class PIPHandler {
        /** Shortest part (s) a split leaves. */
        private static final float MIN_PART = 0.1f;

        MediaObject getPipMedia() {
            CollageInfo info = mListener != null ? mListener.getCurrentCollage() : null;
            return info != null ? info.getMediaObject() : null;
        }

        /**
         * Freezes the play position's frame: the clip is split there, its second part moves
         * FREEZE_S on and the frame, as a picture, fills the gap; false when not inside the clip.
         */
        boolean onFreeze() {
            MediaObject media = getPipMedia();
            if (media == null) {
                return false;
            }
            float at = Utils.ms2s(mVideoListener.getCurrentPosition());
            MediaObject frame = freezeFrame(media, media.getTrimStart() + (at - media.getTimelineFrom()) * media.getSpeed());
            MediaObject second = frame == null ? null : split();
            if (second == null) {
                return false;
            }
            second.setTimelineRange(at + FREEZE_S, second.getTimelineTo() + FREEZE_S);
            frame.setTimelineRange(at, at + FREEZE_S);
            mEditDataHandler.addCollage(new CollageInfo(frame, null, null), false);
            mVideoListener.freshDataGroup();
            mVideoListener.onRefresh(false);
            mEditDataHandler.onSaveDraft(5);
            return true;
        }

        /** A copy of the clip right after it. */
        boolean onCopy() {
            MediaObject media = getPipMedia();
            if (media == null) {
                return false;
            }
            MediaObject copy = media.copy();
            float length = media.getTimelineTo() - media.getTimelineFrom();
            copy.setTimelineRange(media.getTimelineTo(), media.getTimelineTo() + length);
            mEditDataHandler.addCollage(new CollageInfo(copy, null, null), true);
            return true;
        }

        /** Splits the clip at the play position; false when it is not inside the clip. */
        boolean onSplit() {
            return split() != null;
        }

        /** Splits the clip at the play position: its second part, null when it is not inside the clip. */
        private MediaObject split() {
            MediaObject media = getPipMedia();
            if (media == null) {
                return null;
            }
            float at = Utils.ms2s(mVideoListener.getCurrentPosition());
            if (at - media.getTimelineFrom() < MIN_PART || media.getTimelineTo() - at < MIN_PART) {
                return null;
            }
            mEditDataHandler.onSaveStep(mContext.getString(R.string.edit_split), 5);
            float cut = media.getTrimStart() + (at - media.getTimelineFrom()) * media.getSpeed();
            MediaObject second = media.copy();
            second.setTimeRange(cut, media.getTrimEnd());
            second.setTimelineRange(at, media.getTimelineTo());
            media.setTimeRange(media.getTrimStart(), cut);
            media.setTimelineRange(media.getTimelineFrom(), at);
            mEditDataHandler.addCollage(new CollageInfo(second, null, null), false);
            return second;
        }

        void onCutout(MediaObject media) {
            mCutoutHandler.onCutout(media);
        }

        /** Selects the picture-in-picture at index for the drag frame (-1: none). */
        void dragPIPMedia(int index) {
            onSelectPIP(index);
        }

        void hideDragView() {
            if (mListener != null) {
                mListener.hideDrag();
            }
        }

        void onFlipVertical() {
            flip(FlipType.FLIP_TYPE_VERTICAL);
        }

        void onFlipHorizontal() {
            flip(FlipType.FLIP_TYPE_HORIZONTAL);
        }

        /** Mirrors the clip on an axis, or back when it was mirrored on it; on a quarter-turned clip the axis is swapped. */
        private void flip(FlipType axis) {
            MediaObject media = getPipMedia();
            if (media == null) {
                return;
            }
            boolean h = media.getFlipType() == FlipType.FLIP_TYPE_HORIZONTAL || media.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
            boolean v = media.getFlipType() == FlipType.FLIP_TYPE_VERTICAL || media.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
            if ((axis == FlipType.FLIP_TYPE_HORIZONTAL) == (media.getShowAngle() % 180 == 0)) {
                h = !h;
            } else {
                v = !v;
            }
            media.setFlipType(h && v ? FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL : h ? FlipType.FLIP_TYPE_HORIZONTAL
                    : v ? FlipType.FLIP_TYPE_VERTICAL : FlipType.FLIP_TYPE_NONE);
            mEditDataHandler.onSaveDraft(5);
            mVideoListener.onRefresh(false);
        }

        /** Turns the clip a quarter, unless its angle is locked. */
        void setAngle() {
            MediaObject media = getPipMedia();
            if (media == null || isLockAngle()) {
                return;
            }
            media.setShowAngle((media.getShowAngle() + 90) % 360);
            mEditDataHandler.onSaveDraft(5);
            mVideoListener.onRefresh(false);
        }

        /** A template slot may lock the clip's size or angle. */
        boolean isLockSize() {
            return isPad && ((PadEditActivity) mContext).isLockSize();
        }

        boolean isLockAngle() {
            return isPad && ((PadEditActivity) mContext).isLockAngle();
        }
    }

    /** The cutout (chroma key) panel on a clip. */
    class CutoutHandler {
        /** The clip the panel keys. */
        private MediaObject mMedia;

        void onCutout(MediaObject media) {
            if (mCutoutFragment == null) {
                mCutoutFragment = CutoutFragment.newInstance();
            }
            mCutoutFragment.setObject(media);
            mMedia = media;
            mIsCutout = true;
            changeFragment(mCutoutFragment);
        }

        /**
         * The colour of the clip at x, y (0..1 of the preview frame of w x h pixels) as the preview
         * draws it (placed, turned and mirrored) becomes the key; the bars beside it give none.
         */
        void onPick(float x, float y, int w, int h) {
            RectF show = EditDragView.getShowRect(mMedia, w, h);
            float u = (x - show.left) / show.width();
            float v = (y - show.top) / show.height();
            Bitmap frame = u < 0 || u >= 1 || v < 0 || v >= 1 ? null : frame();
            if (frame == null) {
                return;
            }
            // back through the menu's turn (the show angle), the mirroring, which lies under that turn (a
            // quarter-turned clip's 镜像 swaps its axis), then the clip's own turn, as the 裁剪 screen sets it
            float[] at = unturn(u, v, mMedia.getShowAngle());
            FlipType flip = mMedia.getFlipType();
            if (flip == FlipType.FLIP_TYPE_HORIZONTAL || flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                at[0] = 1 - at[0];
            }
            if (flip == FlipType.FLIP_TYPE_VERTICAL || flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                at[1] = 1 - at[1];
            }
            at = unturn(at[0], at[1], mMedia.getAngle());
            x = at[0];
            y = at[1];
            // into the crop (source pixels; empty: the whole clip), then into the frame read
            RectF clip = mMedia.getClipRectF();
            if (clip.isEmpty()) {
                clip.set(0, 0, mMedia.getWidth(), mMedia.getHeight());
            }
            int px = (int) ((clip.left + x * clip.width()) * frame.getWidth() / mMedia.getWidth());
            int py = (int) ((clip.top + y * clip.height()) * frame.getHeight() / mMedia.getHeight());
            mCutoutFragment.setColor(frame.getPixel(Math.min(px, frame.getWidth() - 1), Math.min(py, frame.getHeight() - 1)));
        }

        /** The point u, v (0..1) of a picture turned anticlockwise by angle, on the picture before the turn. */
        private float[] unturn(float u, float v, int angle) {
            int turn = (angle % 360 + 360) % 360;
            return new float[]{turn == 90 ? 1 - v : turn == 180 ? 1 - u : turn == 270 ? v : u,
                    turn == 90 ? u : turn == 180 ? 1 - v : turn == 270 ? 1 - u : v};
        }

        /** The clip's picture, or its frame at the play position; null when none can be read. */
        private Bitmap frame() {
            if (mMedia.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = Math.max(1, Math.max(mMedia.getWidth(), mMedia.getHeight()) / 1024);
                return BitmapFactory.decodeFile(mMedia.getMediaPath(), opts);
            }
            // a scene starts after the scenes before it; a picture-in-picture where it lies in the video
            List<Scene> scenes = mVideoListener.getSceneList();
            float start = 0;
            int i = 0;
            while (i < scenes.size() && scenes.get(i).getAllMedia().get(0) != mMedia) {
                start += scenes.get(i++).getDuration();
            }
            float at = Utils.ms2s(mVideoListener.getCurrentPosition()) - (i < scenes.size() ? start : mMedia.getTimelineFrom());
            float time = Math.max(mMedia.getTrimStart(), Math.min(mMedia.getTrimEnd(), mMedia.getTrimStart() + at * mMedia.getSpeed()));
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mMedia.getMediaPath());
                return retriever.getFrameAtTime((long) (time * 1000000));
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Subtitles recognised by the phone's speech recogniser: each sound's played part is decoded to
     * 16-bit PCM and handed to it as its audio source; the words it hears become texts, one after
     * another over the time where that sound plays. Sounds are recognised one at a time.
     */
    class TextHandler {
        private final ArrayDeque<Sound> mSounds = new ArrayDeque<>();

        /** A sound to recognise: its file, the part played (s; end 0: to the file's end), where it plays (ms). */
        private class Sound {
            final String path;
            final float from, to;
            final int start, end;

            Sound(String path, float from, float to, int start, int end) {
                this.path = path;
                this.from = from;
                this.to = to;
                this.start = start;
                this.end = end;
            }
        }

        void aiIdentifyLyrics(List<Music> music) {
            if (music.isEmpty()) {
                onToast(mContext.getString(R.string.error_identify_lyrics_no));
                return;
            }
            identify(music(music), false);
        }

        /** The sounds of these music clips, where they play. */
        private List<Sound> music(List<Music> music) {
            List<Sound> sounds = new ArrayList<>();
            for (SoundInfo info : mEditDataHandler.getMusicList()) {
                if (music.contains(info.getMusic())) {
                    sounds.add(new Sound(info.getPath(), info.getTrimStart(), info.getTrimEnd(), info.getStart(), info.getEnd()));
                }
            }
            return sounds;
        }

        /** type as the dialog gives it: 1 the clips' own sound, 2 the music, 3 the voice-over, 0 all; clear removes the texts there first. */
        void aiIdentify(int type, boolean clear) {
            List<Sound> sounds = new ArrayList<>();
            int start = 0;
            for (Scene scene : mVideoListener.getSceneList()) {
                MediaObject media = scene.getAllMedia().get(0);
                if ((type == 0 || type == 1) && media.getMediaType() != MediaType.MEDIA_IMAGE_TYPE) {
                    sounds.add(new Sound(media.getMediaPath(), media.getTrimStart(), media.getTrimEnd(), start, start + Utils.s2ms(scene.getDuration())));
                }
                start += Utils.s2ms(scene.getDuration());
            }
            if (type == 0 || type == 2) {
                sounds.addAll(music(mEditDataHandler.getMusicInfoList()));
            }
            if (type == 0 || type == 3) {
                for (AudioInfo info : mEditDataHandler.getAudioList()) {
                    sounds.add(new Sound(info.getPath(), 0, 0, info.getStartRecordTime(), info.getEndRecordTime()));
                }
            }
            identify(sounds, clear);
        }

        private void identify(List<Sound> sounds, boolean clear) {
            if (sounds.isEmpty()) {
                onToast(mContext.getString(R.string.error_identify_sound_no));
                return;
            }
            // a file as the audio source needs Android 13
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !SpeechRecognizer.isRecognitionAvailable(mContext)) {
                onToast(mContext.getString(R.string.error_identify_none));
                return;
            }
            if (clear) {
                mEditDataHandler.onSaveStep(mContext.getString(R.string.identify_clear), 3);
                mEditDataHandler.getWordList().clear();
                mWordInfoExt = null;
                mVideoListener.freshDataGroup();
                mVideoListener.onRefresh(false);
            }
            boolean idle = mSounds.isEmpty();
            mSounds.addAll(sounds);
            if (idle) {
                next();
            }
        }

        /** Decodes the next sound off the main thread, then hands it to the recogniser. */
        private void next() {
            Sound sound = mSounds.peek();
            if (sound == null) {
                return;
            }
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                final int[] format = new int[2];
                File pcm;

                @Override
                public void onBackground() {
                    pcm = decode(sound, format);
                }

                @Override
                public void onEnd() {
                    recognise(sound, pcm, format);
                }
            });
        }

        private void recognise(Sound sound, File pcm, int[] format) {
            if (pcm == null) {
                done(null, null, null, null);
                return;
            }
            ParcelFileDescriptor source;
            try {
                source = ParcelFileDescriptor.open(pcm, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                done(null, null, pcm, null);
                return;
            }
            SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            List<String> words = new ArrayList<>();
            recognizer.setRecognitionListener(new RecognitionListener() {
                private void add(Bundle results) {
                    ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (heard != null && !heard.isEmpty() && !heard.get(0).trim().isEmpty()) {
                        words.add(heard.get(0).trim());
                    }
                }

                @Override
                public void onSegmentResults(Bundle results) {
                    add(results);
                }

                @Override
                public void onEndOfSegmentedSession() {
                    done(recognizer, source, pcm, words);
                }

                @Override
                public void onResults(Bundle results) {
                    add(results);
                    done(recognizer, source, pcm, words);
                }

                @Override
                public void onError(int error) {
                    done(recognizer, source, pcm, null);
                }

                @Override
                public void onReadyForSpeech(Bundle params) {
                }

                @Override
                public void onBeginningOfSpeech() {
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                }

                @Override
                public void onBufferReceived(byte[] buffer) {
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onPartialResults(Bundle partialResults) {
                }

                @Override
                public void onEvent(int eventType, Bundle params) {
                }
            });
            recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_SEGMENTED_SESSION, RecognizerIntent.EXTRA_AUDIO_SOURCE)
                    .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, source)
                    .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT)
                    .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, format[0])
                    .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, format[1]));
        }

        /** The sound's recognition ended: its words (null: it failed) become texts; then the next sound. */
        private void done(SpeechRecognizer recognizer, ParcelFileDescriptor source, File pcm, List<String> words) {
            if (recognizer != null) {
                recognizer.destroy();
            }
            try {
                if (source != null) {
                    source.close();
                }
            } catch (IOException ignored) {
            }
            if (pcm != null) {
                pcm.delete();
            }
            Sound sound = mSounds.poll();
            if (words == null) {
                onToast(mContext.getString(R.string.error_identify));
            } else if (!words.isEmpty()) {
                mEditDataHandler.onSaveStep(mContext.getString(R.string.cover_add_text), 3);
                for (int i = 0; i < words.size(); i++) {
                    WordInfoExt text = new WordInfoExt();
                    text.setTimeline(sound.start + (sound.end - sound.start) * i / words.size(),
                            sound.start + (sound.end - sound.start) * (i + 1) / words.size());
                    text.getCaptionItem().setTextContent(words.get(i));
                    mEditDataHandler.getWordList().add(text);
                }
                mVideoListener.freshDataGroup();
                mVideoListener.onRefresh(false);
                mEditDataHandler.onSaveDraft(3);
            }
            next();
        }

        /**
         * The sound's played part as 16-bit PCM in a temporary file; format gets its sample rate and
         * channel count. Null when the file has no sound that can be decoded.
         */
        private File decode(Sound sound, int[] format) {
            File out = new File(PathUtils.getTempFileNameForSdcard("identify", "pcm"));
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec codec = null;
            try (FileOutputStream stream = new FileOutputStream(out)) {
                extractor.setDataSource(sound.path);
                int track = 0;
                while (track < extractor.getTrackCount()
                        && !extractor.getTrackFormat(track).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    track++;
                }
                if (track == extractor.getTrackCount()) {
                    out.delete();
                    return null;
                }
                MediaFormat input = extractor.getTrackFormat(track);
                extractor.selectTrack(track);
                extractor.seekTo((long) (sound.from * 1000000), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                codec = MediaCodec.createDecoderByType(input.getString(MediaFormat.KEY_MIME));
                codec.configure(input, null, null, 0);
                codec.start();
                MediaFormat output = input;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                boolean ended = false;
                while (true) {
                    int in = ended ? -1 : codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        ended = size < 0 || (sound.to > 0 && extractor.getSampleTime() > sound.to * 1000000);
                        codec.queueInputBuffer(in, 0, ended ? 0 : size, extractor.getSampleTime(),
                                ended ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                    }
                    int index = codec.dequeueOutputBuffer(info, 10000);
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        output = codec.getOutputFormat();
                    } else if (index >= 0) {
                        if (info.presentationTimeUs >= sound.from * 1000000 && info.size > 0) {
                            byte[] bytes = new byte[info.size];
                            ByteBuffer buffer = codec.getOutputBuffer(index);
                            buffer.position(info.offset);
                            buffer.get(bytes);
                            stream.write(bytes);
                        }
                        codec.releaseOutputBuffer(index, false);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;
                        }
                    }
                }
                format[0] = output.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                format[1] = output.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                return out;
            } catch (IOException | RuntimeException e) {
                out.delete();
                return null;
            } finally {
                if (codec != null) {
                    codec.release();
                }
                extractor.release();
            }
        }
    }
}
