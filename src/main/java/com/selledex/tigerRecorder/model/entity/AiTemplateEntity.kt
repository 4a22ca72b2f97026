/*
 * Data class that carries a list of AIdrawTemplate items in data and extends BaseApiEntity.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class AiTemplateEntity(var data :List<AIdrawTemplate>):BaseApiEntity()
