package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

/**
 * A WeChat pay order: its number and the data the WeChat pay request needs.
 */
data class WeChatEntity(var orderno: String, var payappurl: PayAppUrl?) : BaseApiEntity() {
    data class PayAppUrl(
        var appid: String,
        var partnerid: String,
        var prepayid: String,
        var `package`: String,
        var noncestr: String,
        var timestamp: Long,
        var sign: String
    )
}
