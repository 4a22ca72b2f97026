package com.dalrivio.publik.utils;

import android.content.Context;
import android.widget.Toast;

import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    public static int s2ms(float s) {
        return (int) (s * 1000);
    }

    public static void autoToastNomal(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> T $(android.view.View root, int id) {
        return (T) root.findViewById(id);
    }

    /** Stable id of a string (e.g. a download address); 0 for null. */
    public static int getHash(String s) {
        return s == null ? 0 : s.hashCode();
    }

    /** The engine filters for the colour adjustments that are set (non-zero). */
    public static List<VisualFilterConfig> getFilterList(IMediaParamImp p) {
        List<VisualFilterConfig> list = new ArrayList<>();
        float[] values = {p.brightness, p.contrast, p.saturation, p.sharpen, p.whiteBalance, p.vignette};
        int[] ids = {VisualFilterConfig.FILTER_ID_BRIGHTNESS, VisualFilterConfig.FILTER_ID_CONTRAST,
                VisualFilterConfig.FILTER_ID_SATURATION, VisualFilterConfig.FILTER_ID_SHARPEN,
                VisualFilterConfig.FILTER_ID_WHITE_BALANCE, VisualFilterConfig.FILTER_ID_VIGNETTE};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != 0) {
                list.add(new VisualFilterConfig(ids[i]).setDefaultValue(values[i]));
            }
        }
        return list;
    }
}
