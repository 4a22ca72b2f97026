/*
 * Mutable, Serializable record of an app's name, packageName, versionName and versionCode, plus a
 * nullable icon.
 */
package com.selledex.tigerRecorder.model.entity

import android.graphics.drawable.Drawable
import java.io.Serializable

class AppMarketEntity : Serializable {
		var icon: Drawable? = null
		var versionCode: Int = 0
		var name: String = ""
		var packageName: String = ""
		var versionName: String = ""
}
