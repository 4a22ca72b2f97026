/*
 * Builds a column of six sliders, one per colour setting, whose positions come from the params the
 * owner's IMediaFilter returns. Moving a slider converts its position to a value, writes it into
 * those params and passes it to the filter; touch start and stop are forwarded too. With the
 * buttons argument set, a cancel button restores the values from setOld (or zeros) and a sure
 * button only tells the listener. The setters must be called before the view is created.
 */
package com.dalrivio.publik.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrivio.publik.R;
import com.dalrivio.publik.utils.IMediaFilter;
import com.dalrivio.publik.utils.IMediaParamImp;

/**
 * Colour adjustment sliders. Each edit writes into the owner's params (IMediaFilter) and tells it;
 * cancel puts the old values back, sure keeps the edit.
 */
public class FilterConfigFragment extends BaseFragment {
    /**
     * These ids index NAMES and mBars and select the field in get and set, so their order must
     * match NAMES.
     */
    public static final int BRIGHTNESS = 0;
    public static final int CONTRAST = 1;
    public static final int SATURATION = 2;
    public static final int SHARPEN = 3;
    public static final int WHITE_BALANCE = 4;
    public static final int VIGNETTE = 5;
    private static final String[] NAMES = {"亮度", "对比度", "饱和度", "锐化", "白平衡", "暗角"};
    private IMediaFilter mIMediaFilter;
    private IMediaParamImp mOld;
    private OnBackOrSureListener mListener;
    private boolean mIsRecorder;
    private boolean mEnableApplyToAll;
    /**
     * Filled in onCreateView; cancel moves them back after restoring the values.
     */
    private final SeekBar[] mBars = new SeekBar[NAMES.length];

    public interface OnBackOrSureListener {
        void onSure();

        void onCancel();
    }

    /** @param showButtons show the panel's own cancel and sure buttons */
    public static FilterConfigFragment newInstance(boolean showButtons) {
        FilterConfigFragment f = new FilterConfigFragment();
        Bundle args = new Bundle();
        args.putBoolean("buttons", showButtons);
        f.setArguments(args);
        return f;
    }

    /** Whether the edit may be applied to every clip (not offered on a single clip). */
    public void setEnableApplyToAll(boolean enable) {
        mEnableApplyToAll = enable;
    }

    public void setRecorder() {
        mIsRecorder = true;
    }

    public void setOld(IMediaParamImp old) {
        mOld = old;
    }

    public void setIMediaFilter(IMediaFilter filter) {
        mIMediaFilter = filter;
    }

    public void setListener(OnBackOrSureListener listener) {
        mListener = listener;
    }

    /**
     * Sharpen and vignette run from 0 to 1; the other four are centred on zero.
     */
    private static boolean signed(int id) {
        return id != SHARPEN && id != VIGNETTE;
    }

    /** Slider (0..100) to value: -1..1 around the middle for signed values, else 0..1. */
    private static float toValue(int id, int progress) {
        // Example: progress 75 gives 0.5 for brightness and 0.75 for sharpen; progress 50 is the
        // neutral 0 for signed values.
        return signed(id) ? (progress - 50) / 50f : progress / 100f;
    }

    /**
     * Inverse of toValue: brightness 0.5 gives 75, sharpen 0.5 gives 50. Values outside the ranges
     * give positions outside 0..100, which the SeekBar clamps.
     */
    private static int toProgress(int id, float value) {
        return Math.round(signed(id) ? value * 50 + 50 : value * 100);
    }

    /**
     * Any id other than the first five falls to vignette.
     */
    private static float get(IMediaParamImp p, int id) {
        switch (id) {
            case BRIGHTNESS: return p.brightness;
            case CONTRAST: return p.contrast;
            case SATURATION: return p.saturation;
            case SHARPEN: return p.sharpen;
            case WHITE_BALANCE: return p.whiteBalance;
            default: return p.vignette;
        }
    }

    private static void set(IMediaParamImp p, int id, float v) {
        switch (id) {
            case BRIGHTNESS: p.brightness = v; break;
            case CONTRAST: p.contrast = v; break;
            case SATURATION: p.saturation = v; break;
            case SHARPEN: p.sharpen = v; break;
            case WHITE_BALANCE: p.whiteBalance = v; break;
            default: p.vignette = v; break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mIsRecorder) {
            root.setBackgroundColor(getResources().getColor(R.color.vepub_transparent_black80));
        }
        // Read once for the initial positions; later edits call getFilterConfig again and write
        // into whatever it then returns.
        IMediaParamImp params = mIMediaFilter.getFilterConfig();
        for (int i = 0; i < NAMES.length; i++) {
            final int id = i;
            TextView tv = new TextView(mContext);
            tv.setText(NAMES[i]);
            tv.setTextColor(Color.WHITE);
            root.addView(tv);
            SeekBar bar = new SeekBar(mContext);
            bar.setMax(100);
            bar.setProgress(toProgress(id, get(params, id)));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user moves are applied, so the programmatic setProgress calls made by
                    // cancel do not send values again.
                    if (fromUser) {
                        set(mIMediaFilter.getFilterConfig(), id, toValue(id, progress));
                        mIMediaFilter.onProgressChanged(toValue(id, progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mIMediaFilter.onStartTrackingTouch(id, toValue(id, seekBar.getProgress()));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mIMediaFilter.onStopTrackingTouch();
                }
            });
            mBars[i] = bar;
            root.addView(bar);
        }
        // Without arguments, as when the fragment is created directly rather than by newInstance,
        // no buttons are shown.
        if (getArguments() != null && getArguments().getBoolean("buttons")) {
            LinearLayout row = new LinearLayout(mContext);
            Button cancel = new Button(mContext);
            cancel.setText(R.string.cancel);
            cancel.setOnClickListener(v -> {
                IMediaParamImp p = mIMediaFilter.getFilterConfig();
                for (int i = 0; i < NAMES.length; i++) {
                    set(p, i, mOld == null ? 0 : get(mOld, i));
                    mBars[i].setProgress(toProgress(i, get(p, i)));
                }
                // Signals the filter once after all values are restored, since the setProgress
                // calls above send nothing.
                mIMediaFilter.onStopTrackingTouch();
                if (mListener != null) {
                    mListener.onCancel();
                }
            });
            Button sure = new Button(mContext);
            sure.setText(R.string.sure);
            sure.setOnClickListener(v -> {
                // Sure leaves the edited params as they are.
                if (mListener != null) {
                    mListener.onSure();
                }
            });
            row.addView(cancel);
            row.addView(sure);
            root.addView(row);
        }
        mRoot = root;
        return root;
    }
}
