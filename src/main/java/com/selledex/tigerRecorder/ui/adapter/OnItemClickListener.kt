/*
 * FloatPictureAdapter calls onItemClick with the row position after each tap.
 */
package com.selledex.tigerRecorder.ui.adapter

interface OnItemClickListener {
    fun onItemClick(position: Int)
    fun onItemMenu(position: Int)
}
