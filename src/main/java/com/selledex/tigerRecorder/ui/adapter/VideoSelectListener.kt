/*
 * Callback for a tap on a cell's select icon, with the video path.
 */
package com.selledex.tigerRecorder.ui.adapter

interface VideoSelectListener {
    fun onVideoSelect(position: Int, itemType: Int, path: String)
}
