package com.selledex.tigerRecorder.model.entity

/**
 * Selection state of one cell of the picture grid, by position beside the list: itemType 0 normal,
 * 1 selectable (not chosen), 2 chosen.
 */
class PictureSelect(var path: String, var itemType: Int)
