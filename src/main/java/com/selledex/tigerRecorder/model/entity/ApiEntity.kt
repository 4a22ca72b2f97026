/*
 * Open subclass of BaseApiEntity with no members of its own, so other classes can extend it.
 */
package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

open class ApiEntity : BaseApiEntity()
