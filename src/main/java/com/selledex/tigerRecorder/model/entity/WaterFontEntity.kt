package com.selledex.tigerRecorder.model.entity

import android.graphics.Color
import com.selledex.tigerRecorder.model.enum_.WatermarkFont
import java.io.Serializable

/**
 * Stored in GetLocalParam; starts empty.
 * The custom watermark: text and image marks with their place in the preview (x, y as fractions
 * of the preview's width and height), and the preview's orientation and fullscreen state.
 */
class WaterFontEntity : Serializable {
    var fonts: ArrayList<Font>? = null
    var images: ArrayList<Image>? = null
    var landscape = false
    var isScreenFull = false

    class Font : Serializable {
        var textFont = ""
        var fontType: WatermarkFont? = WatermarkFont.FONT_SYSTEM
        var color = Color.WHITE
        var colordiskX = 0f
        var colordiskY = 0f
        var colorprogressX = 0f
        var x = 0f
        var y = 0f
        /** Text size in sp at scale 1. */
        var textSize = 20f
    }

    class Image : Serializable {
        var imagePath = ""
        var x = 0f
        var y = 0f
        /** Longest side in px at scale 1. */
        var size = 0
    }
}
