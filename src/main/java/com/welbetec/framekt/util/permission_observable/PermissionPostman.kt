/*
 * Implements PermissionObservable; its only state is a private list of PermissionObserver entries.
 */
package com.welbetec.framekt.util.permission_observable

/**
 * 分发权限请求结果
 *
 */
class PermissionPostman : PermissionObservable {

    companion object {

    }

    private val observers = ArrayList<PermissionObserver>()

}
