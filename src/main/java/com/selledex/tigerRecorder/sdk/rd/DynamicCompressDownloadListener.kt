/*
 * On a dialog button click, starts a DownloadUtil download of a zip file from the bound activity,
 * passing DynamicCompressAlbumAction as its action.
 */
package com.selledex.tigerRecorder.sdk.rd

import android.content.DialogInterface

private object DynamicCompressDownloadListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DownloadUtil.download(
            RdSdkStart.activity,
            "https://cdn.example/android/quik.zip",
            "quik.zip",
            DynamicCompressAlbumAction
        )
    }
}
