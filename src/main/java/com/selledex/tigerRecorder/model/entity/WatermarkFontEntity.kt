package com.selledex.tigerRecorder.model.entity

import android.graphics.Typeface
import com.selledex.tigerRecorder.model.enum_.WatermarkFont

/**
 * One tile of the watermark font picker.
 */
class WatermarkFontEntity(val name: WatermarkFont, val title: String, val typeface: Typeface?)
