/*
 * Adapts the PermissionUtils listener to optional Kotlin lambdas and returns the PermissionUtils
 * it creates.
 */
package com.selledex.tigerRecorder.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.welbetec.framekt.util.PermissionUtils
import com.welbetec.framekt.util.permission_observable.PermissionObserver
import com.jeremyliao.liveeventbus.LiveEventBus

//项目权限检测代理类
object ProjectPermission {
    /**
     * Each callback is optional and skipped when null. On a result, if WRITE_EXTERNAL_STORAGE is
     * present and granted, refresh events for the video and picture lists go out on the
     * RecorderCode bus first; firstAuthorization then receives the full map whether or not that
     * permission was granted.
     */
    fun setOnPermissionsListener(activity: Activity, authorizationSuccess: (() -> Unit)? = null,
                                 authorizationFailure: (() -> Unit)? = null,
                                 firstAuthorization: ((Map<String, Int>) -> Unit)? = null): PermissionUtils {
        return PermissionUtils.setOnPermissionsListener(activity, object : PermissionObserver {
            override fun onPermissionsDenied() {
                authorizationFailure?.invoke()
            }

            override fun onPermissionsGranted() {
                authorizationSuccess?.invoke()
            }

            override fun onPermissionsResult(map: Map<String, Int>) {
                var isWriteExternalGranted = map[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                if (isWriteExternalGranted != null && isWriteExternalGranted == PackageManager.PERMISSION_GRANTED) {
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
                }
                firstAuthorization?.invoke(map)
            }
        })
    }
}
