/*
 * Generic API response entity whose nullable userinfo payload has any type.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class UserBaseApiEntity<T>(var userinfo: T?) : BaseApiEntity()
