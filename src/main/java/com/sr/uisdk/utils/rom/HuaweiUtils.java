package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on EMUI: the AppOps state, and the phone manager's add-view screen.
 */
public class HuaweiUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOp(context, 24);
    }

    public static void applyPermission(Context context, int requestCode) {
        Intent intent = new Intent("huawei.intent.action.NOTIFICATIONMANAGER");
        intent.putExtra("packageName", context.getPackageName());
        RomUtils.open(context, intent, requestCode);
    }
}
