// Stand-in for the video engine's media executor of the live camera (com.alvaza engine camera
// recorder): whether the camera clip is drawn, and (VisualFilterExecutor) the filters, beauty and
// face settings the live preview is given. It keeps them; no picture is filtered.
package com.alvaza.recorder.modal;

import android.content.Context;

import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

public class MediaObjectExecutorPlus {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class VisualFilterExecutor {
        private final MediaObjectExecutorPlus mediaObjectExecutor = new MediaObjectExecutorPlus();
        private final List<VisualFilterConfig> filters = new ArrayList<>();
        private String filter;
        private VisualFilterConfig.SkinBeauty skinBeauty;
        private VisualFilterConfig.FaceAdjustment faceAdjustment;
        private VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra;
        private boolean enabled = true;
        private boolean faceDetection;
        private boolean gestureDetection;

        public MediaObjectExecutorPlus getMediaObjectExecutor() {
            return mediaObjectExecutor;
        }

        /** One filter in place of the list; null clears it. */
        public void setVisualFilter(Context context, VisualFilterConfig config) {
            filters.clear();
            if (config != null) {
                filters.add(config);
            }
        }

        public void setVisualFilters(Context context, List<VisualFilterConfig> configs) {
            filters.clear();
            if (configs != null) {
                filters.addAll(configs);
            }
        }

        /** A filter named by its lookup file. */
        public void setFilter(Context context, String filter) {
            this.filter = filter;
        }

        /** Skin smoothing only, 0..1. */
        public void setBeautyLevel(float level) {
            skinBeauty = new VisualFilterConfig.SkinBeauty().setBeauty(level);
        }

        public void setSkinBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
            this.skinBeauty = skinBeauty;
        }

        public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment faceAdjustment) {
            this.faceAdjustment = faceAdjustment;
        }

        public void setFaceAdjustmentExtra(VisualFilterConfig.FaceAdjustmentExtra extra) {
            faceAdjustmentExtra = extra;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setDetectionFlags(boolean face, boolean gesture) {
            faceDetection = face;
            gestureDetection = gesture;
        }
    }
}
