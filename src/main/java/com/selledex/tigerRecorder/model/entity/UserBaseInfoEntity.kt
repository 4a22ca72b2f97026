/*
 * API response entity carrying profile details as a nullable UserBaseInfo.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class UserBaseInfoEntity(var basicinfo: UserBaseInfo?) : BaseApiEntity()
