/*
 * Shows a full-width strip, 28 dp tall, with a progress bar and a percentage label for GIF
 * recording. create must run once first: it inflates the layout, adds it to the window hidden, and
 * sets the lateinit fields that every other method reads. After that, the strip is shown and
 * hidden only by changing visibility, until dismiss removes it.
 */
package com.selledex.tigerRecorder.service.floating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.selledex.tigerRecorder.R

/**
 * @Description : 录制Gif图的进度弹窗
 */
class FloatGifProgress(
    context: Context,
    windowManager: WindowManager
) : BaseFloating(context, windowManager){

    private lateinit var tvProgress: TextView
    private lateinit var floatDialog: View
    private lateinit var progressgif: ProgressBar
    private lateinit var floatDialogLayoutParams: WindowManager.LayoutParams

    fun hide()
    {
        floatDialog.visibility = View.GONE
        progressgif.visibility = View.GONE
    }
    fun showProgressBarOnly()
    {
        floatDialog.visibility = View.VISIBLE
        progressgif.visibility = View.VISIBLE
        // INVISIBLE, unlike GONE, keeps the label's space in the layout.
        tvProgress.visibility = View.INVISIBLE
    }
    fun showProgress()
    {
        floatDialog.visibility = View.VISIBLE
        progressgif.visibility = View.VISIBLE
        tvProgress.visibility = View.VISIBLE
    }
    fun setProgress(progress :Int){
        progressgif.progress=progress
    }
    fun setProgressValue(progress: Int)
    {
        progressgif.progress = progress
        // For example, 42 sets the bar to 42 and the label to "42%". setProgress above leaves the
        // label as it was.
        tvProgress.text = "$progress%"
    }
    fun create(){

        floatDialog = LayoutInflater.from(context).inflate(R.layout.dialog_gif_progress,null)

        progressgif = floatDialog.findViewById(R.id.progress_gif_screen)!!
        tvProgress = floatDialog.findViewById(R.id.tv_progress)!!
        floatDialogLayoutParams = createLayoutParams()
            .apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = dipToPx(context, 28)
            }
        windowManager.addView(floatDialog, floatDialogLayoutParams)
        floatDialog.visibility = View.GONE
    }


    fun dismiss()
    {
        windowManager.removeViewImmediate(floatDialog)
    }

    fun dipToPx(context: Context, dipValue: Int) : Int{
        // Adding 0.5 rounds to the nearest pixel. At density 2.75, 28 dp gives 77.0 + 0.5, which
        // truncates to 77.
        return (dipValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
