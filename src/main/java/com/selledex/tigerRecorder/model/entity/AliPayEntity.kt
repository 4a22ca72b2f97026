/*
 * Data class that holds the orderno and paygateway strings and extends BaseApiEntity.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class AliPayEntity(
    var orderno: String,
    var paygateway: String
) : BaseApiEntity()
