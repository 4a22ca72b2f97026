/*
 * Edits either skin beauty or face shape on the clip that ClipPanelFragment targets, with
 * mIsBeauty choosing which. Three bars each map progress p to p/100. A user drag calls apply,
 * which records one undo step and rebuilds the whole setting from the current bar values. bind
 * reads the setting back from the media and also swaps the title and labels, hiding the third row
 * for face shape.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.R;
import com.pelvovik.model.CollageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Skin beauty (smooth, whiten, ruddy) or face shape (big eyes, face lift) of the current clip: the
 * scene's first media (mode 1) or a picture-in-picture (mode 5). Each bar is 0..100 for 0..1.
 */
public class BeautyFragment extends ClipPanelFragment {
    private boolean mIsBeauty = true;
    /**
     * In face-shape mode only the first two bars are used.
     */
    private final SeekBar[] mBars = new SeekBar[3];

    public static BeautyFragment newInstance() {
        return new BeautyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_beauty, R.string.pa_beauty);
        int[] ids = {R.id.sb_value1, R.id.sb_value2, R.id.sb_value3};
        for (int i = 0; i < ids.length; i++) {
            mBars[i] = $(ids[i]);
            mBars[i].setOnSeekBarChangeListener(new BarListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user apply; bind sets progress with fromUser false.
                    if (fromUser)
                        apply();
                }
            });
        }
        rebind();
        return mRoot;
    }

    private float value(int bar) {
        // A progress of 35 gives 0.35.
        return mBars[bar].getProgress() / 100f;
    }

    private void apply() {
        // The undo step is named after the mode; with no target nothing changes.
        MediaObject media = changeMedia(mIsBeauty ? R.string.pa_beauty : R.string.pa_face);
        if (media == null)
            return;
        if (mIsBeauty) {
            // The list is copied, any SkinBeauty entry is removed and one new one is added, so the
            // media ends up with a single SkinBeauty built from all three bars.
            List<VisualFilterConfig> list = new ArrayList<>(media.getFilterList());
            list.removeIf(f -> f instanceof VisualFilterConfig.SkinBeauty);
            list.add(new VisualFilterConfig.SkinBeauty().setBeauty(value(0)).setWhitening(value(1)).setRuddy(value(2)));
            try {
                media.changeFilterList(list);
            } catch (InvalidArgumentException e) {
                // The failure is only printed, and refresh still runs afterwards.
                e.printStackTrace();
            }
        } else {
            // The third bar is ignored here.
            media.setFaceAdjustment(new VisualFilterConfig.FaceAdjustment().setBigEyes(value(0)).setFaceLift(value(1)));
        }
        media.refresh();
    }

    @Override
    void bind() {
        MediaObject media = getMedia();
        // With no matching setting the bars show 0.
        float[] values = new float[3];
        if (mIsBeauty && media != null) {
            for (VisualFilterConfig config : media.getFilterList()) {
                if (config instanceof VisualFilterConfig.SkinBeauty) {
                    VisualFilterConfig.SkinBeauty beauty = (VisualFilterConfig.SkinBeauty) config;
                    values = new float[]{beauty.getBeauty(), beauty.getWhitening(), beauty.getRuddy()};
                    // The first SkinBeauty found supplies the values.
                    break;
                }
            }
        } else if (media != null && media.getFaceAdjustment() != null) {
            // The third value is 0 because face shape has only two.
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
        setCollageInfo(info);
    }

    /** Skin beauty when true, face shape when false; the editor sets it last, after the target. */
    public void setmIsBeauty(boolean isBeauty) {
        mIsBeauty = isBeauty;
        // When the panel is not shown, onCreateView or onHiddenChanged rebinds it later with the
        // new mode.
        rebindIfShown();
    }
}
