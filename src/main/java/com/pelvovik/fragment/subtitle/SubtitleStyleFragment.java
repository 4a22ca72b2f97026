/*
 * Runs a subtitle style panel with six tabs (text, stroke, shadow, label, align, spacing) and
 * sends every edit to a StyleListener. switchUi shows the chosen tab's controls and sets mStatue.
 * The shared color strip, the "none" color button and the shared seek bar then write into
 * whichever field belongs to that tab. reset(WordInfoExt) loads the fields from a caption item,
 * and resetUi pushes them into the shadow and spacing bars. onCreateView must run initView before
 * init, and a reset that arrives before the views exist is stored and applied by init.
 */
package com.pelvovik.fragment.subtitle;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.PresetAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.PresetStyle;
import com.dalrivio.publik.model.WordInfoExt;
import com.dalrivio.publik.ui.ColorDragView;
import com.pelvovik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.ExtSeekBar3;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.caption.CaptionItem;

import java.util.ArrayList;
import java.util.Locale;

public class SubtitleStyleFragment extends BaseFragment {

    /**
     * Serves as the left value of both spacing bars and as the default shadow distance when a
     * shadow color is picked with no distance or radius (0.1 becomes progress 10).
     */
    private static final float LEFT_VALUE = 0.1f;

    private ImageView mBtnColorNone;
    private ImageView mBtnBold;
    private ImageView mBtnItalic;
    private ImageView mUnderline;
    private HorizontalScrollView mHsvColor;
    private ColorDragView mColorView;
    private LinearLayout mLlColor;
    private LinearLayout mLlSeekBar;
    private LinearLayout mLlShadow;
    private LinearLayout mLlSpacing;
    private TextView mTvSeekBarValue;
    private ExtSeekBar2 mSeekBar;
    private ExtSeekBar2 mBarAlpha;
    private ExtSeekBar2 mBarRadius;
    private ExtSeekBar2 mBarDistance;
    private ExtSeekBar2 mBarAngle;
    private ExtSeekBar3 mBarLineSpacing;
    private ExtSeekBar3 mBarWordKerning;
    private TextView mTvLineSpacing;
    private TextView mTvWordKerning;
    private TextView mTvRadius;
    private TextView mTvDistance;
    private TextView mTvAngle;
    private TextView mTvAlpha;
    private LinearLayout mLlBoldItalic;
    private RadioButton mRbShadow;
    private RadioButton mRbStroke;
    private RadioButton mRbAlign;
    private RadioButton mRbSpacing;
    private RadioButton mRbText;
    private RadioButton mRbLabel;
    private RecyclerView mRvPreset;
    private LinearLayout mLabel;

    /**
     * Selects which field the shared color strip, the "none" button and the shared seek bar write
     * to; only switchUi changes it.
     */
    private MenuType mStatue = MenuType.TEXT;
    private boolean mIsBold = false;
    private boolean mIsItalic = false;
    private boolean mIsUnderline = false;
    private int mTextColor;
    private int mStrokeColor;
    /**
     * A fraction from the shared seek bar (progress / 100); a user drag to 0 is stored as 0.0001f
     * instead of 0.
     */
    private float mStrokeValue;
    private int mLabelColor;
    private float mAlphaValue = 1f;
    private int mShadowColor;
    private float mShadowRadius;
    private float mShadowDistance;
    private float mShadowAngle;
    private float mShadowAlpha;
    /**
     * Preset id to mark as last checked; -1 until setStyleLastCheck is called, and handed to the
     * adapter by initPreset.
     */
    private int mStyleId = -1;

    /**
     * Holds a caption passed to reset before the views were built, so that init can apply it
     * later.
     */
    private WordInfoExt mWordInfoExt;

    /**
     * Signed value from the spacing bar mapping, in the range -1 to 1, where bar progress 10 means
     * 0.
     */
    private float mLineSpacing;
    private float mWordKerning;

    private Drawable mDrawable;
    private StyleListener mListener;

    private PresetAdapter presetAdapter;
    /**
     * Resource id of the selected tab; setting it to 0 makes the next switchUi call rebuild the UI
     * even for the same tab.
     */
    private int mCurrentId;
    private boolean isPad = false;

    /**
     * Needs the views from initView. Bounds are set on the marker drawable because
     * setCompoundDrawables draws a drawable only within bounds already set on it. The text tab is
     * marked here directly, without switchUi. The stored mWordInfoExt is then applied; if it is
     * null, reset only stores null again.
     */
    private void init() {
        mDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.prompt_point_white, null);

        if (null != mDrawable) {
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        }
        mRbText.setChecked(true);
        mRbText.setCompoundDrawables(null, null, null, mDrawable);
        mCurrentId = R.id.rb_text;

        initPreset();
        reset(mWordInfoExt);
    }

    /**
     * Horizontal buttons pass the same index (0, 1 or 2) for both arguments. Vertical buttons pass
     * -1 as the first argument and 0, 1 or 2 as the second.
     */
    private void initAlign() {
        $(R.id.iv_align_left).setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onAlign(0, 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.iv_align_center).setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onAlign(1, 1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.iv_align_right).setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onAlign(2, 2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.iv_align_up).setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onAlign(-1, 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.iv_align_middle).setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onAlign(-1, 1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.iv_align_down).setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onAlign(-1, 2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only the text and stroke tabs show this shared bar. The label always shows the raw progress,
     * but values are written only on user drags, so setProgress calls from switchUi do not echo
     * back to the listener. For example, progress 45 gives 0.45 as the text alpha or the stroke
     * width, depending on mStatue.
     */
    private void initBar() {
        mLlSeekBar = $(R.id.ll_seekbar);
        mTvSeekBarValue = $(R.id.tv_bar_value);
        mSeekBar = $(R.id.seekbar);
        mSeekBar.setHidePrompt();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvSeekBarValue.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    float value = progress / 100f;
                    if (mStatue == MenuType.STROKE) {
                        mStrokeValue = value;
                        // A stroke width of exactly 0 is replaced by 0.0001f before it is
                        // reported.
                        mStrokeValue = mStrokeValue == 0 ? 0.0001f : mStrokeValue;
                        if (null != mListener) {
                            mListener.onStroke(mStrokeColor, mStrokeValue);
                        }
                    } else if (mStatue == MenuType.TEXT) {
                        mAlphaValue = value;
                        if (null != mListener) {
                            mListener.onAlpha(mAlphaValue);
                        }
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Each button flips its flag, mirrors it in the selected state and reports the new value;
     * resetUi later resyncs the selected states from the fields.
     */
    private void initBoldItalic() {
        mLlBoldItalic = $(R.id.ll_bold_italic);
        mBtnBold = $(R.id.btn_bold);
        mBtnItalic = $(R.id.btn_italic);
        mUnderline = $(R.id.btn_underline);

        mBtnBold.setOnClickListener(v -> {
            mIsBold = !mIsBold;
            mBtnBold.setSelected(mIsBold);
            if (null != mListener) {
                mListener.onBold(mIsBold);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBtnItalic.setOnClickListener(v -> {
            mIsItalic = !mIsItalic;
            mBtnItalic.setSelected(mIsItalic);
            if (null != mListener) {
                mListener.onItalic(mIsItalic);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mUnderline.setOnClickListener(v -> {
            mIsUnderline = !mIsUnderline;
            mUnderline.setSelected(mIsUnderline);
            if (null != mListener) {
                mListener.onUnderline(mIsUnderline);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * mColorView is assigned further down, but it is read only when the button is clicked, after
     * this method has finished. switchUi hides the "none" button on the text tab, so it clears the
     * stroke, shadow or label color in practice.
     */
    private void initColor() {
        mBtnColorNone = $(R.id.btn_color_none);
        mLlColor = $(R.id.ll_color);
        mBtnColorNone.setOnClickListener(v -> {
            if (mStatue == MenuType.TEXT) {
                mTextColor = Color.TRANSPARENT;
                if (null != mListener) {
                    mListener.onColor(mTextColor);
                }
            } else if (mStatue == MenuType.STROKE) {
                mStrokeColor = Color.TRANSPARENT;
                if (null != mListener) {
                    mListener.onStroke(mStrokeColor, mStrokeValue);
                }
            } else if (mStatue == MenuType.SHADOW) {
                mShadowColor = Color.TRANSPARENT;
                if (null != mListener) {
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
            } else if (mStatue == MenuType.LABEL) {
                mLabelColor = Color.TRANSPARENT;
                if (null != mListener) {
                    mListener.onLabel(mLabelColor);
                }
            }
            mColorView.setSelectColor(Color.TRANSPARENT);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mHsvColor = $(R.id.hsv_color);
        mColorView = $(R.id.color);
        mColorView.setShowSelect(true);
        // setSelectColor returns a scroll offset, which is used to bring the selected swatch into
        // view; mTextColor is still its default here, and reset later scrolls to the real color.
        mHsvColor.smoothScrollTo(mColorView.setSelectColor(mTextColor), 0);
        mColorView.setColorChangedListener((color, isAuto) -> {
            if (mStatue == MenuType.TEXT) {
                mTextColor = color;
                if (null != mListener) {
                    mListener.onColor(mTextColor);
                }
            } else if (mStatue == MenuType.STROKE) {
                mStrokeColor = color;
                if (null != mListener) {
                    mListener.onStroke(mStrokeColor, mStrokeValue);
                }
            } else if (mStatue == MenuType.SHADOW) {
                mShadowColor = color;

                if (null != mListener) {
                    // If both distance and radius are effectively zero, the shadow is first given
                    // distance 0.1 and the distance bar is moved to 10. Otherwise the new color
                    // would be reported with no offset or blur.
                    if (mShadowDistance < 0.001f && mShadowRadius < 0.001f) {
                        mShadowDistance = LEFT_VALUE;
                        mBarDistance.setProgress((int) (LEFT_VALUE * 100));
                    }
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
            } else if (mStatue == MenuType.LABEL) {
                mLabelColor = color;
                if (null != mListener) {
                    mListener.onLabel(mLabelColor);
                }
            }
        });
    }

    /**
     * Every tab button routes through switchUi, which ignores clicks on the tab that is already
     * selected.
     */
    private void initMenu() {
        mRbText = $(R.id.rb_text);
        mRbStroke = $(R.id.rb_stroke);
        mRbShadow = $(R.id.rb_shadow);
        mRbLabel = $(R.id.rb_label);
        mRbAlign = $(R.id.rb_align);
        mRbSpacing = $(R.id.rb_spacing);

        mRbText.setOnClickListener(v -> {
            switchUi(R.id.rb_text);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbStroke.setOnClickListener(v -> {
            switchUi(R.id.rb_stroke);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbShadow.setOnClickListener(v -> {
            switchUi(R.id.rb_shadow);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbLabel.setOnClickListener(v -> {
            switchUi(R.id.rb_label);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbAlign.setOnClickListener(v -> {
            switchUi(R.id.rb_align);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbSpacing.setOnClickListener(v -> {
            switchUi(R.id.rb_spacing);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * List order matches adapter positions. preset(position) indexes into this list, and reset
     * maps style id n to position n - 1; the last constructor argument runs from 1 to 18 in that
     * order.
     */
    private ArrayList<PresetStyle> mPresetStyles;

    /**
     * Uses a one-row horizontal grid. A click passes its adapter position to preset. setLastCheck
     * applies any id given to setStyleLastCheck before this view existed.
     */
    private void initPreset() {
        mRvPreset.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));
        presetAdapter = new PresetAdapter(getContext(), Glide.with(this));
        mRvPreset.setAdapter(presetAdapter);
        presetAdapter.setOnItemClickListener((position, item) -> preset(position));
        mPresetStyles = new ArrayList<>();
        // Entries 1 to 8 and 14 to 18 pass an extra float argument, while entries 9 to 13 use the
        // shorter constructor.
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_1, Color.parseColor("#ffffff"), Color.parseColor("#000000"), 2f, 1));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_2, Color.parseColor("#000000"), Color.parseColor("#ffffff"), 2f, 2));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_3, Color.parseColor("#f8dd4a"), Color.parseColor("#000000"), 2f, 3));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_4, Color.parseColor("#ffffff"), Color.parseColor("#ed7667"), 5f, 4));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_5, Color.parseColor("#c1dcf8"), Color.parseColor("#000000"), 5f, 5));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_6, Color.parseColor("#ac5125"), Color.parseColor("#ffffff"), 5f, 6));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_7, Color.parseColor("#efe1ac"), Color.parseColor("#4a4238"), 5f, 7));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_8, Color.parseColor("#ecc5bc"), Color.parseColor("#510b06"), 5f, 8));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_9, Color.parseColor("#ffffff"), Color.parseColor("#000000"), 9));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_10, Color.parseColor("#000000"), Color.parseColor("#ffffff"), 10));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_11, Color.parseColor("#000000"), Color.parseColor("#ffde00"), 11));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_12, Color.parseColor("#ffffff"), Color.parseColor("#a74f59"), 12));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_13, Color.parseColor("#69f0ae"), Color.parseColor("#000000"), 13));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_14, Color.parseColor("#ffd9e8"), Color.parseColor("#ff619d"), 5f, 14));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_15, Color.parseColor("#c0f1f5"), Color.parseColor("#037cff"), 5f, 15));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_16, Color.parseColor("#c3cf47"), Color.parseColor("#3c5c37"), 5f, 16));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_17, Color.parseColor("#90c2cd"), Color.parseColor("#465773"), 5f, 17));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_18, Color.parseColor("#fffff0"), Color.parseColor("#ff1837"), 5f, 18));
        presetAdapter.addAll(mPresetStyles, -1);
        presetAdapter.setLastCheck(mStyleId);
    }

    /**
     * Each of the four bars maps progress / 100 into its own field on a user drag and reports all
     * five shadow values together. The mListener calls here are not null-checked, so a listener
     * must be set before the user drags these bars.
     */
    private void initShadow() {
        mLlShadow = $(R.id.ll_shadow);

        mTvRadius = $(R.id.tv_radius);
        mBarRadius = $(R.id.bar_radius);
        mBarRadius.setHidePrompt();
        mBarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvRadius.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    mShadowRadius = progress / 100f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mTvDistance = $(R.id.tv_distance);
        mBarDistance = $(R.id.bar_distance);
        mBarDistance.setHidePrompt();
        mBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvDistance.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    mShadowDistance = progress / 100f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mTvAngle = $(R.id.tv_angle);
        mBarAngle = $(R.id.bar_angle);
        mBarAngle.setHidePrompt();
        mBarAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mShadowAngle = progress / 100f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
                mTvAngle.setText(String.format(Locale.CHINA, "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mTvAlpha = $(R.id.tv_alpha);
        mBarAlpha = $(R.id.bar_alpha);
        mBarAlpha.setHidePrompt();
        mBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mShadowAlpha = progress / 100f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
                mTvAlpha.setText(String.format(Locale.CHINA, "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    private void initSpacing() {
        mLlSpacing = $(R.id.ll_spacing);
        mTvLineSpacing = $(R.id.tv_line_spacing);
        mBarLineSpacing = $(R.id.bar_line_spacing);
        mBarLineSpacing.setLeftValue(LEFT_VALUE);
        mBarLineSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is recomputed even when the change is not from the user, so when
                // resetUi's setProgress moves the bar, the field is replaced by the value of the
                // integer position it landed on.
                if (progress > 10) {
                    mLineSpacing = (progress - 10) / 90f;
                } else {
                    mLineSpacing = (progress - 10) / 10f;
                }
                // Unlike the other bars, the label shows the mapped value times 100, not the raw
                // progress.
                mTvLineSpacing.setText(String.format(Locale.CHINA, "%d%%", (int) (mLineSpacing * 100)));
                if (fromUser)
                    mListener.onSpacing(mWordKerning, mLineSpacing);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mTvWordKerning = $(R.id.tv_wordKerning);
        mBarWordKerning = $(R.id.bar_wordKerning);
        mBarWordKerning.setLeftValue(LEFT_VALUE);
        // Uses the same mapping as line spacing; the call reports both spacing values, with the
        // current line spacing passed unchanged.
        mBarWordKerning.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > 10) {
                    mWordKerning = (progress - 10) / 90f;
                } else {
                    mWordKerning = (progress - 10) / 10f;
                }
                mTvWordKerning.setText(String.format(Locale.CHINA, "%d%%", (int) (mWordKerning * 100)));
                if (fromUser) {
                    mListener.onSpacing(mWordKerning, mLineSpacing);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * mRvPreset and mLabel are looked up last; they are first used by init and switchUi, which run
     * after this method.
     */
    private void initView() {
        initAlign();
        initMenu();
        initBoldItalic();
        initBar();
        initColor();
        initShadow();
        initSpacing();
        mRvPreset = $(R.id.rv_preset);
        mLabel = $(R.id.ll_label);
    }

    /**
     * Does nothing for an out-of-range position or when no listener is set, so the fields are then
     * left unchanged. Shadow radius and angle are reset to 0 and shadow alpha to 1, and the
     * underline flag is kept.
     */
    private void preset(int positon) {
        if (positon >= 0 && positon < mPresetStyles.size()) {
            if (null != mListener) {
                PresetStyle presetStyle = mPresetStyles.get(positon);
                mListener.onPreset(presetStyle);
                mTextColor = presetStyle.getTextColor();
                mStrokeColor = presetStyle.getStrokeColor();
                mStrokeValue = presetStyle.getStrokeValue();
                mShadowColor = presetStyle.getShadowColor();
                mShadowDistance = presetStyle.getShadowValue();
                mShadowRadius = 0f;
                mShadowAngle = 0f;
                mShadowAlpha = 1f;
                mLabelColor = presetStyle.getLabel();
                mAlphaValue = presetStyle.getAlpha();
                mIsBold = presetStyle.isBold();
                mIsItalic = presetStyle.isItalic();
                // Clearing mCurrentId defeats switchUi's same-tab return, so the open tab reloads
                // its seek bar and color strip from the new values. With no tab recorded (0), the
                // text tab is opened instead.
                if (mCurrentId == 0) {
                    switchUi(R.id.rb_text);
                } else {
                    int tmpId = mCurrentId;
                    mCurrentId = 0;
                    switchUi(tmpId);
                }
                resetUi();
            }
        }
    }

    public static SubtitleStyleFragment newInstance() {
        return new SubtitleStyleFragment();
    }

    /**
     * mBarLineSpacing is set only by initSpacing, so a null value means the views are not built
     * yet. The shared seek bar and color strip are not touched here, because switchUi refreshes
     * them.
     */
    private void resetUi() {
        if (null == mBarLineSpacing) {
            return;
        }

        mBtnBold.setSelected(mIsBold);
        mBtnItalic.setSelected(mIsItalic);
        mUnderline.setSelected(mIsUnderline);
        mBarRadius.setProgress((int) (mShadowRadius * 100));
        mTvRadius.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowRadius * 100)));
        mBarDistance.setProgress((int) (mShadowDistance * 100));
        mTvDistance.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowDistance * 100)));
        mBarAngle.setProgress((int) (mShadowAngle * 100));
        mTvAngle.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowAngle * 100)));
        mBarAlpha.setProgress((int) (mShadowAlpha * 100));
        mTvAlpha.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowAlpha * 100)));
        // Inverse of the spacing bar mapping: a value of 0 or more maps to value * 90 + 10 (0.5
        // gives 55), and a negative value maps to value * 10 + 10 (-0.5 gives 5), truncated to an
        // int.
        if (mLineSpacing >= 0) {
            mBarLineSpacing.setProgress((int) (mLineSpacing * 90 + 10));
            mTvLineSpacing.setText(String.format(Locale.CHINA, "%d%%", (int) (mLineSpacing * 100)));
        } else {
            mBarLineSpacing.setProgress((int) (mLineSpacing * 10 + 10));
            mTvLineSpacing.setText(String.format(Locale.CHINA, "%d%%", (int) (mLineSpacing * 100)));
        }
        if (mWordKerning >= 0) {
            mBarWordKerning.setProgress((int) (mWordKerning * 90 + 10));
            mTvWordKerning.setText(String.format(Locale.CHINA, "%d%%", (int) (mWordKerning * 100)));
        } else {
            mBarWordKerning.setProgress((int) (mWordKerning * 10 + 10));
            mTvWordKerning.setText(String.format(Locale.CHINA, "%d%%", (int) (mWordKerning * 100)));
        }
    }

    /**
     * Returns at once if id is already selected. Otherwise it resets every marker and panel to a
     * base state (color strip and "none" button shown, others hidden) and then shows only what the
     * chosen tab needs. An id that matches no tab leaves that base state with mStatue unchanged.
     */
    private void switchUi(int id) {
        if (mCurrentId == id) {
            return;
        }

        mCurrentId = id;
        mRbText.setCompoundDrawables(null, null, null, null);
        mRbStroke.setCompoundDrawables(null, null, null, null);
        mRbShadow.setCompoundDrawables(null, null, null, null);
        mRbLabel.setCompoundDrawables(null, null, null, null);
        mRbAlign.setCompoundDrawables(null, null, null, null);
        mRbSpacing.setCompoundDrawables(null, null, null, null);
        mLlSeekBar.setVisibility(View.GONE);
        mBtnColorNone.setVisibility(View.VISIBLE);
        mLlBoldItalic.setVisibility(View.GONE);
        mLabel.setVisibility(View.GONE);
        mLlColor.setVisibility(View.VISIBLE);
        mLlSpacing.setVisibility(View.GONE);
        mLlShadow.setVisibility(View.GONE);
        // The text and stroke branches call mListener.isFlower() without a null check, so a
        // listener must be set before these tabs are shown. When it returns true, the shared bar
        // is disabled.
        if (id == R.id.rb_text) {
            mStatue = MenuType.TEXT;
            mRbText.setChecked(true);
            mRbText.setCompoundDrawables(null, null, null, mDrawable);
            mBtnColorNone.setVisibility(View.GONE);
            mHsvColor.smoothScrollTo(mColorView.setSelectColor(mTextColor), 0);
            mLlSeekBar.setVisibility(View.VISIBLE);
            mSeekBar.setProgress((int) (mAlphaValue * 100));
            mSeekBar.setEnabled(!mListener.isFlower());
            mSeekBar.invalidate();
        } else if (id == R.id.rb_stroke) {
            mStatue = MenuType.STROKE;
            mRbStroke.setChecked(true);
            mRbStroke.setCompoundDrawables(null, null, null, mDrawable);
            mLlSeekBar.setVisibility(View.VISIBLE);
            mSeekBar.setProgress((int) (mStrokeValue * 100));
            mHsvColor.smoothScrollTo(mColorView.setSelectColor(mStrokeColor), 0);
            mSeekBar.setEnabled(!mListener.isFlower());
            mSeekBar.invalidate();
        } else if (id == R.id.rb_shadow) {
            mStatue = MenuType.SHADOW;
            mRbShadow.setChecked(true);
            mRbShadow.setCompoundDrawables(null, null, null, mDrawable);
            mLlShadow.setVisibility(View.VISIBLE);
            mHsvColor.smoothScrollTo(mColorView.setSelectColor(mShadowColor), 0);
        } else if (id == R.id.rb_label) {
            // The background panel is shown only on non-pad layouts; the color strip is shown
            // either way.
            if (!isPad) {
                mLabel.setVisibility(View.VISIBLE);
            }
            mStatue = MenuType.LABEL;
            mRbLabel.setChecked(true);
            mRbLabel.setCompoundDrawables(null, null, null, mDrawable);
            mHsvColor.smoothScrollTo(mColorView.setSelectColor(mLabelColor), 0);
        } else if (id == R.id.rb_align) {
            mStatue = MenuType.ALIGN;
            mRbAlign.setChecked(true);
            mRbAlign.setCompoundDrawables(null, null, null, mDrawable);
            mLlBoldItalic.setVisibility(View.VISIBLE);
            mLlColor.setVisibility(View.GONE);
        } else if (id == R.id.rb_spacing) {
            mStatue = MenuType.SPACING;
            mRbSpacing.setChecked(true);
            mRbSpacing.setCompoundDrawables(null, null, null, mDrawable);
            mLlBoldItalic.setVisibility(View.GONE);
            mLlColor.setVisibility(View.GONE);
            mLlSpacing.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_subtitle_style, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_style, container, false);
        }

        initView();
        init();
        return mRoot;
    }

    /**
     * Delegates to reset(WordInfoExt) with a newly constructed object, so the fields take whatever
     * its caption item holds.
     */
    public void reset() {
        reset(new WordInfoExt(""));
    }

    public void setListener(StyleListener listener) {
        mListener = listener;
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    /**
     * Tabs tracked by mStatue. The color and seek bar handlers have no branches for ALIGN or
     * SPACING, because those tabs hide the controls that drive them.
     */
    private enum MenuType {
        /**
         * 文字
         */
        TEXT,
        /**
         * 描边
         */
        STROKE,
        /**
         * 阴影
         */
        SHADOW,
        /**
         * 背景
         */
        LABEL,
        /**
         * 排列
         */
        ALIGN,
        /**
         * 间距
         */
        SPACING
    }

    /**
     * Stores the id even while the adapter is null, so that initPreset can apply it once the view
     * is created.
     */
    public void setStyleLastCheck(int styleId) {
        mStyleId = styleId;
        if (null != presetAdapter) {
            presetAdapter.setLastCheck(styleId);
        }
    }

    /**
     * A null input, or a call before the views exist (mRbText still null), only stores wordInfo,
     * and init applies it later. A null caption item leaves every field as it was. The method
     * expects getCaption() to return non-null.
     */
    public void reset(WordInfoExt wordInfo) {
        if (null == wordInfo || null == mRbText) {
            mWordInfoExt = wordInfo;
            return;
        }
        CaptionItem item = wordInfo.getCaption().getCaptionItem();
        if (item == null) return;
        mIsBold = item.isBold();
        mIsItalic = item.isItalic();
        mIsUnderline = item.isUnderline();
        mLabelColor = item.getBackgroundColor();
        mAlphaValue = item.getAlpha();
        mShadowColor = item.getShadowColor();
        mShadowRadius = item.getShadowRadius();
        mShadowDistance = item.getShadowDistance();
        mShadowAngle = item.getShadowAngle();
        mShadowAlpha = item.getShadowAlpha();
        mStrokeColor = item.getOutlineColor();
        mStrokeValue = item.getOutlineWidth();
        mTextColor = item.getTextColor();
        mLineSpacing = item.getLineSpacing();
        mWordKerning = item.getWordKerning();

        // Preset style ids start at 1 while adapter positions start at 0, so id 3 checks position
        // 2. An id of 0 or less clears the check (-1).
        int styleId = wordInfo.getStyleId();
        if (styleId > 0) {
            presetAdapter.setChecked(styleId - 1);
        } else {
            presetAdapter.setChecked(-1);
        }


        // Zeroing mCurrentId forces switchUi to rebuild the text tab even if it is already
        // selected, so the shared bar and color strip show the loaded values; resetUi then syncs
        // the rest.
        mCurrentId = 0;
        mRbText.setChecked(true);
        switchUi(R.id.rb_text);
        resetUi();
    }

    /**
     * Receives every edit as it happens. isFlower is queried, not notified: switchUi uses it to
     * enable or disable the shared seek bar.
     */
    public interface StyleListener {

        void onPreset(PresetStyle presetStyle);

        void onItalic(boolean isItalic);

        void onBold(boolean isBold);

        void onUnderline(boolean isUnderline);

        void onSpacing(float wordKerning, float lineSpacing);

        void onAlpha(float alpha);

        /**
         * The first argument is horizontal (0, 1 or 2, or -1 from the vertical buttons) and the
         * second is vertical (0, 1 or 2), as sent by initAlign.
         */
        void onAlign(int hor, int ver);

        void onColor(int color);

        void onStroke(int color, float value);

        void onLabel(int color);

        /**
         * Radius, distance, angle and alpha arrive as bar progress / 100, in the range 0 to 1.
         */
        void onShadow(int color, float radius, float distance, float angle, float alpha);

        boolean isFlower();
    }

}
