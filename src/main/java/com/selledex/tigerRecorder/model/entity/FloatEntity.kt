package com.selledex.tigerRecorder.model.entity

import java.io.Serializable

/**
 * Stored in GetLocalParam; starts empty.
 * The floating button's icon: index 0 the bundled icon, else the (1-based) pick among [floatIco] paths.
 */
class FloatEntity : Serializable {
    var floatIndex = 0
    var floatIco: ArrayList<String>? = null
    /** The user's own watermark text (custom watermark screen). */
    var watermarktext: String? = null
}
