/*
 * A fragment for setting up a chroma-key cutout on a MediaObject. The user picks mode 1 or 2,
 * tunes an upper and a lower threshold on seek bars, and picks a color through setColor. Each user
 * change builds a fresh ChromaKey from the active mode's values and stores it on the object. Both
 * modes share one upper bar but have separate fields, and each mode has its own lower bar.
 * setObject should come before the view is created or shown, because init reads any stored key
 * from the object at those moments. The host Context must implement VideoHandlerListener.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.ui.CircleView;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.List;

public class CutoutFragment extends BaseFragment {

    private VideoHandlerListener mListener;

    private CircleView mCvColor;
    private TextView mTvColor, mTvCancel, mTvReset;
    private ExtSeekBar2 mSbUpper, mMode1Lower, mMode2Lower;
    private RadioButton mCutout1, mCutout2;

    private MediaObject mMediaObject;

    /**
     * Thresholds are fractions from 0 to 1, kept per mode so that switching modes restores that
     * mode's values. 0.5 is the default and the reset value.
     */
    private float mUpperValue = 0.5f, mLowerValue = 0.5f, mUpperValue2 = 0.5f, mLowerValue2 = 0.5f;
    /**
     * Stays transparent until setColor runs or init reads a stored key.
     */
    private int mColor = Color.TRANSPARENT;
    /**
     * Only 1 or 2 is used. It picks the threshold pair, the visible lower row and the key's mode.
     */
    private int mMode = 1;
    private boolean isPad = false;

    public static CutoutFragment newInstance() {
        return new CutoutFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement VideoHandlerListener makes this cast throw
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The pad flag picks the layout and also decides whether the reset button is shown in
        // initView.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) mRoot = inflater.inflate(R.layout.fragment_edit_pad_cutout, container, false);
        else mRoot = inflater.inflate(R.layout.fragment_edit_cutout, container, false);
        $(R.id.btnSure).setOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_cutout);

        // init uses the views and listeners bound here, so this order must hold.
        initView();

        init();

        return mRoot;
    }

    private void initView() {
        mCvColor = $(R.id.cv_color);
        mTvColor = $(R.id.tv_color);
        mTvCancel = (TextView) $(R.id.tv_cancel);
        mCutout1 = $(R.id.btn_cutout1);
        mCutout2 = (RadioButton) $(R.id.btn_cutout2);

        // Switching mode swaps the lower rows, moves the bars to that mode's stored values and
        // applies the key at once.
        mCutout1.setOnClickListener(view -> {
            mMode = 1;
            $(R.id.ll_mode1_lower).setVisibility(View.VISIBLE);
            $(R.id.ll_mode2_lower).setVisibility(View.GONE);
            // setProgress is programmatic, so the listeners only update fields and never call
            // cutout. The explicit cutout call below is therefore needed.
            setProgress();
            cutout();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mCutout2.setOnClickListener(view -> {
            mMode = 2;
            $(R.id.ll_mode1_lower).setVisibility(View.GONE);
            $(R.id.ll_mode2_lower).setVisibility(View.VISIBLE);
            setProgress();
            cutout();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Cancel clears the key and resets all four thresholds, but keeps mColor and mMode.
        mTvCancel.setOnClickListener(view -> {
            removeCutout();
            mUpperValue = mLowerValue = mLowerValue2 = mUpperValue2 = 0.5f;
            setProgress();
            // A listener fired by setProgress sets cancel enabled again, so disabling must come
            // after setProgress.
            mTvCancel.setEnabled(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mSbUpper = $(R.id.sb_degree_upper);
        mMode1Lower = (ExtSeekBar2) $(R.id.sb_mode1_lower);
        mMode2Lower = (ExtSeekBar2) $(R.id.sb_mode2_lower);
        mSbUpper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The +0f forces float division: progress 30 of max 100 gives 0.3, where integer
                // division would give 0.
                if (mMode == 1)   mUpperValue = progress / (mSbUpper.getMax() + 0f);
                else    mUpperValue2 = progress / (mSbUpper.getMax() + 0f);

                // The object changes only on user drags, which also keeps init's setProgress from
                // writing a key.
                if (fromUser && null != mListener) cutout();

                mTvCancel.setEnabled(true);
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
        mMode1Lower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mLowerValue = progress / (mMode1Lower.getMax() + 0f);
                if (fromUser && null != mListener) cutout();

                mTvCancel.setEnabled(true);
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
        // Mode 2 lower threshold is shown on a reversed bar
        mMode2Lower.setReverse();
        mMode2Lower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The stored value is inverted: progress 20 of 100 gives 0.8, and setProgress maps
                // 0.8 back to (1 - 0.8) * 100 = 20.
                mLowerValue2 = 1 - progress / (mMode2Lower.getMax() + 0f);
                if (fromUser && null != mListener) cutout();

                mTvCancel.setEnabled(true);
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

        mTvReset = (TextView) $(R.id.btnApplyAll);
        // setCompoundDrawables draws nothing without bounds, so they are set from the minimum
        // size. A null drawable simply leaves no icon.
        Drawable resetDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_phone_reset, null);
        if (null != resetDrawable)
            resetDrawable.setBounds(0, 0, resetDrawable.getMinimumWidth(), resetDrawable.getMinimumHeight());
        mTvReset.setCompoundDrawables(resetDrawable, null, null, null);
        mTvReset.setText(getResources().getString(R.string.reset));
        // On pad the button keeps whatever visibility the layout gives it.
        if (!isPad) mTvReset.setVisibility(View.VISIBLE);
        // Reset does exactly what cancel does.
        mTvReset.setOnClickListener(view -> {
            removeCutout();
            mUpperValue = mLowerValue = mLowerValue2 = mUpperValue2 = 0.5f;
            setProgress();
            mTvCancel.setEnabled(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * A new key is built on each call from the current color and the active mode's pair.
     * changeFilter drops it if there is no media object.
     */
    private void cutout() {
        VisualFilterConfig.ChromaKey key = new VisualFilterConfig.ChromaKey(mColor);
        key.setMode(mMode);

        if (mMode == 1) {
            key.setThresholdUpper(mUpperValue);
            key.setThresholdLower(mLowerValue);
        } else {
            key.setThresholdUpper(mUpperValue2);
            key.setThresholdLower(mLowerValue2);
        }
        changeFilter(key);
    }

    private void init() {
        // Defaults are restored first so a key removed earlier does not leave stale values. mColor
        // is not reset.
        mUpperValue = mLowerValue = mLowerValue2 = mUpperValue2 = 0.5f;
        mMode = 1;

        if (null != mMediaObject) {
            List<VisualFilterConfig> list = mMediaObject.getFilterList();
            if (null != list && list.size() > 0) {
                // Only the first ChromaKey in the list is read, and only the pair for its stored
                // mode. The other pair stays at 0.5.
                for (VisualFilterConfig config : list) {
                    if (config instanceof VisualFilterConfig.ChromaKey) {
                        VisualFilterConfig.ChromaKey key = (VisualFilterConfig.ChromaKey) config;
                        mMode = key.getMode();
                        if (mMode == 1) {
                            mLowerValue = key.getThresholdLower();
                            mUpperValue = key.getThresholdUpper();
                        } else {
                            mLowerValue2 = key.getThresholdLower();
                            mUpperValue2 = key.getThresholdUpper();
                        }
                        mColor = key.getColor();
                        break;
                    }
                }
            }
        }

        // Called before the mode rows are fixed, with mMode already set from the stored key.
        setProgress();

        if (mMode == 2) {
            // setChecked is posted to the button's message queue. It does not trigger the click
            // listener, so no key is reapplied here.
            mCutout2.post(() -> mCutout2.setChecked(true));
            $(R.id.ll_mode1_lower).setVisibility(View.GONE);
            $(R.id.ll_mode2_lower).setVisibility(View.VISIBLE);
        } else {
            // Any stored mode other than 2 is treated as 1.
            mMode = 1;
            mCutout1.post(() -> mCutout1.setChecked(true));
            $(R.id.ll_mode1_lower).setVisibility(View.VISIBLE);
            $(R.id.ll_mode2_lower).setVisibility(View.GONE);
        }
    }

    private void setProgress() {
        // The cast truncates: 0.555 * 100 = 55.5 becomes progress 55, and the listener then
        // rewrites the field as 0.55.
        mSbUpper.setProgress((int) ((mMode == 1 ? mUpperValue : mUpperValue2) * mSbUpper.getMax()));
        mMode1Lower.setProgress((int) (mLowerValue * mMode1Lower.getMax()));
        mMode2Lower.setProgress((int) ((1 - mLowerValue2) * mMode2Lower.getMax()));
    }

    @Override
    public int onBackPressed() {
        // Confirming and back both report onSure(false) to the host.
        mListener.onSure(false);
        return -1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment is reused through hide and show, so each reveal reloads state from the
        // media object.
        if (!hidden) init();
    }

    public void setColor(int color) {
        mColor = color;
        // Before onCreateView the views are null. The color is still stored and applied.
        if (null != mCvColor && null != mTvColor) {
            mCvColor.setColor(color);
            // Masks and shifts pull out the red, green and blue bytes and ignore alpha: 0xFF112233
            // gives 17, 34 and 51.
            mTvColor.setText(getString(R.string.cutout_color, (color & 0x00FF0000) >> 16, (color & 0x0000FF00) >> 8, (color & 0x000000FF)));
        }
        if (null != mTvCancel) mTvCancel.setEnabled(true);

        cutout();
    }

    private void changeFilter(VisualFilterConfig.ChromaKey config) {
        if (null == mMediaObject) return;

        // Replaces any existing chroma key on the object with this one.
        mMediaObject.setChromaKey(config);
    }

    private void removeCutout() {
        if (null == mMediaObject) return;
        // Passing null removes the cutout from the object.
        mMediaObject.setChromaKey(null);
    }

    /**
     * Without this call every change is a no-op, because changeFilter and removeCutout both return
     * early.
     */
    public void setObject(MediaObject object) {
        mMediaObject = object;
    }
}
