package com.selledex.tigerRecorder.model.entity

import java.io.Serializable

/**
 * Camera window of a recording mode: which camera (0 none) and its size in percent.
 */
class CameraDirection(var direction: Int = 0, var size: Int = 0) : Serializable
