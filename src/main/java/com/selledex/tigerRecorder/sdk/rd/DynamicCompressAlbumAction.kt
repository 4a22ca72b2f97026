/*
 * Opens the SDK album from the bound activity with arguments 0 and 1050.
 */
package com.selledex.tigerRecorder.sdk.rd

import com.dalrivio.lite.api.SdkEntry

internal object DynamicCompressAlbumAction : () -> Unit {
    override fun invoke() {
        SdkEntry.openAlbum(RdSdkStart.activity, 0, 1050)

    }
}
