/*
 * End-of-export callback that deletes the current draft before clearing activity.mCurrentDraft,
 * because the !! would throw after clearing. It then posts MOVE_ALL on REMOVE_ALL.
 */
package com.selledex.tigerRecorder.ui

import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.jeremyliao.liveeventbus.LiveEventBus

class ExportEndRemoveDraftAction(private val listener: ExportVideoListener):()->Unit {
    override fun invoke() {
        val activity = listener.activity
        activity.invokeDeleteDraft(activity.mCurrentDraft!!,false)
        activity.mCurrentDraft = null
        // 导出完成 移除列表
        LiveEventBus
            .get("REMOVE_ALL")
            .post(LiveDataBusEntity.MOVE_ALL)
    }
}
