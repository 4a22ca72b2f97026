package com.selledex.tigerRecorder.util

import android.content.DialogInterface
import com.selledex.tigerRecorder.configs.GetLocalParam

object FirstCustomDialogDismissListener: DialogInterface.OnDismissListener {
    // Closing the custom parameter dialog leaves the recorder in custom mode.
    override fun onDismiss(dialog: DialogInterface?) {
        // Runs on every dismissal, whether by confirm, cancel or back, and always forces mode 3.
        val entity = GetLocalParam.recordModelEntity
        entity.recordingMode = 3
        GetLocalParam.recordModelEntity = entity
    }
}
