/*
 * Runs the UI around a video export: onExportStart shows a progress dialog that cannot be
 * cancelled, onExporting moves its bar and checks the activity's deleting flag to stop, and
 * onExportEnd dismisses the dialog and handles the result. Cancellation passes through
 * DraftsActivity's deleting flag, which the dialog's cancel text sets and onExporting clears.
 * setExportPath must be called before the export ends, and onExportStart must run before
 * onExportEnd dismisses the lateinit dialog.
 */
package com.selledex.tigerRecorder.ui

import android.app.Dialog
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.Video
import com.selledex.tigerRecorder.util.MediaUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.alvaza.BaseVirtual
import com.alvaza.listener.ExportListener
import java.io.File

class ExportVideoListener(val activity: DraftsActivity) : ExportListener {

    lateinit var exportTvCancel: TextView
    private var exportPath: String = ""
    private var exportProgressBar: ProgressBar? = null
    lateinit var dialog: Dialog

    /**
     * Results at or above RESULT_SUCCESS count as success. Any other result except
     * WHAT_EXPORT_CANCEL shows the exportFailed text with the code appended, and a cancelled
     * export ends with no message.
     */
    override fun onExportEnd(result: Int, extra: Int, info: String?) { //导出结束
        dialog.dismiss()
        if (result >= BaseVirtual.RESULT_SUCCESS) {
            MediaUtil.addVideoToGallery(activity, exportPath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                activity.setShouldRefresh(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.copyVideoToStorage(exportPath)
            } else {
                // 1.创建File,
                val file = File(exportPath)
                val fileAbsolutePath = file.absolutePath
                // Takes the text after the last dot, so /a/b.mp4 gives mp4; with no dot,
                // lastIndexOf is -1 and the whole path is kept.
                val extensionName =
                    fileAbsolutePath.substring(file.absolutePath.lastIndexOf(".") + 1)
                // 2.创建MediaMetadataRetriever对象
                val mmr = MediaMetadataRetriever()
                // 3.设置数据源
                mmr.setDataSource(file.absolutePath)
                // extractMetadata returns null for a missing key, and the !! conversions below
                // then throw.
                val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val len = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                mmr.release()
                AppDatabase.getDatabase(MyApplication.getHeights()).videoDao.insertVideo(
                    Video(
                        0,
                        file.name,
                        file.absolutePath,
                        extensionName,
                        file.length(),
                        file.lastModified(),
                        width!!.toInt(),
                        len!!.toInt(),
                        height!!.toInt()
                    )
                )
                // After the row is stored, a dialog titled draft_dialog_title is shown; its first
                // action finishes the activity and its second does nothing.
                ShowDialog.deletesVideoPicture(
                    activity,
                    activity.getString(R.string.draft_dialog_title),
                    { activity.finish() },
                    { }
                )
            }

        } else if (result != BaseVirtual.WHAT_EXPORT_CANCEL) {
            activity.toast(activity.getString(R.string.exportFailed) + result)
        }
    }

    override fun onExportStart() {
        // A new Dialog is built on every start, so the field refers to the latest export's dialog.
        dialog = Dialog(activity, R.style.dialog_style)
        val progressView: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_progress_view, null)
        exportProgressBar = progressView.findViewById<ProgressBar>(R.id.export_progress)
        exportTvCancel = progressView.findViewById<View>(R.id.tv_cancel) as TextView
        exportTvCancel.setOnClickListener { activity.setDeleting(true) }

        dialog.setCancelable(false)
        dialog.setContentView(progressView)
        dialog.show()
        val dm: Display = activity.windowManager.defaultDisplay
        val p = dialog.window!!.attributes
        // Sets the window to 80% of the display width after show(); a 1080 px display gives 864
        // px.
        p.width = (0.8 * dm.width).toInt()
        dialog.window!!.attributes = p
    }

    override fun onExporting(progress: Int, max: Int): Boolean {
        // Before onExportStart the bar is null, so progress is dropped and a pending cancel is not
        // checked.
        if (exportProgressBar != null) {
            exportProgressBar!!.max = max
            exportProgressBar!!.progress = progress
            if (activity.isDeleting()) {
                // The flag is cleared before returning false so the next export is not stopped at
                // its first update.
                activity.setDeleting(false)
                return false //停止导出
            }
        }
        return true //继续导出
    }

    fun setExportPath(path: String) {
        exportPath = path
    }
}
