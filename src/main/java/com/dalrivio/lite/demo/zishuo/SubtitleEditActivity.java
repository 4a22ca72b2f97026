/*
 * Lets the user restyle and animate one caption passed in by intent and hands the edited object
 * back as the activity result. The incoming WordInfoExt and aspect ratio drive a preview video:
 * one solid-coloured bitmap scene with the caption attached as a sub-template. Four tool panels
 * (style, animation, flower, font) share one container. Each panel's listener writes straight into
 * the shared mWordInfoExt or its CaptionItem and then refreshes the preview. The caption is bound
 * to the player only in onPlayerPrepared, after loadVideo has built it. Confirming returns the
 * same object under PARAM_INFO, and onDestroy unregisters the caption and releases the player.
 */
package com.dalrivio.lite.demo.zishuo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionItem;
import com.dalrivio.lite.R;
import com.dalrivio.publik.base.BaseActivity;
import com.dalrivio.publik.database.TTFData;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.subtitle.FlowerFragment;
import com.dalrivio.publik.fragment.subtitle.FontFragment;
import com.dalrivio.publik.fragment.subtitle.SubtitleAnimFragment;
import com.dalrivio.publik.fragment.subtitle.SubtitleStyleFragment;
import com.dalrivio.publik.fragment.subtitle.bean.PresetStyle;
import com.dalrivio.publik.model.AnimInfo;
import com.dalrivio.publik.model.WordInfoExt;
import com.dalrivio.publik.model.flower.Flower;
import com.dalrivio.publik.utils.Utils;

public class SubtitleEditActivity extends BaseActivity {
    /**
     * The same key carries the incoming extra and the result extra written by onSure, so callers
     * read the edited caption back from it.
     */
    public static final String PARAM_INFO = "wordInfo";
    /**
     * Only newInstance writes this extra, and init falls back to 1 when it is absent.
     */
    private static final String PARAM_ASP = "asp";
    private static final String TAG = "SubtitleEditActivity";
    /**
     * The panel now shown in the menu container; each click method checks its type to skip
     * re-showing, and changeFragment hides it before switching.
     */
    private BaseFragment mCurrentFragment;

    /**
     * The panel fragments are created lazily on first click and then kept for reuse; their
     * listeners all act on the activity's mWordInfoExt.
     */
    private SubtitleStyleFragment mSubtitleStyleFragment;
    private SubtitleAnimFragment mAnimFragment;
    private FlowerFragment mFlowerFragment;
    private FontFragment mFontFragment;
    WordInfoExt mWordInfoExt;
    /**
     * A width-to-height ratio used by loadVideo for the bitmap height, e.g. 16/9 gives 360 / 1.778
     * = 202.5, cast to 202 pixels.
     */
    private float mPreviewAsp = 1;
    VirtualVideo mVirtualVideo;
    VirtualVideoView mVirtualVideoView;
    EditWordHandler mWordHandler;

    /**
     * A null fragment is ignored; otherwise the previous panel is hidden, and the new one is added
     * to menuContainer if not yet added or simply shown if it is. commitAllowingStateLoss keeps
     * these commits from throwing if they run after the activity's state has been saved.
     */
    private void changeFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().add(R.id.menuContainer, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        // This is recorded even when the same fragment was shown again, so the click guards stay
        // in step.
        mCurrentFragment = fragment;
    }

    private void clickAnim() {
        if (mCurrentFragment != null && (mCurrentFragment instanceof SubtitleAnimFragment)) {
            return;
        }
        if (mAnimFragment == null) {
            mAnimFragment = SubtitleAnimFragment.newInstance();
            mAnimFragment.setListener(new SubtitleAnimFragment.OnAnimListener() {
                @Override
                public void previewAnim(int index, AnimInfo in, AnimInfo loop, AnimInfo out) {
                    // Applies the in, loop and out animations, seeks near the start of the 0 to
                    // 3000 timeline set in init and plays, so the preview shows the entrance
                    // animation.
                    mWordInfoExt.setAnim(in, loop, out);
                    mWordInfoExt.refresh(true);
                    seekTo(50);
                    videoPlay();

                }

                @Override
                public VirtualVideoView getEditor() {
                    return mVirtualVideoView;
                }


                @Override
                public void onVideoPause() {
                    videoPause();
                }

                // The colour goes through the activity's refresh(), which passes false, unlike
                // previewAnim above, which passes true.
                @Override
                public void changKokColor(int color) {
                    mWordInfoExt.setKokColor(color);
                    refresh();

                }

            });

        }
        changeFragment(mAnimFragment);
    }

    private void clickColor() {

        if (mCurrentFragment != null && (mCurrentFragment instanceof SubtitleStyleFragment)) {
            return;
        }
        // The listener is set and reset(mWordInfoExt) is called only when the fragment is first
        // created, so the panel loads the caption's current values once.
        if (mSubtitleStyleFragment == null) {
            mSubtitleStyleFragment = SubtitleStyleFragment.newInstance();
            mSubtitleStyleFragment.setListener(new SubtitleStyleFragment.StyleListener() {
                @Override
                public boolean isFlower() {
                    // Uses the same null test on getFlower() that clickFlower's getInitFlower
                    // exposes.
                    return mWordInfoExt.getFlower() != null;
                }

                @Override
                public void onAlpha(float value) {
                    mWordInfoExt.getCaptionItem().setAlpha(value);
                    refresh();

                }

                @Override
                public void onBold(boolean enable) {
                    mWordInfoExt.getCaptionItem().setBold(enable);
                    refresh();
                }

                @Override
                public void onColor(int color) {
                    mWordInfoExt.getCaptionItem().setTextColor(color);
                    refresh();
                }

                @Override
                public void onItalic(boolean enable) {
                    mWordInfoExt.getCaptionItem().setItalic(enable);
                    refresh();
                }

                @Override
                public void onLabel(int color) {
                    mWordInfoExt.getCaptionItem().setBackgroundColor(color);
                    refresh();
                }


                @Override
                public void onPreset(PresetStyle presetStyle) {
                    CaptionItem captionItem = mWordInfoExt.getCaptionItem();
                    captionItem.setBold(presetStyle.isBold());
                    captionItem.setItalic(presetStyle.isItalic());
                    captionItem.setTextColor(presetStyle.getTextColor());
                    captionItem.setAlpha(presetStyle.getAlpha());
                    captionItem.setBackgroundColor(presetStyle.getLabel());
                    // A transparent stroke colour turns the outline off. Otherwise the stroke
                    // value is divided by 5, e.g. a stroke value of 10 gives an outline width of
                    // 2.0.
                    if (presetStyle.getStrokeColor() == Color.TRANSPARENT) {
                        captionItem.setOutline(false);
                    } else {
                        captionItem.setOutline(true);
                        captionItem.setOutlineColor(presetStyle.getStrokeColor());
                        captionItem.setOutlineWidth(presetStyle.getStrokeValue() / 5.0F);
                    }
                    // A transparent shadow turns the shadow off; otherwise shadowValue is used for
                    // both the x and y offset, with blur 0.
                    if (presetStyle.getShadowColor() == Color.TRANSPARENT) {
                        captionItem.setShadow(false);
                    } else {
                        captionItem.setShadow(presetStyle.getShadowColor(), presetStyle.getShadowValue(), presetStyle.getShadowValue(), 0);
                    }
                    // The effect is rebuilt after every preset field is set and before the preview
                    // refresh.
                    captionItem.refreshEffect();
                    refresh();
                }

                @Override
                public void onShadow(int color, float x, float y, float blur, float alpha) {
                    // The alpha argument is applied only when a visible shadow colour is chosen.
                    if (color == Color.TRANSPARENT) {
                        mWordInfoExt.getCaptionItem().setShadow(false);
                    } else {
                        mWordInfoExt.getCaptionItem().setShadow(color, x, y, blur);
                        mWordInfoExt.getCaptionItem().setShadowAlpha(alpha);
                    }
                    refresh();
                }

                @Override
                public void onSpacing(float kerning, float lineSpace) {
                    CaptionItem captionItem = mWordInfoExt.getCaptionItem();
                    captionItem.setLineSpacing(lineSpace);
                    captionItem.setWordKerning(kerning);
                    // Unlike the other style callbacks, this one calls refreshMeasuring instead of
                    // the activity's refresh().
                    mWordInfoExt.refreshMeasuring();
                }

                @Override
                public void onStroke(int color, float value) {
                    if (color == Color.TRANSPARENT) {
                        mWordInfoExt.getCaptionItem().setOutline(false);
                    } else {
                        mWordInfoExt.getCaptionItem().setOutline(true);
                        mWordInfoExt.getCaptionItem().setOutlineColor(color);
                        mWordInfoExt.getCaptionItem().setOutlineWidth(value);
                    }
                    refresh();
                }

                @Override
                public void onUnderline(boolean enable) {
                    mWordInfoExt.getCaptionItem().setUnderline(enable);
                    refresh();
                }

            });
            mSubtitleStyleFragment.reset(mWordInfoExt);
        }
        changeFragment(mSubtitleStyleFragment);
    }

    private void clickFlower() {

        if (mCurrentFragment != null && (mCurrentFragment instanceof FlowerFragment)) {
            return;
        }
        // The flower listener reads and writes the flower on mWordInfoExt; getInitFlower may
        // return null when no flower is set.
        if (mFlowerFragment == null) {
            mFlowerFragment = FlowerFragment.newInstance();
            mFlowerFragment.setListener(new FlowerFragment.OnFlowerListener() {

                @Override
                public Flower getInitFlower() {
                    return mWordInfoExt.getFlower();
                }


                @Override
                public void onChangeFlower(Flower flower) {
                    mWordInfoExt.setFlower(flower);
                    refresh();
                }

            });
        }
        changeFragment(mFlowerFragment);
    }


    private void clickFont() {

        if (mCurrentFragment != null && (mCurrentFragment instanceof FontFragment)) {
            return;
        }
        if (mFontFragment == null) {
            mFontFragment = FontFragment.newInstance();
            mFontFragment.setListener(new FontFragment.OnFontListener() {
                @Override
                public String getInitFont() {
                    return mWordInfoExt.getCaptionItem().getFontFile();
                }

                @Override
                public void onChangeFont(String font) {
                    mWordInfoExt.getCaptionItem().setFontFile(font);
                    // A font change calls refresh(true) directly, as the animation preview does,
                    // rather than the activity's refresh(), which passes false.
                    mWordInfoExt.refresh(true);
                }
            });
        }
        changeFragment(mFontFragment);
    }

    private void init() {
        // Without this extra the activity finishes at once, and the return skips all setup, which
        // is why onDestroy checks its fields for null.
        mWordInfoExt = getIntent().getParcelableExtra(PARAM_INFO);
        if (mWordInfoExt == null) {
            finish();
            return;
        }
        mPreviewAsp = getIntent().getFloatExtra(PARAM_ASP, 1);
        // Fixes the caption to a 0 to 3000 timeline and clears its key animation before the
        // preview video is built.
        mWordInfoExt.setTimeline(0, 3000);
        mWordInfoExt.getCaption().setKeyAnimate(null);
        initView();
        initVideo();
        // The font data is initialised before the word handler is created; onDestroy closes it
        // only when that handler exists.
        TTFData.getInstance().initilize(this);
        // The handler receives a lambda that returns mVirtualVideoView rather than the view
        // itself.
        mWordHandler = new EditWordHandler(this, $(R.id.ll_root), () -> mVirtualVideoView);
        loadVideo();
        // Seeks 1000 into the preview, then shows the style panel as the default tool.
        seekTo(1000);
        clickColor();
    }

    private void initVideo() {
        mVirtualVideoView = $(R.id.epvPreview);
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                // The caption is attached to the player only once it is prepared; it is then
                // centred at (0.5, 0.5), registered with the word handler and measured.
                mWordInfoExt.setVirtualVideo(mVirtualVideo, mVirtualVideoView);
                mWordInfoExt.getCaption().setCenter(new PointF(0.5f, 0.5f));
                mWordHandler.registeredCaption(mWordInfoExt);
                mWordInfoExt.refreshMeasuring();
                // For empty caption text, the editor opens after two nested 200 ms posts, about
                // 400 ms after preparation.
                if (TextUtils.isEmpty(mWordInfoExt.getCaptionItem().getTextContent())) {
                    mVirtualVideoView.postDelayed(() -> {
                        mVirtualVideoView.postDelayed(() -> mWordHandler.editWordExt(mWordInfoExt), 200);
                    }, 200);
                }
            }

            @Override
            public void onGetCurrentPosition(float progress) {

            }

            @Override
            public void onPlayerCompletion() {
                SubtitleEditActivity.this.videoPause();
            }

            @Override
            public boolean onPlayerError(int arg1, int arg2) {
                // The toast shows only the first error code; returning false passes the error on
                // unhandled.
                onToast("error" + arg1);
                return false;
            }
        });
    }

    private void initView() {
        $(R.id.btn_sure).setOnClickListener(v -> onSure());
        $(R.id.btn_cancel).setOnClickListener(v -> onBackPressed());
        $(R.id.btnKeyboard).setOnClickListener(v -> mWordHandler.editWordExt(mWordInfoExt));
        $(R.id.btnColor).setOnClickListener(v -> clickColor());
        $(R.id.btnAnim).setOnClickListener(v -> clickAnim());
        $(R.id.btnFont).setOnClickListener(v -> clickFont());
        $(R.id.btnFlower).setOnClickListener(v -> clickFlower());

    }

    private void loadVideo() {
        // Both the model and the view are reset before a fresh scene is built.
        mVirtualVideo.reset();
        mVirtualVideoView.reset();
        mVirtualVideoView.setPreviewAspectRatio(mPreviewAsp);
        try {
            // The background is a 360-pixel-wide bitmap filled with the edit background colour;
            // its duration comes from the caption's duration through Utils.ms2s.
            Bitmap bitmap = Bitmap.createBitmap(360, ((int) (360 / mPreviewAsp)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(ContextCompat.getColor(this, R.color.velite_text_bg_edit));
            MediaObject mMedia = new MediaObject(bitmap);
            mMedia.setClearImageDefaultAnimation(true);
            mMedia.setIntrinsicDuration(Utils.ms2s(mWordInfoExt.getDuration()));
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mMedia);
            mVirtualVideo.addScene(scene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualVideo.addSubTemplate(mWordInfoExt.getCaption());
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            // A build failure is reported with a toast and leaves the activity open.
            onToast(e.toString());
        }

    }

    /**
     * A static launcher rather than a factory: it starts this activity for a result under
     * requestCode and turns off the transition animation.
     */
    public static void newInstance(Activity act, WordInfoExt wordInfoExt, float asp, int requestCode) {
        Intent intent = new Intent(act, SubtitleEditActivity.class);
        intent.putExtra(PARAM_INFO, wordInfoExt);
        intent.putExtra(PARAM_ASP, asp);
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back finishes through the superclass first, then closes the word handler; no result
        // intent is set on this path.
        super.onBackPressed();
        mWordHandler.close();
    }

    private void onSure() {
        // The word handler is closed before the edited caption is put into the RESULT_OK intent.
        mWordHandler.close();
        Intent intent = new Intent();
        intent.putExtra(PARAM_INFO, mWordInfoExt);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.veliteuisdk_activity_text_anim_edit;
    }


    private void refresh() {
        // A null guard; the style and flower listeners call this and pass false.
        if (mWordInfoExt != null) {
            mWordInfoExt.refresh(false);
        }

    }

    /**
     * The int is run through Utils.ms2s before seeking; callers pass 50 and 1000 against the 0 to
     * 3000 timeline.
     */
    public void seekTo(int progress) {
        mVirtualVideoView.seekTo(Utils.ms2s(progress));
    }

    /**
     * Package-visible so the player listener and the animation panel can pause through it.
     */
    final void videoPause() {
        mVirtualVideoView.pause();
    }

    private void videoPlay() {
        mVirtualVideoView.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground.
        videoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // init() may have finished early without creating the handler
        if (mWordHandler != null) {
            // The caption is unregistered and the font data closed only when init reached the
            // handler's creation.
            mWordHandler.unRegisteredCaption(mWordInfoExt);
            TTFData.getInstance().close();
        }
        if (mVirtualVideoView != null) {
            // The view is cleaned up before the VirtualVideo that was built into it is released.
            mVirtualVideoView.cleanUp();
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
        }
    }
}
