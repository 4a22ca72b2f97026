/*
 * API response entity whose only payload is a single appid string.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class WeChatAppIdEntity(var appid: String) : BaseApiEntity()
