package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.dalrivio.publik.model.CurveInfo;
import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;

/**
 * 曲线变速: one of a few speed curves (or none) for the picture-in-picture clip (mode 5), the music
 * clip (mode 4) or, in the other modes, the current scene's clip. The clip plays at the curve's
 * average speed; the curve is kept in the clip's VideoOb or the SoundInfo.
 */
public class SpeedCurveFragment extends SoundPanelFragment {
    /** Speeds of each curve (null: none), named by R.array.speed_curve_names in this order. */
    private static final float[][] CURVES = {
            null,
            {1f, 2f, 0.5f, 2f, 1f},
            {1f, 0.3f, 1f},
            {2f, 0.2f, 2f},
            {0.5f, 3f, 0.5f},
    };
    private String[] mNames;

    public static SpeedCurveFragment newInstance() {
        return new SpeedCurveFragment();
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        setTarget(collageInfo, mSoundInfo);
    }

    public void setSoundInfo(SoundInfo soundInfo) {
        setTarget(mCollageInfo, soundInfo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_edit_options, R.string.speed_curve_title);
        mNames = getResources().getStringArray(R.array.speed_curve_names);
        addOptions(mNames, CURVES.length);
        reShow();
        return mRoot;
    }

    @Override
    void show() {
        CurveInfo curve = null;
        if (getEditMode() == 4) {
            curve = mSoundInfo == null ? null : mSoundInfo.getCurveInfo();
        } else {
            MediaObject media = getMedia(getEditMode() == EditMenuHandler.MENU_PIP);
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
        checkOption(index);
    }

    @Override
    void onOption(int index) {
        CurveInfo curve = CURVES[index] == null ? null : new CurveInfo(mNames[index], CURVES[index]);
        int mode = getEditMode();
        MediaObject media = mode == 4 ? null : getMedia(mode == EditMenuHandler.MENU_PIP);
        if (mode == 4 ? mSoundInfo == null : media == null) {
            return;
        }
        saveStep(mode);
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
            if (mode == EditMenuHandler.MENU_PIP) {
                // The picture-in-picture keeps its start; its end follows the new length.
                media.setTimelineRange(media.getTimelineFrom(), media.getTimelineFrom() + media.getDuration());
            }
            media.refresh();
        }
        mListener.onRefresh(false);
    }
}
