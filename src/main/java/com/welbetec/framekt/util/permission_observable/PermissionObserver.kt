package com.welbetec.framekt.util.permission_observable

/**
 * 权限申请观察
 */
interface PermissionObserver {

    /**
     * 申请结果
     */
    fun onPermissionsResult(map: Map<String, Int>)

    /**
     * 权限被拒绝
     */
    fun onPermissionsDenied()

    /**
     * 权限已授予
     */
    fun onPermissionsGranted()

}
