/*
 * Data class that holds a single video_url string and extends BaseApiEntity.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class AidrawResutEntity(var video_url :String):BaseApiEntity()
