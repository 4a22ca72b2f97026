/*
 * Shows a drop-down popup with three orientation choices below a view and fades the host
 * activity's window while it is open. show inflates the layout and wires each choice to store an
 * orientation code in SRConfig and dismiss the popup. It then shows the popup and starts the fade;
 * the dismiss listener fades back and calls the PopListener. playFlipAnimation uses the flipped
 * flag, toggled when each run ends, to alternate dimming and restoring. show must run first, since
 * it creates the AnimUtil.
 */
package com.sr.uisdk.utils.pop;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.R;
import com.sr.uisdk.utils.AnimUtil;
import com.sr.uisdk.utils.SRConfig;
import com.alvaza.base.lib.utils.CoreUtils;

public class PopOrientationHandler {

    private Activity activity;
    private PopListener listener;

    /**
     * Last alpha applied to the window by the fade.
     */
    private float alpha = 1.0f;
    /**
     * False until the first fade ends; each end toggles it, so the next run goes the other way.
     */
    private boolean flipped = false;
    private AnimUtil animUtil;

    public PopOrientationHandler(Activity activity, PopListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Applies alpha to the whole activity window and, on M and later, also adds FLAG_DIM_BEHIND.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void show(View parent) {
        animUtil = new AnimUtil();
        View popView = LayoutInflater.from(activity).inflate(R.layout.sr_pop_orientation_layout, null);
        // The last argument makes the popup focusable, so together with outside touch it can be
        // dismissed by tapping elsewhere.
        final PopupWindow popup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popView.findViewById(R.id.autoLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // auto orientation
                SRConfig.setOrientation(0);
                // dismiss() also runs the dismiss listener, which calls onChanged and plays the
                // animation.
                popup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popView.findViewById(R.id.landscapeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // landscape
                SRConfig.setOrientation(1);
                popup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popView.findViewById(R.id.portraitLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // portrait
                SRConfig.setOrientation(2);
                popup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Drops below parent, shifted left by dpToPixel(35) and down by 10 pixels.
        popup.showAsDropDown(parent, -CoreUtils.dpToPixel(35), 10);
        playFlipAnimation();
        // Set after showing, so it covers every later dismissal, whether from a choice or an
        // outside touch.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                playFlipAnimation();
                listener.onChanged();
            }
        });
    }

    public void playFlipAnimation() {
        // The animator is set to run from 0.8 to 1 with 500. Unflipped, the alpha is 1.8 minus
        // progress and goes from 1.0 to 0.8, dimming the window; flipped, the alpha follows
        // progress from 0.8 back to 1.0.
        animUtil.setValueAnimator(0.8f, 1, 500);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                alpha = 1.8f - progress;
                if (flipped) {
                    alpha = progress;
                }
                setWindowAlpha(alpha);
            }

        });

        animUtil.addEndListener(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animation) {
                // Toggled once per run, so the fade at show and the one at dismiss alternate dim
                // and restore.
                flipped = !flipped;
            }
        });
        animUtil.startAnimator();
    }
}
