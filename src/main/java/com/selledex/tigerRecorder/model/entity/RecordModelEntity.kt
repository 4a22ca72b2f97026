package com.selledex.tigerRecorder.model.entity

import com.selledex.tigerRecorder.R
import java.io.Serializable

/**
 * Stored in GetLocalParam; starts empty.
 * The recording settings the recorder, the floating tools and the notification read: each chosen
 * parameter is a [RecordParam] (its title string and value); the switches and indices beside them.
 */
class RecordModelEntity : Serializable {
    /** One choice of a recording parameter: its title string, its value and (resolutions) its height. */
    class RecordParam(val title: Int, val value: Int, val height: Int = 0, val isShowVip: Boolean = false) :
        Serializable

    var recordParamOrientation = orientationList[0]
    var recordParamDefinition = RecordParam(R.string.app_svc_definition_720, 720, 1280)
    var recordParamFps = RecordParam(R.string.app_svc_fps_30, 30)
    var recordParamBit = RecordParam(R.string.app_svc_bit_standard, 4_000_000)
    var recordParamMicrophone = RecordParam(R.string.app_svc_microphone_on, 0)
    var recordParamMicrophoneTen = RecordParam(R.string.app_svc_microphone_on, 0)
    var recordParamWatermark = RecordParam(R.string.app_svc_watermark_default, 1)

    /** 0 auto, 1 portrait, 2 landscape (the index in [orientationList]). */
    var orientation = 0
    var width = 0
    var height = 0
    var dpi = 1
    var microphone = 0
    var microphoneTen = 0
    /** 0 none, 1 the app's watermark, 2 the user's own. */
    var watermark = 1
    var lastwatermark = 1
    var voice = 0
    var gif = 0
    var valueCountdown = 3
    var area = false
    var audit = false
    var isNoiseReduction = false
    var isRecordCloseFloat = false
    var isShakeCloseRecord = false

    /** Custom parameters: the selected positions of the resolution, frame-rate and bit-rate sliders. */
    var definition = 0
    var frameRate = 0
    var bitRate = 0

    companion object {
        val orientationList = listOf(
            RecordParam(R.string.app_svc_orientation_auto, 0),
            RecordParam(R.string.app_svc_orientation_portrait, 1),
            RecordParam(R.string.app_svc_orientation_landscape, 2)
        )
        /** Countdown choices before recording starts; the value is in seconds. */
        val countdownList = listOf(
            RecordParam(R.string.countdown_none, 0),
            RecordParam(R.string.countdown_3, 3),
            RecordParam(R.string.countdown_5, 5),
            RecordParam(R.string.countdown_10, 10)
        )
    }

    /** Index in [countdownList]; choosing one also sets [valueCountdown]. */
    var countdown = 1
        set(value) {
            field = value
            valueCountdown = countdownList[value].value
        }
    val titleCountdown: Int
        get() = countdownList[countdown].title
    var watermarktext: String? = null
}
