package com.pelvovik.fragment.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.model.ExtSceneParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Background of the current scene, kept in its ExtSceneParam tag: a colour (mode 0), a style
 * (mode 1) or a blurred copy of its clip (mode 2). A style (drawn in the colour) or the blurred copy
 * is the scene's background clip for the engine.
 */
public class CanvasFragment extends ClipPanelFragment {
    /** The colours of the colour buttons, in their order. */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.BLUE};
    /** Side (px) of a style picture. */
    private static final int STYLE_SIZE = 128;
    private static final int[] TITLES = {R.string.pa_canvas_color, R.string.pa_canvas_style, R.string.pa_canvas_blurry};
    private EditMenuHandler.OnCollageListener mOnCollageListener;
    /** Where the style pictures come from; the plain styles here need none. */
    private String mBackgroundUrl;
    /** Which background the panel sets; the undo steps are recorded in mode 1 (the scene). */
    private int mBgMode;
    private RadioGroup mRgColors, mRgStyles;
    private SeekBar mSbBlur;

    public static CanvasFragment newInstance(String backgroundUrl) {
        CanvasFragment fragment = new CanvasFragment();
        fragment.mBackgroundUrl = backgroundUrl;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_canvas, TITLES[mBgMode]);
        $(R.id.btnSure).setOnClickListener(v -> close(true));
        mRgColors = $(R.id.rg_colors);
        mRgStyles = $(R.id.rg_styles);
        mSbBlur = $(R.id.sb_value);
        mSbBlur.setOnSeekBarChangeListener(new BarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ExtSceneParam param = getParam();
                if (!fromUser || param == null)
                    return;
                Scene scene = mListener.getCurrentScene();
                // Bar 0 takes the blurred background away (-1); otherwise the scene's clip blurred.
                boolean blurred = param.getBgBlur() >= 0;
                param.setBgBlur(progress == 0 ? -1f : progress / 100f);
                if (progress == 0)
                    scene.setBackground(stylePicture(param));
                else if (!blurred && !scene.getAllMedia().isEmpty())
                    scene.setBackground(scene.getAllMedia().get(0).copy());
                if (progress > 0 && scene.getBackground() != null)
                    scene.getBackground().setBlur(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                saveStep(TITLES[mBgMode]);
            }
        });
        rebind();
        return mRoot;
    }

    private void onChoice(RadioGroup group, int checkedId) {
        ExtSceneParam param = getParam();
        if (param == null)
            return;
        saveStep(TITLES[mBgMode]);
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (group == mRgColors) {
            param.setBgColor(COLORS[index]);
        } else {
            param.setBgStyle(index);
        }
        // A colour or style background replaces a blurred one; a style is drawn in the colour.
        param.setBgBlur(-1f);
        mListener.getCurrentScene().setBackground(stylePicture(param));
        mListener.onRefresh(false);
    }

    /** The scene's style background: its pattern over its colour as a picture; null for no style. */
    private MediaObject stylePicture(ExtSceneParam param) {
        int style = param.getBgStyle();
        if (style == 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(STYLE_SIZE, STYLE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(param.getBgColor());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(param.getBgColor() == Color.WHITE ? Color.GRAY : Color.WHITE);
        for (int i = 8; i < STYLE_SIZE; i += 16) {
            if (style == 1 || style == 2)
                canvas.drawRect(0, i, STYLE_SIZE, i + 4, paint);
            if (style == 2)
                canvas.drawRect(i, 0, i + 4, STYLE_SIZE, paint);
            for (int x = 8; style == 3 && x < STYLE_SIZE; x += 16)
                canvas.drawCircle(x, i, 4, paint);
        }
        File file = new File(mContext.getCacheDir(),
                "canvas_style_" + style + "_" + Integer.toHexString(param.getBgColor()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return new MediaObject(file.getPath());
        } catch (IOException | InvalidArgumentException e) {
            return null;
        }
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

    @Override
    void bind() {
        ((TextView) $(R.id.tvTitle)).setText(TITLES[mBgMode]);
        mRgColors.setVisibility(mBgMode == 0 ? View.VISIBLE : View.GONE);
        mRgStyles.setVisibility(mBgMode == 1 ? View.VISIBLE : View.GONE);
        mSbBlur.setVisibility(mBgMode == 2 ? View.VISIBLE : View.GONE);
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
        mBgMode = mode;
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
    public int onBackPressed() {
        close(false);
        return -1;
    }
}
