package com.selledex.tigerRecorder.model.entity

/**
 * Event values posted on the LiveEventBus channels.
 */
object LiveDataBusEntity {
    const val FINISH_ACTIVITY = "FINISH_ACTIVITY"
    const val AI_DRAW_SUCCESS = "AI_DRAW_SUCCESS"
    const val AI_DRAW_ERROR = "AI_DRAW_ERROR"
    const val REFRESH_LIST_VIDEO = "REFRESH_LIST_VIDEO"
    const val REFRESH_LIST_PICTURE = "REFRESH_LIST_PICTURE"
}
