/*
 * Reads two AppOps codes through RomUtils.checkOp and opens a permission screen through
 * RomUtils.open, which falls back to the app details screen when the vendor screen cannot start.
 * Because checkOp returns true on any failure, a code the ROM lacks reads as granted.
 */
package com.sr.uisdk.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay and background-start permissions on vivo ROMs, read through AppOps, and the i-manager screens.
 */
public class VivoUtils {

    /** 0 when the overlay is allowed, 1 otherwise. */
    public static int getFloatPermissionStatus(Context context) {
        // Example: a true result from checkOp gives 0 and a false one gives 1, so a failed lookup
        // also gives 0.
        return RomUtils.checkOp(context, 24) ? 0 : 1;
    }

    public static boolean hasBackgroundPermission(Context context) {
        return RomUtils.checkOp(context, 10021);
    }

    public static boolean hasBgPermission(Context context) {
        return hasBackgroundPermission(context);
    }

    public static void applyPermission(Context context, int requestCode) {
        Intent intent = new Intent("permission.intent.action.softPermissionDetail");
        intent.putExtra("packagename", context.getPackageName());
        RomUtils.open(context, intent, requestCode);
    }

    /**
     * Uses the same extra, but names the target activity by its explicit class.
     */
    public static void applyLegacyPermission(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
        intent.putExtra("packagename", context.getPackageName());
        RomUtils.open(context, intent, requestCode);
    }
}
