/*
 * Data class with no supertype, so equality and copy cover period_value, renew_price and
 * period_type.
 */
package com.selledex.tigerRecorder.model.entity

data class AgreementInfo(
    var period_value: Int,
    var renew_price: Float,
    var period_type: String
)
