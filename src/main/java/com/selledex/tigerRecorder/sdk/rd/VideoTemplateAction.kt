/*
 * Opens the SDK's AEList screen from the bound activity with code 102.
 */
package com.selledex.tigerRecorder.sdk.rd

import com.dalrivio.lite.api.SdkEntry

private object VideoTemplateAction : () -> Unit {
    override fun invoke() {
        SdkEntry.AEList(RdSdkStart.activity, 102)

    }
}
