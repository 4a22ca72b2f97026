package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on ColorOS: the AppOps state, and the safe centre's float window screen.
 */
public class OppoUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOp(context, 24);
    }

    public static void applyPermission(Context context, int requestCode) {
        Intent intent = new Intent("com.coloros.safecenter.FLOAT_WINDOW_PERMISSION");
        intent.putExtra("packageName", context.getPackageName());
        RomUtils.open(context, intent, requestCode);
    }
}
