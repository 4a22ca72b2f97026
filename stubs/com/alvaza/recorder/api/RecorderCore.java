// Stand-in for the video engine's camera recorder core (com.alvaza engine): keeps the tone
// filters, skin beauty and face adjustment (and face shape) the live preview would apply. It records nothing.
package com.alvaza.recorder.api;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

public class RecorderCore {
    private static List<VisualFilterConfig> sToneList = new ArrayList<>();
    private static VisualFilterConfig.SkinBeauty sSkinBeauty;
    private static VisualFilterConfig.FaceAdjustment sFaceAdjustment;
    private static VisualFilterConfig.FaceAdjustmentExtra sFaceAdjustmentExtra;

    /** Whether a recording runs (the stand-in never records). */
    public static boolean isRecording() {
        return false;
    }

    public static void setToneList(List<VisualFilterConfig> list) throws InvalidArgumentException {
        if (list == null) {
            throw new InvalidArgumentException("no tone list");
        }
        sToneList = new ArrayList<>(list);
    }

    public static void enableBeauty(VisualFilterConfig.SkinBeauty beauty) {
        sSkinBeauty = beauty;
    }

    public static VisualFilterConfig.SkinBeauty getSkinBeauty() {
        return sSkinBeauty;
    }

    /** null turns face adjustment off. */
    public static void enableFaceAdjustment(VisualFilterConfig.FaceAdjustment adjustment) {
        sFaceAdjustment = adjustment;
    }

    /** The face-shape values of the live camera; null turns them off. */
    public static void enableFaceAdjustmentExtra(VisualFilterConfig.FaceAdjustmentExtra extra) {
        sFaceAdjustmentExtra = extra;
    }

    public static VisualFilterConfig.FaceAdjustmentExtra getFaceAdjustmentExtra() {
        return sFaceAdjustmentExtra;
    }
}
