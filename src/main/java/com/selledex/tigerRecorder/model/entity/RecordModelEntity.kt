package com.selledex.tigerRecorder.model.entity

import java.io.Serializable

/**
 * Stored in GetLocalParam; starts empty.
 */
class RecordModelEntity : Serializable {
    /** Custom parameters: the selected positions of the resolution, frame-rate and bit-rate sliders. */
    var definition = 0
    var frameRate = 0
    var bitRate = 0
}
