/*
 * Adapts PermissionObserver to three settable lambda properties, so a caller assigns only the
 * callbacks it needs; each override forwards to its matching property and does nothing while that
 * property is null.
 */
package com.welbetec.framekt.util

import com.welbetec.framekt.util.permission_observable.PermissionObserver

//封装 PermissionObserver

class PermissionObserverAdapter : PermissionObserver {

    var onResultCallback: ((Map<String, Int>) -> Unit)? = null
    var onDeniedCallback: (() -> Unit)? = null
    var onGrantedCallback: (() -> Unit)? = null

    override fun onPermissionsResult(map: Map<String, Int>) {
        onResultCallback?.invoke(map)
    }

    override fun onPermissionsDenied() {
        onDeniedCallback?.invoke()
    }

    override fun onPermissionsGranted() {
        onGrantedCallback?.invoke()
    }

}
