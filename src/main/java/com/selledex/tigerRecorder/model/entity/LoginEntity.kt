/*
 * API response entity carrying the signed-in account as a nullable UserInfo.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class LoginEntity(var userinfo: UserInfo?) : BaseApiEntity()
