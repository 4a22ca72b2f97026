package com.sr.uisdk.utils.rom;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;

import com.alvaza.base.lib.utils.OSUtil;

import java.lang.reflect.Method;

public class RomUtils {

    public static boolean checkIsMiuiRom() {
        return OSUtil.isMiui();
    }

    public static boolean checkIsMeizuRom() {
        return OSUtil.isFlyme();
    }

    public static boolean checkIsHuaweiRom() {
        return OSUtil.isEmui();
    }

    public static boolean checkIsQikuRom() {
        return OSUtil.is360();
    }

    public static boolean checkIsOppoRom() {
        return OSUtil.isOppo();
    }

    /**
     * Asks AppOps for an operation code (24 = draw over other apps, 10021 = MIUI background start); true when
     * allowed, and true when the ROM does not know the code.
     */
    static boolean checkOp(Context context, int op) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Opens a vendor permission screen; falls back to the app's details screen when the vendor screen is missing.
     */
    static void open(Context context, Intent intent, int requestCode) {
        try {
            startForResult(context, intent, requestCode);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            startForResult(context, details, requestCode);
        }
    }

    private static void startForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
