package com.welbetec.framekt.util

import android.content.Context

object AppUtils {

    /** versionName of this app's package, "" when it has none. */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
