/*
 * Renames a video through a dialog that returns the new base name. The old extension is kept, and
 * the name is rejected if any listed video already has that full name. Otherwise the file is
 * renamed on disk and the Video entity gets its new name, path, type and timestamp. The entity is
 * then saved to the database, put back at its list position and redrawn before a full refresh.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.media.MediaScannerConnection
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.Video
import com.selledex.tigerRecorder.util.ShowDialog
import com.welbetec.framekt.util.FileUtil
import java.util.Date

internal class OnRenameAction(
    private val fragment: VideoListFragment,
    private val video: Video,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        ShowDialog.fileRename(
            fragment.activity!!,
            video.name
        ) { name: String ->
            val suffix =
                video.path.substring(
                    video.path.lastIndexOf("."),
                    video.path.length
                )
            // The inner video shadows the outer one and includes the item being renamed, so
            // keeping the same name is reported as a repeat.
            if (fragment.videoList.any { video -> video.name == name + suffix }) {
                fragment.activity!!.toast(
                    fragment.getString(R.string.after_repeat)
                )
                return@fileRename
            }
            val ret = FileUtil.renameFile(video.path, name)
            if (ret) {
                fragment.activity!!.toast(
                    fragment.getString(R.string.after_a_successful)
                )
                video.name = name + suffix
                // Keeps the directory through the last slash, e.g. "/a/b/clip.mp4" renamed to
                // "new" becomes "/a/b/new.mp4".
                video.path = video.path.substring(
                    0,
                    video.path.lastIndexOf("/") + 1
                ) + name + suffix
                video.type = "update"
                video.lastModified = Date().time
                AppDatabase.getInstance(fragment.context).videoDao
                    .updateVideo(video)
                // The same mutated object is written back, so the position must still match this
                // video.
                fragment.videoList[position] = video
                fragment.adapter.notifyItemChanged(position)
                //会员且为mp4时让媒体库扫描重命名后的文件
                if (GetLocalParam.userInfo.isUserVip && video.path.endsWith(".mp4")) {
                    // The completion callback ignores its path and Uri, so nothing waits for the
                    // scan.
                    MediaScannerConnection.scanFile(
                        fragment.requireActivity(),
                        arrayOf(video.path),
                        null
                    ) { _, _ ->
                    }
                }
                fragment.totalCount = 0
                fragment.viewModel.refreshData()
            } else {
                // On failure, the entity, the database and the list are left unchanged.
                fragment.activity!!.toast(
                    fragment.getString(R.string.after_failure)
                )
            }
        }
    }
}
