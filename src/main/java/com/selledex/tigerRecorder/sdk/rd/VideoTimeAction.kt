package com.selledex.tigerRecorder.sdk.rd

/**
 * Request code 2003 with the defaults: format 1 and one item.
 */
private class VideoTimeAction(private val start: RdSdkStart) : () -> Unit {
    override fun invoke() {
        // openAlbumDefault is private, so go through the companion accessor
        RdSdkStart.startAction(start, 2003)
    }
}
