/*
 * Data class that pairs one AB object, held in result, with the BaseApiEntity supertype.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class ABEntity(
    var result: AB
) : BaseApiEntity()
