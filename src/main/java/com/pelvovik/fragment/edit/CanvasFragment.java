package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.ExtSceneParam;

/**
 * Background of the current scene, kept in its ExtSceneParam tag: a colour (mode 0), a style
 * (mode 1) or a blurred copy of its clip (mode 2).
 */
public class CanvasFragment extends BaseFragment {
    /** The colours of the colour buttons, in their order. */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.BLUE};
    private static final int[] TITLES = {R.string.pa_canvas_color, R.string.pa_canvas_style, R.string.pa_canvas_blurry};
    private VideoHandlerListener mListener;
    private EditMenuHandler.OnCollageListener mOnCollageListener;
    /** Where the style pictures come from; the plain styles here need none. */
    private String mBackgroundUrl;
    private int mMode;
    private RadioGroup mRgColors, mRgStyles;
    private SeekBar mSbBlur;
    private boolean mIsChange;

    public static CanvasFragment newInstance(String backgroundUrl) {
        CanvasFragment fragment = new CanvasFragment();
        fragment.mBackgroundUrl = backgroundUrl;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_canvas, container, false);
        $(R.id.btnSure).setOnClickListener(v -> close(true));
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        mRgColors = $(R.id.rg_colors);
        mRgStyles = $(R.id.rg_styles);
        mSbBlur = $(R.id.sb_value);
        mSbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ExtSceneParam param = getParam();
                if (!fromUser || param == null)
                    return;
                Scene scene = mListener.getCurrentScene();
                // Bar 0 takes the blurred background away (-1); otherwise the scene's clip blurred.
                param.setBgBlur(progress == 0 ? -1f : progress / 100f);
                if (progress == 0)
                    scene.setBackground(null);
                else if (scene.getBackground() == null && !scene.getAllMedia().isEmpty())
                    scene.setBackground(scene.getAllMedia().get(0).copy());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                saveStep();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mListener.onRefresh(false);
            }
        });
        bind();
        return mRoot;
    }

    private void saveStep() {
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(TITLES[mMode]), 1);
        }
    }

    private void onChoice(RadioGroup group, int checkedId) {
        ExtSceneParam param = getParam();
        if (param == null)
            return;
        saveStep();
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (group == mRgColors) {
            // A colour background replaces a blurred one.
            param.setBgColor(COLORS[index]);
            param.setBgBlur(-1f);
            mListener.getCurrentScene().setBackground(null);
        } else {
            param.setBgStyle(index);
        }
        mListener.onRefresh(false);
    }

    /** The current scene's settings, made its tag when it has none; null without a scene. */
    private ExtSceneParam getParam() {
        Scene scene = mListener.getCurrentScene();
        if (scene == null)
            return null;
        if (!(scene.getTag() instanceof ExtSceneParam))
            scene.setTag(new ExtSceneParam());
        return (ExtSceneParam) scene.getTag();
    }

    private void bind() {
        mIsChange = false;
        ((TextView) $(R.id.tvTitle)).setText(TITLES[mMode]);
        mRgColors.setVisibility(mMode == 0 ? View.VISIBLE : View.GONE);
        mRgStyles.setVisibility(mMode == 1 ? View.VISIBLE : View.GONE);
        mSbBlur.setVisibility(mMode == 2 ? View.VISIBLE : View.GONE);
        ExtSceneParam param = getParam();
        if (param == null)
            return;
        mRgColors.setOnCheckedChangeListener(null);
        mRgStyles.setOnCheckedChangeListener(null);
        mRgColors.clearCheck();
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == param.getBgColor())
                mRgColors.check(mRgColors.getChildAt(i).getId());
        }
        mRgStyles.check(mRgStyles.getChildAt(param.getBgStyle()).getId());
        mRgColors.setOnCheckedChangeListener(this::onChoice);
        mRgStyles.setOnCheckedChangeListener(this::onChoice);
        mSbBlur.setProgress(param.getBgBlur() < 0 ? 0 : Math.round(param.getBgBlur() * 100));
    }

    /** 0 colour, 1 style, 2 blurred background. */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void switchScene() {
        if (mRoot != null && isAdded() && !isHidden())
            bind();
    }

    public void setOnCollageListener(EditMenuHandler.OnCollageListener listener) {
        mOnCollageListener = listener;
    }

    private void close(boolean save) {
        if (mOnCollageListener != null)
            mOnCollageListener.setPipAlbumVisibility();
        mListener.onSure(save);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            bind();
    }

    @Override
    public int onBackPressed() {
        close(false);
        return -1;
    }
}
