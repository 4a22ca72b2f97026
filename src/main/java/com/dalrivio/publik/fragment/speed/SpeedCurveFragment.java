/*
 * Shows one radio button per preset curve plus "none" and remembers the chosen index in mChecked,
 * which getCurveInfo turns back into the CurveInfo. The initial choice is read from the VideoOb
 * tag of the host's clip. The static setSpeed writes a curve into a clip's tag and sets its
 * playback speed, independent of the panel.
 */
package com.dalrivio.publik.fragment.speed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.speed.callback.ISpeedCurve;
import com.dalrivio.publik.model.CurveInfo;
import com.dalrivio.publik.model.VideoOb;

/**
 * Curve speed: pick one of the preset curves (or none) for the clip.
 */
public class SpeedCurveFragment extends BaseFragment {
    /**
     * Index 0 is null and stands for "no curve"; mChecked indexes this array and starts at 0.
     */
    private static final CurveInfo[] CURVES = {
            null,
            new CurveInfo("蒙太奇", new float[]{1f, 2f, 0.5f, 2f, 1f}),
            new CurveInfo("英雄时刻", new float[]{1f, 0.3f, 1f}),
            new CurveInfo("子弹时间", new float[]{2f, 0.2f, 2f}),
            new CurveInfo("跳接", new float[]{0.5f, 3f, 0.5f}),
    };
    private ISpeedCurve mISpeedCurve;
    private ICurve mICurve;
    private int mChecked;

    /** Told when the detail editor of a curve shows (true) or closes. */
    public interface ICurve {
        void onShow(boolean show);
    }

    public static SpeedCurveFragment newInstance() {
        return new SpeedCurveFragment();
    }

    public void setISpeedCurve(ISpeedCurve curve) {
        mISpeedCurve = curve;
    }

    public void setICurve(ICurve curve) {
        mICurve = curve;
    }

    /** Applies curve to the clip (null: back to normal speed) and keeps it in the clip's VideoOb. */
    public static void setSpeed(MediaObject media, CurveInfo curve) {
        // A tag that is not a VideoOb is replaced by a new VideoOb wrapping the clip.
        VideoOb ob = media.getTag() instanceof VideoOb ? (VideoOb) media.getTag() : new VideoOb(media);
        ob.setCurveInfo(curve);
        media.setTag(ob);
        // The clip gets one constant speed: 1 for no curve, otherwise the curve's average.
        media.setSpeed(curve == null ? 1f : curve.getAverageSpeed());
    }

    public CurveInfo getCurveInfo() {
        return CURVES[mChecked];
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RadioGroup group = new RadioGroup(mContext);
        group.setOrientation(RadioGroup.HORIZONTAL);
        CurveInfo current = null;
        // The clip is the scene's first media, or else the picture-in-picture clip's.
        MediaObject media = null;
        if (mISpeedCurve != null && mISpeedCurve.getScene() != null) {
            // The scene must hold at least one media, or get(0) throws.
            media = mISpeedCurve.getScene().getAllMedia().get(0);
        } else if (mISpeedCurve != null && mISpeedCurve.getCollage() != null) {
            media = mISpeedCurve.getCollage().getMediaObject();
        }
        if (media != null && media.getTag() instanceof VideoOb) {
            current = ((VideoOb) media.getTag()).getCurveInfo();
        }
        for (int i = 0; i < CURVES.length; i++) {
            RadioButton rb = new RadioButton(mContext);
            // RadioGroup needs ids on its buttons to uncheck the others when one is checked.
            rb.setId(View.generateViewId());
            rb.setTextColor(Color.WHITE);
            rb.setText(CURVES[i] == null ? "无" : CURVES[i].getName());
            final int index = i;
            // Only a tap changes the choice; getCurveInfo reads mChecked at any time after that.
            rb.setOnClickListener(v -> mChecked = index);
            group.addView(rb);
            // Matched by identity, so only a CurveInfo taken from CURVES is found; with no stored
            // curve, current is null and "none" at index 0 is checked.
            if (CURVES[i] == current) {
                mChecked = i;
                rb.setChecked(true);
            }
        }
        mRoot = group;
        return mRoot;
    }
}
