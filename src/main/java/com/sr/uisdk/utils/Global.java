/*
 * Builds window layout params for overlay windows. createWindowParams returns new params filled by
 * setDefaultParam, which can also be applied to params the caller already has.
 */
package com.sr.uisdk.utils;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Window parameters shared by the floating windows: an overlay above other apps, placed by absolute x/y.
 */
public class Global {
    /**
     * A shared instance; nothing here applies the defaults to it.
     */
    public static final WindowManager.LayoutParams WIN_LAYOUT_PARAMS = new WindowManager.LayoutParams();

    @SuppressWarnings("deprecation")
    public static void setDefaultParam(WindowManager.LayoutParams params) {
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so key input stays with the app underneath. No-limits lets the window
        // extend past the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Top-left gravity makes x and y offsets from the top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
    }

    public static WindowManager.LayoutParams createWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        setDefaultParam(params);
        return params;
    }
}
