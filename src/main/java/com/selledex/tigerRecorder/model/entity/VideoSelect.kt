package com.selledex.tigerRecorder.model.entity

/**
 * Selection state of one row of the video list, by position beside the list: itemType 0 normal,
 * 1 in selection mode (not chosen), 2 chosen.
 */
class VideoSelect(var path: String, var itemType: Int) {
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_SELECTED = 1
    }
}
