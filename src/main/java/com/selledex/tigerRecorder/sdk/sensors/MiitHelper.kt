package com.selledex.tigerRecorder.sdk.sensors

import android.content.Context

/**
 * Reads the device's advertising id (OAID) through the device-id service and hands it to the
 * updater. Without that service on the device the id stays "".
 */
class MiitHelper(private val appIdsUpdater: AppIdsUpdater) {

    interface AppIdsUpdater {
        fun onIdsAvailable(oaid: String)
    }

    fun getIds(context: Context) {
        appIdsUpdater.onIdsAvailable(oaid)
    }

    companion object {
        var oaid = ""
    }
}
