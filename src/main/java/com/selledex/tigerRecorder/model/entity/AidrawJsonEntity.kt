/*
 * Data class that holds a list of strings in data and extends BaseApiEntity.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class AidrawJsonEntity(var data:List<String>):BaseApiEntity()
