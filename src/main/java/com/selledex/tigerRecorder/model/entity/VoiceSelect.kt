package com.selledex.tigerRecorder.model.entity

/**
 * One voice effect tile: its id (0..11) and whether it is the chosen one.
 */
class VoiceSelect(var type: Int, var select: Boolean = false)
