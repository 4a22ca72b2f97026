/*
 * Data class that holds a single task_id string and extends BaseApiEntity.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class AidrawEntity(var task_id:String):BaseApiEntity()
