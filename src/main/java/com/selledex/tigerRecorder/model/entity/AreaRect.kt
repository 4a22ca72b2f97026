package com.selledex.tigerRecorder.model.entity

/**
 * Width is right minus left: left 10f and right 110f give 100f.
 */
class AreaRect {
    var left = 0f //左边起始像素位置
    var top = 0f//顶部起始像素位置
    var right = 0f //右边起始像素位置
    var bottom = 0f//底部起始像素位置
}
