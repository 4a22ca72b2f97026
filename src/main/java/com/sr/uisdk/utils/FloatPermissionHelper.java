/*
 * Checks and requests the permission to draw floating windows over other apps, choosing a route
 * per ROM. A single eagerly created instance is shared through getInstance. Below Android 6 both
 * hasPermission and requestPermission try the ROM helpers in a fixed order, and the first match
 * wins. From Android 6 on they go through the overlay methods, which still hand two ROM checks to
 * their helpers. Requests are started for a result with the caller's request code, so the caller
 * can re-check hasPermission when the result comes back.
 */
package com.sr.uisdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.sr.uisdk.utils.rom.HuaweiUtils;
import com.sr.uisdk.utils.rom.MeizuUtils;
import com.sr.uisdk.utils.rom.MiuiUtils;
import com.sr.uisdk.utils.rom.OppoUtils;
import com.sr.uisdk.utils.rom.QikuUtils;
import com.sr.uisdk.utils.rom.Rom;
import com.sr.uisdk.utils.rom.RomUtils;
import com.sr.uisdk.utils.rom.VivoUtils;

public class FloatPermissionHelper {
    private static FloatPermissionHelper instance = new FloatPermissionHelper();

    public static FloatPermissionHelper getInstance() {
        return instance;
    }

    public boolean hasPermission(Context context) {
        // Below Android 6, a ROM matching none of the ROM checks falls through to
        // checkOverlayPermission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.checkIsMiuiRom()) {
                return checkMiui(context);
            } else if (RomUtils.checkIsMeizuRom()) {
                return checkMeizu(context);
            } else if (RomUtils.checkIsHuaweiRom()) {
                return checkHuawei(context);
            } else if (RomUtils.checkIsQikuRom()) {
                return checkQiku(context);
            } else if (RomUtils.checkIsOppoRom()) {
                return checkOppo(context);
            } else if (Rom.isVivo()) {
                // Only a status of 0 from the helper counts as granted.
                return VivoUtils.getFloatPermissionStatus(context) == 0;
            }
        }
        return checkOverlayPermission(context);
    }

    public void requestPermission(Context context, int backCode) {
        // Below Android 6 an unmatched ROM gets no request at all; nothing is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.checkIsMiuiRom()) {
                requestMiui(context, backCode);
            } else if (RomUtils.checkIsMeizuRom()) {
                requestMeizu(context, backCode);
            } else if (RomUtils.checkIsHuaweiRom()) {
                requestHuawei(context, backCode);
            } else if (RomUtils.checkIsQikuRom()) {
                requestQiku(context, backCode);
            } else if (RomUtils.checkIsOppoRom()) {
                requestOppo(context, backCode);
            } else if (Rom.isVivo()) {
                requestVivoLegacy(context, backCode);
            }
        } else {
            requestOverlayPermission(context, backCode);
        }
    }

    /**
     * ROMs matched by checkIsMeizuRom or Rom.isVivo are checked by their helpers even on Android 6
     * and up, never by canDrawOverlays.
     */
    private boolean checkOverlayPermission(Context context) {
        if (RomUtils.checkIsMeizuRom()) {
            return checkMeizu(context);
        } else if (Rom.isVivo()) {
            return VivoUtils.getFloatPermissionStatus(context) == 0;
        } else {
            // Starts as true, so below Android 6, or if canDrawOverlays throws, the permission is
            // reported as granted.
            boolean result = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    result = Settings.canDrawOverlays(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }
    }

    private void requestOverlayPermission(Context context, int backCode) {
        if (RomUtils.checkIsMeizuRom()) {
            requestMeizu(context, backCode);
        } else if (Rom.isVivo()) {
            requestVivo(context, backCode);
        } else if (Rom.isMiui() && !MiuiUtils.supportsOverlaySettings(context)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reached on Rom.isMiui ROMs whose MiuiUtils check reports no overlay settings
            // support: the app details page opens instead, and context must be an Activity because
            // of the cast below.
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            ((Activity) context).startActivityForResult(intent, backCode);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                // If the overlay settings screen cannot be started, the catch falls back to the
                // app details page with the same request code.
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageURI);
                    ((Activity) context).startActivityForResult(intent, backCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    ((Activity) context).startActivityForResult(intent, backCode);
                }
            }
        }
    }

    /**
     * The check and request wrappers each delegate one-to-one to the matching rom helper class,
     * passing the request code through unchanged.
     */
    private boolean checkMiui(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    private void requestMiui(Context context, int backCode) {
        MiuiUtils.applyPermission(context, backCode);
    }

    private boolean checkMeizu(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    private void requestMeizu(Context context, int backCode) {
        MeizuUtils.applyPermission(context, backCode);
    }

    private boolean checkHuawei(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    private void requestHuawei(Context context, int backCode) {
        HuaweiUtils.applyPermission(context, backCode);
    }

    private boolean checkQiku(Context context) {
        return QikuUtils.checkFloatWindowPermission(context);
    }

    private void requestQiku(Context context, int backCode) {
        QikuUtils.applyPermission(context, backCode);
    }

    private boolean checkOppo(Context context) {
        return OppoUtils.checkFloatWindowPermission(context);
    }

    private void requestOppo(Context context, int backCode) {
        OppoUtils.applyPermission(context, backCode);
    }

    private void requestVivo(Context context, int backCode) {
        VivoUtils.applyPermission(context, backCode);
    }

    /**
     * Used only on the below-Android-6 request path; on Android 6 and up, Rom.isVivo ROMs use
     * requestVivo instead.
     */
    private void requestVivoLegacy(Context context, int backCode) {
        VivoUtils.applyLegacyPermission(context, backCode);
    }

}
