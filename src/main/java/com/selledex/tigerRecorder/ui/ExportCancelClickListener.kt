/*
 * Button handler that stops the SDK export, sets the activity's isDeleting flag and dismisses the
 * export dialog.
 */
package com.selledex.tigerRecorder.ui

import android.view.View
import com.dalrivio.lite.api.SdkEntry

class ExportCancelClickListener(private val listener: ExportVideoListener) :View.OnClickListener{
    override fun onClick(v: View?) {
        SdkEntry.cancelExport()
        listener.activity.isDeleting = true
        listener.dialog.dismiss()
    }
}
