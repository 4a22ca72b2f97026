/*
 * Clears the activity's pending video without deleting it, then posts MOVE_ALL on the REMOVE_ALL
 * event bus channel.
 */
package com.selledex.tigerRecorder.ui

import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.jeremyliao.liveeventbus.LiveEventBus

class ClearPendingAction(private val handler: DraftsHandler) : () -> Unit {
    override fun invoke() {
        DraftsActivity.setPendingVideo(handler.activity, null)
        LiveEventBus.get("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ALL)
    }
}
