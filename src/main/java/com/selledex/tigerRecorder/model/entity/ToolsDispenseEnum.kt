package com.selledex.tigerRecorder.model.entity

import java.io.Serializable

/**
 * The floating tools and recorder actions handed to the floating-control service.
 */
enum class ToolsDispenseEnum : Serializable {
    FLOATING, RECORD, GIF_FLOATING, GIF_FLOATING_HIDE, ALL_FLOATING, CAMERA, DRAWING, TOOL, AREA, SCREEN_SHOOT,
    NOTIFTION_SCREEN_SHOOT, SHAKE, NOTIFTION_OPEN, GIF
}
