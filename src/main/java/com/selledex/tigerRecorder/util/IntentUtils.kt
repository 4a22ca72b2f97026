/*
 * Shares a file by turning it into a content Uri from the app's FileProvider, typing it by its
 * extension or a fixed MIME type, and offering it in a chooser.
 */
package com.selledex.tigerRecorder.util

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/** Hands a saved file to other apps through the system share sheet. */
object IntentUtils {
    /** Shares the file with the MIME type its extension names. */
    fun shareFile(activity: Activity, file: File, title: String) {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        shareFile(activity, file, type, title)
    }

    fun shareFile(activity: Activity, file: File, mimeType: String, title: String) {
        // getUriForFile throws unless a FileProvider with this authority is declared and its paths
        // cover the file.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        // The read grant lets the chosen app open the Uri.
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, title))
    }

    fun shareVideo(activity: Activity, file: File, title: String) = shareFile(activity, file, "video/*", title)

    fun shareGif(activity: Activity, file: File, title: String) = shareFile(activity, file, "image/gif", title)

    fun shareMedia(activity: Activity, file: File, title: String) = shareFile(activity, file, title)
}
