package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.publik.model.CurveInfo;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;

/**
 * 曲线变速: one of a few speed curves (or none) for the picture-in-picture clip (mode 5), the music
 * clip (mode 4) or, in the other modes, the current scene's clip. The clip plays at the curve's
 * average speed; the curve is kept in the clip's VideoOb or the SoundInfo.
 */
public class SpeedCurveFragment extends BaseFragment {
    /** Speeds of each curve (null: none), named by R.array.speed_curve_names in this order. */
    private static final float[][] CURVES = {
            null,
            {1f, 2f, 0.5f, 2f, 1f},
            {1f, 0.3f, 1f},
            {2f, 0.2f, 2f},
            {0.5f, 3f, 0.5f},
    };
    private VideoHandlerListener mListener;
    private CollageInfo mCollageInfo;
    private SoundInfo mSoundInfo;
    private RadioGroup mRgCurves;
    private String[] mNames;
    private boolean mIsChange;

    public static SpeedCurveFragment newInstance() {
        return new SpeedCurveFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        mCollageInfo = collageInfo;
        showCurve();
    }

    public void setSoundInfo(SoundInfo soundInfo) {
        mSoundInfo = soundInfo;
        showCurve();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_edit_options, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.speed_curve_title);
        $(R.id.btnSure).setOnClickListener(v -> {
            mIsChange = false;
            mListener.onSure(true);
        });
        mRgCurves = $(R.id.rg_options);
        mNames = getResources().getStringArray(R.array.speed_curve_names);
        for (int i = 0; i < CURVES.length; i++) {
            RadioButton rb = new RadioButton(mContext);
            rb.setText(mNames[i]);
            rb.setTextColor(getResources().getColor(R.color.pel_dialog_text));
            final CurveInfo curve = CURVES[i] == null ? null : new CurveInfo(mNames[i], CURVES[i]);
            rb.setOnClickListener(v -> onCurve(curve));
            mRgCurves.addView(rb);
        }
        showCurve();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showCurve();
        }
    }

    private int getMode() {
        return mListener.getParamHandler().getEditMode();
    }

    /** The clip worked on outside mode 4: the collage's in mode 5, else the current scene's first. */
    private MediaObject getMedia() {
        if (getMode() == 5) {
            return mCollageInfo == null ? null : mCollageInfo.getMediaObject();
        }
        Scene scene = mListener.getCurrentScene();
        return scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
    }

    private void showCurve() {
        if (mRgCurves == null || !isAdded()) {
            return;
        }
        CurveInfo curve = null;
        if (getMode() == 4) {
            curve = mSoundInfo == null ? null : mSoundInfo.getCurveInfo();
        } else {
            MediaObject media = getMedia();
            if (media != null && media.getTag() instanceof VideoOb) {
                curve = ((VideoOb) media.getTag()).getCurveInfo();
            }
        }
        int index = 0;
        for (int i = 1; curve != null && i < mNames.length; i++) {
            if (mNames[i].equals(curve.getName())) {
                index = i;
            }
        }
        ((RadioButton) mRgCurves.getChildAt(index)).setChecked(true);
    }

    private void onCurve(CurveInfo curve) {
        int mode = getMode();
        MediaObject media = mode == 4 ? null : getMedia();
        if (mode == 4 ? mSoundInfo == null : media == null) {
            return;
        }
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(R.string.speed_curve_title), mode == 4 || mode == 5 ? mode : 1);
        }
        float speed = curve == null ? 1f : curve.getAverageSpeed();
        if (media == null) {
            mSoundInfo.setCurveInfo(curve);
            mSoundInfo.setSpeed(speed);
        } else {
            if (media.getTag() == null) {
                media.setTag(VideoOb.createVideoOb(media.getMediaPath()));
            }
            if (media.getTag() instanceof VideoOb) {
                ((VideoOb) media.getTag()).setCurveInfo(curve);
            }
            media.setSpeed(speed);
            if (mode == 5) {
                // The picture-in-picture keeps its start; its end follows the new length.
                media.setTimelineRange(media.getTimelineFrom(), media.getTimelineFrom() + media.getDuration());
            }
            media.refresh();
        }
        mListener.onRefresh(false);
    }

    @Override
    public int onBackPressed() {
        mIsChange = false;
        mListener.onSure(false);
        return -1;
    }
}
