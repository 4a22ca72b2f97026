/*
 * Colour adjustment panel for six values. A setter picks the target and mode. show reads the
 * target's values into an IMediaParamImp and puts the chosen one on the seek bar, and user drags
 * write it back through onValue. A FilterInfo keeps its values in its own IMediaParamImp, while a
 * clip keeps them as engine filters, so its filter list is read on show and rebuilt on each
 * change. The first change saves one undo step under the mode; sure and back reset that, and back
 * asks the host to drop the change.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.publik.utils.IMediaParamImp;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.FilterInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 调色: brightness, contrast, saturation (-1..1), sharpen, white balance (-1..1) and vignette of
 * the picture-in-picture clip (mode 5), the filter item (mode 7) or the current scene's clip (mode 1).
 */
public class ToningFragment extends BaseFragment {
    /**
     * The panel's switch button always passes true.
     */
    public interface OnClickFASwitch {
        void clickSwitch(boolean isShowGroup);
    }

    /**
     * Buttons and engine filter ids share one order, which values and set also use, so one index
     * selects the same adjustment in all of them.
     */
    private static final int[] BUTTONS = {R.id.rbBrightness, R.id.rbContrast, R.id.rbSaturation,
            R.id.rbSharpen, R.id.rbWhiteBalance, R.id.rbVignette};
    private static final int[] IDS = {VisualFilterConfig.FILTER_ID_BRIGHTNESS, VisualFilterConfig.FILTER_ID_CONTRAST,
            VisualFilterConfig.FILTER_ID_SATURATION, VisualFilterConfig.FILTER_ID_SHARPEN,
            VisualFilterConfig.FILTER_ID_WHITE_BALANCE, VisualFilterConfig.FILTER_ID_VIGNETTE};
    private VideoHandlerListener mListener;
    private OnClickFASwitch mOnClickFASwitch;
    private boolean mShowSwitch;
    private MediaObject mMedia;
    private FilterInfo mFilterInfo;
    /**
     * Starts at 1, the current scene's first clip.
     */
    private int mMode = 1;
    private IMediaParamImp mParams;
    /**
     * Index of the chosen adjustment, 0 brightness to 5 vignette; it is kept across shows, so the
     * panel reopens on it.
     */
    private int mCurrent;
    private SeekBar mBar;
    private boolean mIsChange;

    /** @param showSwitch shows the button that switches to the filter group */
    public static ToningFragment newInstance(boolean showSwitch) {
        ToningFragment fragment = new ToningFragment();
        fragment.mShowSwitch = showSwitch;
        return fragment;
    }

    public void setOnClickFASwitch(OnClickFASwitch onClickFASwitch) {
        mOnClickFASwitch = onClickFASwitch;
    }

    /**
     * Mode 5 is the picture-in-picture clip; the mode is also the one passed to onSaveStep.
     */
    public void setPIP(MediaObject media) {
        setTarget(media, null, 5);
    }

    public void setFilterInfo(FilterInfo filterInfo) {
        setTarget(null, filterInfo, 7);
    }

    /** The target is the first clip of the scene current when the panel shows. */
    public void setSceneFilter() {
        setTarget(null, null, 1);
    }

    private void setTarget(MediaObject media, FilterInfo filterInfo, int mode) {
        mMedia = media;
        mFilterInfo = filterInfo;
        mMode = mode;
        // show waits for the view, so a target set earlier is shown from onCreateView.
        show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    private static boolean signed(int index) {
        // Sharpen and vignette run 0..1; the other four are signed, -1..1.
        return IDS[index] != VisualFilterConfig.FILTER_ID_SHARPEN && IDS[index] != VisualFilterConfig.FILTER_ID_VIGNETTE;
    }

    private static float[] values(IMediaParamImp p) {
        return new float[]{p.brightness, p.contrast, p.saturation, p.sharpen, p.whiteBalance, p.vignette};
    }

    private static void set(IMediaParamImp p, int index, float v) {
        switch (index) {
            case 0: p.brightness = v; break;
            case 1: p.contrast = v; break;
            case 2: p.saturation = v; break;
            case 3: p.sharpen = v; break;
            case 4: p.whiteBalance = v; break;
            // Any index other than 0..4 sets vignette.
            default: p.vignette = v; break;
        }
    }

    /** Shows the target's value of the chosen adjustment; waits until the view exists. */
    private void show() {
        if (mBar == null || !isAdded()) {
            return;
        }
        if (mMode == 1) {
            // Mode 1 looks the clip up again on each show, so it follows the scene that is current
            // at that time.
            mMedia = mListener.getCurrentScene().getAllMedia().get(0);
        }
        if (mFilterInfo != null) {
            mParams = mFilterInfo.getMediaParamImp();
        } else {
            // A clip keeps its adjustments as engine filters: they are read back from its list.
            mParams = new IMediaParamImp();
            for (VisualFilterConfig f : mMedia.getFilterList()) {
                for (int i = 0; i < IDS.length; i++) {
                    // Filters whose id is none of the six are skipped; an adjustment with no
                    // filter keeps the value a new IMediaParamImp holds.
                    if (IDS[i] == f.getId()) {
                        set(mParams, i, f.getDefaultValue());
                    }
                }
            }
        }
        float v = values(mParams)[mCurrent];
        // Signed: -0.4 maps to 30; unsigned: 0.3 maps to 30.
        mBar.setProgress(Math.round(signed(mCurrent) ? v * 50 + 50 : v * 100));
    }

    /**
     * Writes one drag position into mParams and, for a clip, into its engine filters; mParams must
     * already have been read by show, which the seek listener checks. Progress 30 gives (30 - 50)
     * / 50 = -0.4 on a signed value and 0.3 on sharpen or vignette.
     */
    private void onValue(int progress) {
        if (!mIsChange) {
            mIsChange = true;
            // The step is named after the panel title and saved under mode 1, 5 or 7 as set.
            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust), mMode);
            // a new adjust item joins the list with its first change
            if (mFilterInfo != null && !mListener.getParamHandler().getFilterList().contains(mFilterInfo)) {
                mListener.getParamHandler().getFilterList().add(mFilterInfo);
            }
        }
        set(mParams, mCurrent, signed(mCurrent) ? (progress - 50) / 50f : progress / 100f);
        if (mFilterInfo == null) {
            // The clip's other filters (its look-up filter) stay; its adjustments are rebuilt.
            List<VisualFilterConfig> list = new ArrayList<>();
            for (VisualFilterConfig f : mMedia.getFilterList()) {
                // Ids from IDS[0] to the last IDS entry, inclusive, count as adjustments and are
                // dropped here.
                if (f.getId() < IDS[0] || f.getId() > IDS[IDS.length - 1]) {
                    list.add(f);
                }
            }
            // Adjustment filters made from mParams are appended after the kept ones.
            list.addAll(Utils.getFilterList(mParams));
            try {
                mMedia.changeFilterList(list);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_toning, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.prompt_adjust);
        $(R.id.btnSure).setOnClickListener(v -> {
            mIsChange = false;
            mListener.onSure(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View btnSwitch = $(R.id.btnSwitch);
        btnSwitch.setVisibility(mShowSwitch ? View.VISIBLE : View.GONE);
        btnSwitch.setOnClickListener(v -> {
            if (mOnClickFASwitch != null) {
                mOnClickFASwitch.clickSwitch(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // the panel opens on the adjustment last chosen
        ((RadioGroup) $(R.id.rgToning)).check(BUTTONS[mCurrent]);
        ((RadioGroup) $(R.id.rgToning)).setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked id back to its index; an id not in BUTTONS leaves mCurrent
            // unchanged.
            for (int i = 0; i < BUTTONS.length; i++) {
                if (BUTTONS[i] == checkedId) {
                    mCurrent = i;
                }
            }
            show();
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        mBar = $(R.id.sbToning);
        mBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips programmatic setProgress calls and drags made before show has read a
                // target.
                if (fromUser && mParams != null) {
                    onValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The preview refreshes once per drag, on release.
                mListener.onRefresh(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Shows a target that was set before the view existed.
        show();
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        // Clearing mIsChange lets the next change save a fresh undo step.
        mIsChange = false;
        mListener.onSure(false);
        return -1;
    }
}
