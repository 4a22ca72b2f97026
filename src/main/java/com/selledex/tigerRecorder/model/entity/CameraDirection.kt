package com.selledex.tigerRecorder.model.entity

import java.io.Serializable

/**
 * Camera window of a recording mode: which camera (0 none) and its size in percent.
 * The floating camera keeps its place, size and border colour (with the colour tools' positions) here.
 */
class CameraDirection(var direction: Int = 0, var size: Int = 0) : Serializable {
    var x = 0
    var y = 0
    var width = 400
    var height = 400
    var boderColor = -1
    var colorDiskX = 0f
    var colorDiskY = 0f
    var colorProcess = 0f
}
