package com.selledex.tigerRecorder.model.entity

/**
 * Event values posted on the LiveEventBus channels.
 */
object LiveDataBusEntity {
    const val FINISH_ACTIVITY = "FINISH_ACTIVITY"
    const val AI_DRAW_SUCCESS = "AI_DRAW_SUCCESS"
    const val AI_DRAW_ERROR = "AI_DRAW_ERROR"
}
