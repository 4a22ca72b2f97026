package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay and background-start permissions on MIUI, read through AppOps, and MIUI's own permission screen.
 */
public class MiuiUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOp(context, 24);
    }

    public static boolean hasBackgroundStartPermission(Context context) {
        return RomUtils.checkOp(context, 10021);
    }

    public static boolean hasBgPermission(Context context) {
        return hasBackgroundStartPermission(context);
    }

    /** True when the standard overlay settings screen exists on this ROM. */
    public static boolean supportsOverlaySettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void applyPermission(Context context, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        RomUtils.open(context, intent, requestCode);
    }
}
