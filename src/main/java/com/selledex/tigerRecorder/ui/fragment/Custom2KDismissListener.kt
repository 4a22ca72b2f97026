/*
 * Dismiss listener that sets recordingMode to 3 on GetLocalParam's entity and then assigns that
 * object back through the recordModelEntity property.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.content.DialogInterface
import com.selledex.tigerRecorder.configs.GetLocalParam

internal object Custom2KDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        GetLocalParam.recordModelEntity.apply {
            recordingMode = 3
        }.let {
            GetLocalParam.recordModelEntity = it
        }
    }

}
