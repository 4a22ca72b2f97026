package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on 360 ROMs: the AppOps state, and the security centre's app screen.
 */
public class QikuUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOp(context, 24);
    }

    public static void applyPermission(Context context, int requestCode) {
        Intent intent = new Intent("com.qihoo360.mobilesafe.SHOW_FLOAT_WINDOW");
        intent.putExtra("packageName", context.getPackageName());
        RomUtils.open(context, intent, requestCode);
    }
}
