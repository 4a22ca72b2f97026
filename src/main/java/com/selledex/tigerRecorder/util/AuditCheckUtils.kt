package com.selledex.tigerRecorder.util

import android.app.Activity
import com.selledex.tigerRecorder.model.entity.CloudActivity

/** Reads the cloud switch that puts recording into the store-review mode. */
object AuditCheckUtils {
    fun checkAudit(activity: Activity, cloudActivity: CloudActivity): Boolean = cloudActivity.sumbit_audit == 1
}
