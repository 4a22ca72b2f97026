/*
 * Shows a small floating panel with a close button and two switches, one for screenshot and one
 * for paint. Every click on the panel first calls hide, which removes the view and calls close. A
 * switch click then reports the switch's new checked state, so the panel closes after a single
 * choice. The panel size comes from dimension resources, and show places it centred on the real
 * screen.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.R;
import com.sr.uisdk.api.ChangeLanguageHelper;
import com.sr.uisdk.utils.Global;

public class FloatToolsWindow extends LinearLayout implements IFloatWindow {
    private Switch shotSwitch, paintSwitch;
    private WindowManager windowManager;
    private FloatWindowListener listener;
    /**
     * Context wrapped with the stored language setting, used only to inflate the layout.
     */
    private Context themedContext;
    private boolean showing = false;
    private View rootView;

    public FloatToolsWindow(Context context, FloatWindowListener listener) {
        super(context);
        Context newContext = ChangeLanguageHelper.wrapContext(context,
                ChangeLanguageHelper.getLanguageSetting(context));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        themedContext = newContext;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(themedContext).inflate(R.layout.float_tools_layout, null);
        rootView.findViewById(R.id.ivClose).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shotSwitch = rootView.findViewById(R.id.swShot);
        shotSwitch.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hiding first means close reaches the listener before onShotToggled. A Switch
                // toggles before its click listener runs, so isChecked already holds the new
                // state.
                hide();
                if (listener != null) {
                    listener.onShotToggled(shotSwitch.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        paintSwitch = rootView.findViewById(R.id.swPaint);
        paintSwitch.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same order as the shot switch: close is called first, then onPaintToggled
                // receives the new checked state.
                hide();
                if (listener != null) {
                    listener.onPaintToggled(paintSwitch.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);

    }

    public void hide() {
        showing = false;
        // Only valid after show has added the view to the window manager.
        windowManager.removeView(this);
        if (listener != null) {
            listener.close();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    // Shows the window centred on the real screen.
    public void show() {
        WindowManager.LayoutParams windowParams = Global.createWindowParams();
        windowParams.width = getResources().getDimensionPixelSize(R.dimen.float_tools_w);
        windowParams.height = getResources().getDimensionPixelSize(R.dimen.float_tools_h);
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getRealMetrics(metrics);
        // Puts half of the free space on each side; for example, a 600x400 panel on a 1080x2400
        // screen gets x 240 and y 1000.
        windowParams.x = (metrics.widthPixels - windowParams.width) / 2;
        windowParams.y = (metrics.heightPixels - windowParams.height) / 2;
        windowManager.addView(this, windowParams);
        showing = true;
    }

    public interface FloatWindowListener {
        void close();

        void onShotToggled(boolean show);

        void onPaintToggled(boolean show);
    }
}
