package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

/**
 * Server time in epoch seconds.
 */
data class UtcTimeEntity(var utctime: Long) : BaseApiEntity()
