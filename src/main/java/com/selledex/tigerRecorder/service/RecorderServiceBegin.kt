/*
 * Starts recording, with a countdown first when the app may draw overlays. With permission it adds
 * the countdown view, posts RECORDER_COUNTDOWN (and HIDE_FLOATING if the settings ask) and hands
 * RecorderServiceCountdownEnd to the countdown. Without permission it captures at once.
 */
package com.selledex.tigerRecorder.service

import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.permission.FloatWindowManagerNoDialog
import com.selledex.tigerRecorder.util.ProjectUtil
import com.jeremyliao.liveeventbus.LiveEventBus

internal class RecorderServiceBegin(val service: RecorderService):() -> Unit{
    override fun invoke() {
        if(FloatWindowManagerNoDialog.getInstance().hasPermission(service)){
            service.windowManager.addView(service.countDownView, ProjectUtil.getLayoutParams(service))

            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_COUNTDOWN)
            if (service.recordModelEntity.isRecordCloseFloat()){
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.HIDE_FLOATING)
            }
            //开启倒计时
            service.countDownView.startCountdown(service.recordModelEntity.valueCountdown,RecorderServiceCountdownEnd(this))
        }else{
            // captureInfo must be set before invoke runs, or the !! throws.
            service.startCaptureFor(service.captureInfo!!)
        }
    }
}
