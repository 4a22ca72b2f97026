/*
 * Shows a drop-down popup with three quality choices below a view and fades the host activity's
 * window while it is open. show inflates the layout and binds full HD, HD and SD to quality codes
 * 2, 1 and 0 in SRConfig; each click then dismisses the popup. show starts the fade, and the
 * dismiss listener fades back and notifies the PopListener. playFlipAnimation alternates direction
 * through the flipped flag, toggled at each animation end. It needs show to have created the
 * AnimUtil first.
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

public class PopQualityHandler {

    private Activity activity;
    private PopListener listener;
    /**
     * Last alpha written to the window by the fade.
     */
    private float alpha = 1.0f;
    /**
     * Starts false and flips at the end of each fade run, choosing whether the next run dims or
     * restores.
     */
    private boolean flipped = false;
    private AnimUtil animUtil;

    public PopQualityHandler(Activity activity, PopListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Writes alpha into the whole activity window's attributes and, on M and later, adds
     * FLAG_DIM_BEHIND.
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
        View popView = LayoutInflater.from(activity).inflate(R.layout.sr_pop_size_layout, null);
        // Focusable popup, so together with outside touch it closes when the user taps outside it.
        final PopupWindow popup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View fhdLayout = popView.findViewById(R.id.fhdLayout);
        View hdLayout = popView.findViewById(R.id.hdLayout);
        View sdLayout = popView.findViewById(R.id.sdLayout);
        fhdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // full HD
                SRConfig.setQuality(2);
                // Dismissing also fires the dismiss listener, which calls onChanged and starts
                // the flip animation.
                popup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        hdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // HD
                SRConfig.setQuality(1);
                popup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // SD
                SRConfig.setQuality(0);
                popup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored below parent, moved left by dpToPixel(25) and down by 10 pixels.
        popup.showAsDropDown(parent, -CoreUtils.dpToPixel(25), 10);
        playFlipAnimation();
        // Registered after showing; it runs for any later dismissal, from a choice or from an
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
        // The animator is set to run from 0.8 to 1 with 500. With flipped false the alpha is 1.8
        // minus progress, going from 1.0 to 0.8 and dimming the window. With flipped true it
        // equals progress, going from 0.8 back to 1.0.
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
                // One toggle per completed run keeps the fade on show and the fade on dismiss in
                // opposite directions.
                flipped = !flipped;
            }
        });
        animUtil.startAnimator();
    }
}
