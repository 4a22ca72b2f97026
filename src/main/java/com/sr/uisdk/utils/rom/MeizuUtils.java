package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on Flyme: the AppOps state, and Flyme's own permission screen.
 */
public class MeizuUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOp(context, 24);
    }

    public static void applyPermission(Context context, int requestCode) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        RomUtils.open(context, intent, requestCode);
    }
}
