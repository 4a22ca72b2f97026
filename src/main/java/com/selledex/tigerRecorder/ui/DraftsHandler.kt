/*
 * Reacts to export result messages for the drafts screen on the looper of the thread that created
 * it. Every message first dismisses the resource menu dialog. A what of 0 shows a saved toast and
 * 3 shows an export-failed toast. A what of 1 either records the exported file as a new video row
 * and offers a dialog about the pending draft, or saves the file to the gallery and broadcasts
 * MOVE_ALL.
 */
package com.selledex.tigerRecorder.ui

import android.annotation.SuppressLint
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Handler
import android.os.Message
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.Video
import com.selledex.tigerRecorder.util.MediaUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File

@SuppressLint("HandlerLeak")
class DraftsHandler(val activity:DraftsActivity):Handler(){
    override fun handleMessage(msg: Message) {
        // Dismissed for every what value, including values with no branch below.
        activity.resourceMenuDialog.dismiss()
        when (msg.what) {
            0 -> activity.toast(activity.getString(R.string.saved_to_gallery))
            // For what 1, msg.obj must be the exported file's path String, since both branches
            // cast it.
            1 -> if (DraftsActivity.shouldRefresh(activity)) {
                val path = msg.obj as String
                val srcFile = File(path)
                // Only the file name is kept from the source path. The row points at that name
                // under the external video dir when storage is mounted, and otherwise under an
                // app-private directory in filesDir.
                val target: String = if (isMounted()) {
                    (AppConfig.instance.externalVideoDir + File.separator
                            + srcFile.name)
                } else {
                    (MyApplication.heights.filesDir.toString() + File.separator + "acmeapps" + File.separator + "rec" + File.separator + "video" + File.separator
                            + srcFile.name)
                }
                val dstFile = File(target)
                val dstPath = dstFile.absolutePath
                val dstName = dstFile.absolutePath
                val retriever = MediaMetadataRetriever()
                // Metadata is read from the destination path, so the file must already exist
                // there. The three values come back as strings and are parsed to Int below; a
                // missing value throws.
                retriever.setDataSource(dstFile.absolutePath)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                retriever.release()

                // Inserts the row on this handler's thread with name, path, extension, size,
                // modified time, width, height and duration. The extension is the text after the
                // last dot, so /v/a.mp4 gives mp4.
                AppDatabase.getDatabase(MyApplication.heights).videoDao()
                    .insertVideo(
                        Video(
                        0, dstFile.name, dstFile.absolutePath,
                        dstPath.substring(dstName.lastIndexOf(".") + 1), dstFile.length(),
                        dstFile.lastModified(), Integer.valueOf(videoWidth!!.toInt()), Integer.valueOf(videoHeight!!.toInt()),
                        Integer.valueOf(duration!!.toInt())
                    )
                    )
                // The two actions differ only in whether the pending draft is deleted; each then
                // clears it and posts MOVE_ALL.
                ShowDialog.deletesVideoPicture(
                    activity,
                    activity.getString(R.string.draft_dialog_title_release),
                    ClearPendingAction(this),
                    DeletePendingAction(this)
                )
            } else {
                // When the enabled flag is set, only VIP users get the gallery save; otherwise
                // every user does.
                if (MyApplication.enabled) {
                    if (GetLocalParam.userInfo.isUserVip) {
                        MediaUtil.saveVideo(activity, activity.resolveTargetPath(msg.obj as String))
                    }
                } else {
                    MediaUtil.saveVideo(activity, activity.resolveTargetPath(msg.obj as String))
                }
                // Posted whether or not a save happened.
                LiveEventBus.get("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ALL)
            }

            3 -> activity.toast(activity.getString(R.string.export_failed))
        }
    }
    /**
     * True only for read-write mounted external storage; read-only or absent storage falls back to
     * filesDir.
     */
    private fun isMounted(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }
}
