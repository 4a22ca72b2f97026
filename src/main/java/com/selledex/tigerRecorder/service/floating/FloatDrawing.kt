/*
 * Puts a full-screen DrawingBoard over other apps. The board and its parameters are created once
 * with this object, so show and dismiss work on the same view.
 */
package com.selledex.tigerRecorder.service.floating

import android.content.Context
import android.view.WindowManager
import com.selledex.tigerRecorder.service.ToolsDispense
import com.selledex.tigerRecorder.view.DrawingBoard

/**
 * 说明  画笔的的浮窗
 *
 */
class FloatDrawing(context: Context, windowManager: WindowManager) :
    BaseFloating(context, windowManager) {

    private val drawingBoard = DrawingBoard(context)

    private val layoutParams = createLayoutParams()

    override fun show(){

        layoutParams.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        windowManager.addView(drawingBoard, layoutParams)
        // Closing from the board goes through ToolsDispense.closeDrawing instead of calling
        // dismiss here.
        drawingBoard.setOnCloseListener{
            ToolsDispense.closeDrawing()
        }
    }
    fun dismiss() = windowManager.removeViewImmediate(drawingBoard)
}
