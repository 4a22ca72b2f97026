package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Skin beauty (smooth, whiten, ruddy) or face shape (big eyes, face lift) of the current clip: the
 * scene's first media (mode 1) or a picture-in-picture (mode 5). Each bar is 0..100 for 0..1.
 */
public class BeautyFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private CollageInfo mCollageInfo;
    private int mMode = 1;
    private boolean mIsBeauty = true;
    private final SeekBar[] mBars = new SeekBar[3];
    private boolean mIsChange;

    public static BeautyFragment newInstance() {
        return new BeautyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_beauty, container, false);
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure(true));
        $(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        int[] ids = {R.id.sb_value1, R.id.sb_value2, R.id.sb_value3};
        for (int i = 0; i < ids.length; i++) {
            mBars[i] = $(ids[i]);
            mBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser)
                        apply();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mListener.onRefresh(false);
                }
            });
        }
        bind();
        return mRoot;
    }

    private float value(int bar) {
        return mBars[bar].getProgress() / 100f;
    }

    private void apply() {
        MediaObject media = getMedia();
        if (media == null)
            return;
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(mIsBeauty ? R.string.pa_beauty : R.string.pa_face), mMode);
        }
        if (mIsBeauty) {
            List<VisualFilterConfig> list = new ArrayList<>(media.getFilterList());
            list.removeIf(f -> f instanceof VisualFilterConfig.SkinBeauty);
            list.add(new VisualFilterConfig.SkinBeauty().setBeauty(value(0)).setWhitening(value(1)).setRuddy(value(2)));
            try {
                media.changeFilterList(list);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            media.setFaceAdjustment(new VisualFilterConfig.FaceAdjustment().setBigEyes(value(0)).setFaceLift(value(1)));
        }
        media.refresh();
    }

    private MediaObject getMedia() {
        if (mMode == 5)
            return mCollageInfo == null ? null : mCollageInfo.getMediaObject();
        Scene scene = mListener.getCurrentScene();
        return scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
    }

    private void bind() {
        mIsChange = false;
        MediaObject media = getMedia();
        float[] values = new float[3];
        if (mIsBeauty && media != null) {
            for (VisualFilterConfig config : media.getFilterList()) {
                if (config instanceof VisualFilterConfig.SkinBeauty) {
                    VisualFilterConfig.SkinBeauty beauty = (VisualFilterConfig.SkinBeauty) config;
                    values = new float[]{beauty.getBeauty(), beauty.getWhitening(), beauty.getRuddy()};
                    break;
                }
            }
        } else if (media != null && media.getFaceAdjustment() != null) {
            values = new float[]{media.getFaceAdjustment().getBigEyes(), media.getFaceAdjustment().getFaceLift(), 0};
        }
        ((TextView) $(R.id.tvTitle)).setText(mIsBeauty ? R.string.pa_beauty : R.string.pa_face);
        ((TextView) $(R.id.tv_label1)).setText(mIsBeauty ? R.string.pa_beauty_smooth : R.string.pa_face_big_eyes);
        ((TextView) $(R.id.tv_label2)).setText(mIsBeauty ? R.string.pa_beauty_whiten : R.string.pa_face_lift);
        ((TextView) $(R.id.tv_label3)).setText(R.string.pa_beauty_ruddy);
        // Face shape has two values; the third row is for skin beauty only.
        $(R.id.tv_label3).setVisibility(mIsBeauty ? View.VISIBLE : View.GONE);
        mBars[2].setVisibility(mIsBeauty ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mBars.length; i++)
            mBars[i].setProgress(Math.round(values[i] * 100));
    }

    public void setPIPObject(CollageInfo info) {
        mCollageInfo = info;
        mMode = 5;
    }

    public void switchScene() {
        mCollageInfo = null;
        mMode = 1;
    }

    /** Skin beauty when true, face shape when false; the editor sets it last, after the target. */
    public void setmIsBeauty(boolean isBeauty) {
        mIsBeauty = isBeauty;
        if (mRoot != null && isAdded() && !isHidden())
            bind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            bind();
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
