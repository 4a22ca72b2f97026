/*
 * Stand-in for the crash-report SDK (outside service, not rebuilt): it only logs that it started;
 * no report leaves the device.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.d("CrashReportStandIn", "crash reporting for " + appId + " stays on the device");
    }
}
