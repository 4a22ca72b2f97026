package com.selledex.tigerRecorder.sdk.rd

import android.app.Activity
import android.content.Context
import com.alvaza.exception.InvalidArgumentException
import com.dalrivio.api.BaseSdkEntry

/**
 * Entry of the pro editor. One shared instance lives in the companion; init and getInstance bind
 * the activity the editor opens from. The edited result comes back on request 102, which
 * ActivityResultHandlerManager hands to its save handler.
 */
class RdProSdkStart private constructor() {

    companion object {
        // 默认的配置文件
        var configData: ConfigData = ConfigData()
        private lateinit var activity: Activity
        private var instance: RdProSdkStart? = null

        /**
         * Applies the editor and camera configuration of configData, then binds the activity.
         */
        fun init(context: Activity): RdProSdkStart {
            start(context)
            return getInstance(context)
        }

        /**
         * Binds the activity without touching the configuration.
         */
        fun getInstance(context: Activity): RdProSdkStart {
            activity = context
            return instance ?: RdProSdkStart().also { instance = it }
        }

        fun setActivity(context: Activity) {
            activity = context
        }

        /**
         * Hands the editing and camera settings of configData to the SDK; the camera screen uses
         * the recording UI type 1.
         */
        fun start(context: Context) {
            RdProSdkConfigs.initUiConfiguration(configData)
            RdProSdkConfigs.initCameraConfiguration(1, configData)
        }
    }

    /**
     * Opens the SDK album; the picked media go to the editor and the result returns on 102.
     */
    fun selectMedia() {
        BaseSdkEntry.selectMedia(activity, 102)
    }

    /**
     * Opens the editor on one file. A file the editor refuses is only logged.
     */
    fun editVideo(path: String) {
        try {
            com.pelvovik.api.SdkEntry.editMedia(activity, arrayListOf(path), true, 102)
        } catch (e: InvalidArgumentException) {
            e.printStackTrace()
        }
    }
}
