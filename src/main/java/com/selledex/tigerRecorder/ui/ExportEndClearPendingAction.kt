/*
 * End-of-export callback that keeps the draft: it clears activity.mCurrentDraft and posts MOVE_ALL
 * on the REMOVE_ALL channel.
 */
package com.selledex.tigerRecorder.ui

import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.jeremyliao.liveeventbus.LiveEventBus

class ExportEndClearPendingAction(private val listener: ExportVideoListener) :()->Unit {
    override fun invoke() {
        listener.activity.mCurrentDraft = null
        // 导出完成 移除列表
        LiveEventBus
            .get("REMOVE_ALL")
            .post(LiveDataBusEntity.MOVE_ALL)
    }
}
