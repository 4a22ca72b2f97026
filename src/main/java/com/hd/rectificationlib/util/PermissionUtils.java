/*
 * Requests runtime permissions through one shared instance and reports the outcome to the one
 * listener it holds. requestPermissions asks the system only when some permission is missing,
 * otherwise it calls onGranted at once. The screen must pass the system's answer to
 * onRequestPermissionsResult, which matches it by request code before calling onGranted or
 * onDenied. Since the listener lives on the shared instance, setListener replaces whatever an
 * earlier screen registered.
 */
package com.hd.rectificationlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限申请；结果需由页面的 onRequestPermissionsResult 转交
 */
public class PermissionUtils {

    /**
     * Shared by every caller, so the listener field is state they all share.
     */
    public static final PermissionUtils instance = new PermissionUtils();

    private static final int REQUEST_CODE = 1001;
    private OnPermissionsListener listener;

    public interface OnPermissionsListener {
        void onGranted();

        void onDenied();
    }

    public PermissionUtils setListener(OnPermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                // On the first missing permission the whole array is requested, granted ones
                // included, and the loop stops.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        if (listener != null) {
            listener.onGranted();
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying another request code, or arriving with no listener set, are dropped
        // without a callback.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // 请求被打断时结果为空，按拒绝处理
        boolean granted = grantResults.length > 0;
        // One denial clears granted for good, e.g. {GRANTED, DENIED} ends in onDenied.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }
}
