/*
 * Provides a full-size covering layer: a single colored view fills the container and reports any
 * tap on it through the optional callback.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.R;

public class ShadowSRFloatWindow extends LinearLayout {
    private ICallBack callBack;

    public ShadowSRFloatWindow(Context context, ICallBack callBack) {
        super(context);
        this.callBack = callBack;
        setupMask();
    }

    /**
     * Created in setupMask during construction, so it exists before any click can arrive.
     */
    private View maskView;

    private void setupMask() {
        maskView = new View(getContext());
        maskView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A null callback is allowed, and the tap is still passed to the tracking helper.
                if (callBack != null) {
                    callBack.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The mask covers this whole container.
        addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface ICallBack {
        void onClick();
    }

}
