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
    class RecordParam(
        val title: Int, val value: Int, val height: Int = 0, val isShowVip: Boolean = false, val titleToast: Int = 0
    ) : Serializable

    /** Each chosen parameter is read from its list by the stored index. */
    val recordParamOrientation get() = orientationList[orientation]
    val recordParamRecordingMode get() = definitionXGList[recordingMode]
    /**
     * The recorded size, frame rate and bit rate: the custom sliders in mode 3, else the mode's preset.
     * Each needs VIP (isShowVip) when the chosen mode does, so the VIP page names them.
     */
    val recordParamDefinition get() = ofMode(if (recordingMode == 3) recordParamCustomDefinition else customDefinitionList[modePresets[recordingMode][0]])
    val recordParamFps get() = ofMode(if (recordingMode == 3) recordParamCustomFps else customFpsList[modePresets[recordingMode][1]])
    val recordParamBit get() = ofMode(if (recordingMode == 3) recordParamCustomBit else customBitList[modePresets[recordingMode][2]])
    private fun ofMode(param: RecordParam) =
        if (isVipRecordParam) RecordParam(param.title, param.value, param.height, true, param.titleToast) else param
    val recordParamMicrophone get() = microphoneList[microphone]
    val recordParamMicrophoneTen get() = microphoneTenList[microphoneTen]
    val recordParamWatermark get() = watermarkListCust[watermark]
    val recordParamCustomDefinition get() = customDefinitionList[definition]
    val recordParamCustomFps get() = customFpsList[frameRate]
    val recordParamCustomBit get() = customBitList[bitRate]

    /** 0 auto, 1 landscape (long side horizontal), 2 portrait, as RecorderService sizes the capture (the index in [orientationList]). */
    var orientation = 0
    var width = 0
    var height = 0
    var dpi = 1
    var microphone = 0
    var microphoneTen = 0
    /** 0 the app's watermark, 1 none, 2 the user's own. */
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
    var definition = DEFAULT_DEFINITION
    var frameRate = DEFAULT_FPS
    var bitRate = DEFAULT_MBPS

    /** 0 super, 1 high, 2 standard definition, 3 custom (the index in [definitionXGList]). */
    var recordingMode = 1
    /** The last review state (CloudActivity.sumbit_audit) applied to [recordingMode]. */
    var auditChange = 0
    var watermarktext: String? = null

    val defaultDefinition get() = DEFAULT_DEFINITION
    val defaultFps get() = DEFAULT_FPS
    val defaultMbps get() = DEFAULT_MBPS

    fun getRecordDefaultParamCustomDefinition() = customDefinitionList[DEFAULT_DEFINITION]
    fun getRecordDefaultParamCustomFps() = customFpsList[DEFAULT_FPS]
    fun getRecordDefaultParamCustomBit() = customBitList[DEFAULT_MBPS]

    fun equalsDefaultParam() = definition == DEFAULT_DEFINITION && frameRate == DEFAULT_FPS && bitRate == DEFAULT_MBPS

    fun setDefaultParam() {
        definition = DEFAULT_DEFINITION
        frameRate = DEFAULT_FPS
        bitRate = DEFAULT_MBPS
    }

    /** The chosen recording mode needs VIP. */
    val isVipRecordParam get() = recordParamRecordingMode.isShowVip

    /** Any chosen parameter (mode, sound on Q+, watermark) needs VIP. */
    val isVipRecord
        get() = isVipRecordParam || recordParamWatermark.isShowVip ||
            (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && recordParamMicrophoneTen.isShowVip)

    companion object {
        val orientationList = listOf(
            RecordParam(R.string.automatic_direction, 0),
            RecordParam(R.string.horizontal_direction, 1),
            RecordParam(R.string.vertical_direction, 2)
        )

        const val DEFAULT_DEFINITION = 0
        const val DEFAULT_FPS = 2
        const val DEFAULT_MBPS = 1

        /** Slider positions of the custom dialogs (resolution width, height). */
        val customDefinitionList = listOf(
            RecordParam(R.string.g2_definition_720, 720, 1280),
            RecordParam(R.string.g2_definition_1080, 1080, 1920),
            RecordParam(R.string.g2_definition_2k, 1440, 2560)
        )
        val customFpsList = listOf(
            RecordParam(R.string.g2_fps_15, 15), RecordParam(R.string.g2_fps_24, 24),
            RecordParam(R.string.g2_fps_30, 30), RecordParam(R.string.g2_fps_60, 60)
        )
        val customBitList = listOf(
            RecordParam(R.string.g2_bit_2m, 2_000_000), RecordParam(R.string.g2_bit_4m, 4_000_000),
            RecordParam(R.string.g2_bit_8m, 8_000_000), RecordParam(R.string.g2_bit_16m, 16_000_000)
        )

        /** Recording modes; value is the mode index. */
        val definitionXGList = listOf(
            RecordParam(R.string.g2_mode_super, 0, isShowVip = true, titleToast = R.string.g2_mode_super_toast),
            RecordParam(R.string.g2_mode_high, 1, titleToast = R.string.g2_mode_high_toast),
            RecordParam(R.string.g2_mode_standard, 2, titleToast = R.string.g2_mode_standard_toast),
            RecordParam(R.string.g2_mode_custom, 3, isShowVip = true, titleToast = R.string.g2_mode_custom_toast)
        )
        /** Slider positions (resolution, fps, bit rate) of modes 0..2. */
        private val modePresets = arrayOf(intArrayOf(1, 2, 2), intArrayOf(0, 2, 1), intArrayOf(0, 1, 0))

        /** Sound before Android Q: 0 microphone, 1 none. */
        val microphoneList = listOf(
            RecordParam(R.string.g2_sound_microphone, 0),
            RecordParam(R.string.g2_sound_mute, 1)
        )
        /** Sound from Android Q: 0 microphone, 1 source one, 2 source two (both), 3 default. */
        val microphoneTenList = listOf(
            RecordParam(R.string.g2_sound_microphone, 0),
            RecordParam(R.string.g2_sound_system, 1, isShowVip = true),
            RecordParam(R.string.g2_sound_all, 2, isShowVip = true),
            RecordParam(R.string.g2_sound_mute, 3)
        )
        /** 0 the app's watermark, 1 none, 2 the user's own; removing it and the user's own need VIP. */
        val watermarkListCust = listOf(
            RecordParam(R.string.watermark_on, 0),
            RecordParam(R.string.watermark_off, 1, isShowVip = true),
            RecordParam(R.string.watermark_cust, 2, isShowVip = true)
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
}
