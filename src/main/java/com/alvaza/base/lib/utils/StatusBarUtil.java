/*
 * Makes an activity's window draw edge to edge under a transparent status bar and picks dark or
 * light status-bar icons, all in one static call.
 */
package com.alvaza.base.lib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Lets the content run under a transparent status bar; lightText picks white icons over dark content.
     */
    public static void setImmersiveStatusBar(Activity activity, boolean lightText) {
        Window window = activity.getWindow();
        // The translucent flag is cleared first: while it is set the system draws its own scrim,
        // and setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lays content under the status bar and LAYOUT_STABLE keeps the insets
        // fixed; setSystemUiVisibility replaces any UI flags set before.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!lightText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
