/*
 * Shows a full-screen overlay in which the user drags a CropView rectangle over the screen, then
 * reports that rectangle as fractions of the real screen size. The constructor builds a context
 * wrapped with the stored language setting and inflates the layout from it. initViews seeds the
 * crop with a centred square once the first layout pass is done. show adds the view to the window
 * manager and registers a configuration-change receiver that rebuilds the views; hide unregisters
 * it, removes the view and calls onHide. The confirm button sends the crop through
 * normalizeClipRect to onRectConfirmed before hiding, and hide only works after show has added the
 * view.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.R;
import com.sr.uisdk.api.ChangeLanguageHelper;
import com.sr.uisdk.ui.crop.CropView;
import com.sr.uisdk.utils.ConfigReceiver;
import com.sr.uisdk.utils.Global;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

public class FloatCropWindow extends LinearLayout implements IFloatWindow {
    private final String tag = "FloatCropWindow";
    private FloatWindowListener listener;
    /**
     * Context wrapped with the stored language setting; it is used only to inflate the layout,
     * while the view itself is built on the caller's context.
     */
    private Context themedContext;
    private View rootView;

    private WindowManager windowManager;
    private CropView cropView;
    /**
     * True between show and hide; the receiver checks it so that a broadcast arriving after hide
     * does not rebuild the views.
     */
    private boolean showing = false;

    /**
     * Registered on the application context in show and null whenever it is not registered, so
     * unregisterConfigReceiver can be called any number of times.
     */
    private ConfigReceiver configReceiver;

    // Moves the crop rect into screen coordinates and scales it to fractions of the real screen size.
    private void normalizeClipRect(RectF clipRect) {
        // Real metrics include the system bars, so the fractions are relative to the whole
        // physical screen.
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);

        Rect rect = new Rect();
        // The window's visible frame gives its offset on screen; adding it moves the crop from
        // view coordinates to screen coordinates.
        getWindowVisibleDisplayFrame(rect);
        LogUtil.i(tag, "fixClipRectF: " + rect);
        RectF newRectF = new RectF(clipRect);
        newRectF.offset(rect.left, rect.top);
        LogUtil.i(tag, "fixClipRectF:  in Screen ：" + newRectF);
        // For example, a crop (100,200,500,600) with frame top 80 on a 1080x2400 screen becomes
        // (100,280,500,680), then about (0.093,0.117,0.463,0.283).
        newRectF.left = newRectF.left / metrics.widthPixels;
        newRectF.right = newRectF.right / metrics.widthPixels;
        newRectF.top = newRectF.top / metrics.heightPixels;
        newRectF.bottom = newRectF.bottom / metrics.heightPixels;
        // The listener is not null-checked here because the confirm handler, the only caller,
        // checks it first.
        listener.onRectConfirmed(getContext(), newRectF);
    }

    public FloatCropWindow(Context context, FloatWindowListener listener) {
        super(context);
        Context newContext = ChangeLanguageHelper.wrapContext(context,
                ChangeLanguageHelper.getLanguageSetting(context));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        themedContext = newContext;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(themedContext).inflate(R.layout.sr_float_crop_layout, null);
        rootView.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.findViewById(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // Only the rect from getCrop is normalized; getCropF is read just for the log
                    // line.
                    RectF area = cropView.getCropF();
                    RectF oldCropF = cropView.getCrop();
                    LogUtil.i(tag, "onClick: " + area + " >" + oldCropF);
                    normalizeClipRect(oldCropF);
                }
                // Hides after the result is sent, so onRectConfirmed always fires before onHide.
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cropView = rootView.findViewById(R.id.cropView);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);
        // Posting defers the work until the root has been laid out; before that,
        // getGlobalVisibleRect would not give the real size.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                Rect visibleRect = new Rect();
                rootView.getGlobalVisibleRect(visibleRect);
                DisplayMetrics metrics = CoreUtils.getMetrics();

                DisplayMetrics realMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
                LogUtil.i(tag, "inflactLayout: " + metrics + " realMetrics: " + realMetrics + " >" + visibleRect);
                int width = visibleRect.width();
                int height = visibleRect.height();
                // Builds the largest centred square: for a 1080x2000 visible area, min is 1080,
                // left 0 and top 460, giving (0,460,1080,1540). The whole view bounds are passed
                // as the area.
                int min = Math.min(width, height);
                int left = (width - min) / 2;
                int top = (height - min) / 2;
                int right = left + min;
                int bottom = top + min;
                RectF rectF = new RectF(left, top, right, bottom);
                RectF area = new RectF(0, 0, width, height);
                cropView.setCropRect(rectF
                        , area, 0);
                cropView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void unregisterConfigReceiver() {
        if (configReceiver != null) {
            // Unregisters from the application context, the same context that show registers on.
            getContext().getApplicationContext().unregisterReceiver(configReceiver);
            configReceiver = null;
        }
    }

    public void show() {
        WindowManager.LayoutParams windowParams = Global.createWindowParams();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManager.addView(this, windowParams);
        showing = true;
        // Drops any receiver left from an earlier show before a new one is registered.
        unregisterConfigReceiver();
        // Rebuild the layout on configuration changes while the window is showing.
        configReceiver = new ConfigReceiver() {
            @Override
            public void onConfigChanged() {
                if (showing) {
                    // Re-inflates so that the new configuration takes effect and the centred
                    // square is recomputed; the user's current crop is discarded.
                    removeAllViews();
                    initViews();
                }
            }
        };
        getContext().getApplicationContext().registerReceiver(configReceiver
                , new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    public void hide() {
        unregisterConfigReceiver();
        showing = false;
        // The listener is called without a null check.
        windowManager.removeView(this);
        listener.onHide();

    }

    public interface FloatWindowListener {
        void onHide();

        /**
         * The bound holds fractions of the real screen width and height, as computed in
         * normalizeClipRect.
         */
        void onRectConfirmed(Context context, RectF bound);
    }


}
