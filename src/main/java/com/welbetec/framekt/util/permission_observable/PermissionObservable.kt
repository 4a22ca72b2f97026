package com.welbetec.framekt.util.permission_observable

/**
 * 权限申请结果的分发者
 */
interface PermissionObservable
