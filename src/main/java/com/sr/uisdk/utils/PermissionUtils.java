/*
 * Requests only the permissions the activity does not hold yet. If all of them are granted, or the
 * list is null or empty, the listener is called at once with PERMISSION_GRANTED. Otherwise the
 * system request is started with requestCode, and the result arrives through the activity's own
 * permission-result callback, not through this listener.
 */
package com.sr.uisdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * 申请权限
     * @param activity 启动activity
     * @param requestCode 请求码
     * @param listener 监听者
     * @param permissions 列出需要申请的权限
     */
    @SuppressLint("NewApi")
    public static void requestPermissions(Activity activity, final int requestCode, final IPermissionListener listener, String... permissions) {
        // Collects each permission whose check does not return PERMISSION_GRANTED.
        List<String> deniedPermission = new ArrayList<>();
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                int p = activity.checkSelfPermission(permissions[i]);
                if (p != PackageManager.PERMISSION_GRANTED) {
                    deniedPermission.add(permissions[i]);
                }
            }
        }
        // With anything denied, the listener is not called here at all.
        if (deniedPermission.size() > 0) {
            String[] arrs = deniedPermission.toArray(new String[deniedPermission.size()]);
            activity.requestPermissions(arrs, requestCode);
        } else {
            if(listener != null) {
                listener.onResult(PackageManager.PERMISSION_GRANTED);
            }
        }
    }

    public interface IPermissionListener {
        /**
         * Called with PERMISSION_GRANTED when all requested permissions are already granted.
         */
        void onResult(int result);
    }
}
