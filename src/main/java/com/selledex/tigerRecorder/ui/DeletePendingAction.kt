/*
 * Deletes the activity's pending draft video through invokeDeleteDraft, clears the pending slot,
 * then posts MOVE_ALL on the REMOVE_ALL bus.
 */
package com.selledex.tigerRecorder.ui

import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.jeremyliao.liveeventbus.LiveEventBus

class DeletePendingAction(private val handler: DraftsHandler) : () -> Unit {
    override fun invoke() {
        val activity = handler.activity
        val video = DraftsActivity.getPendingVideo(activity)
        // Needs a pending video to be set; a null one throws here, before the slot is cleared.
        DraftsActivity.invokeDeleteDraft(activity, video!!, false)
        DraftsActivity.setPendingVideo(handler.activity, null)
        LiveEventBus.get("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ALL)
    }
}
