/*
 * Handles taps and menu requests on rows of the video list owned by VideoListFragment. Both entry
 * points pass their work to fragment.checkAuthority: a tap goes to OnItemClickAction, and a menu
 * request builds a ResourceMenuDialog listener for the video at that position and then shows the
 * dialog. The listener callbacks read and change state shared with the fragment: videoList,
 * adapter, viewModel, clickVideo and clickPosition. Export and share are gated on the user's VIP
 * status. Delete removes the file first, and then the database row, the list entry, the adapter
 * row and the MediaStore entry.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.content.Intent
import android.provider.MediaStore
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.ui.adapter.OnItemClickListener
import com.selledex.tigerRecorder.ui.view.ResourceMenuDialog
import com.selledex.tigerRecorder.util.IntentUtils
import com.selledex.tigerRecorder.util.ShowDialog
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.util.FileUtil
import java.io.File

class VideoListItemListener(private val fragment: VideoListFragment): OnItemClickListener {
    /**
     * The action is built from the fragment and the row position and passed to checkAuthority; the
     * expression body returns whatever that call returns.
     */
    override fun onItemClick(position: Int) = fragment.checkAuthority(OnItemClickAction(fragment, position))

    override fun onItemMenu(position: Int) {
        // This is an anonymous function rather than a lambda, so the bare return below leaves only
        // this function and never opens the menu.
        fragment.checkAuthority(fun() {
            // The position indexes videoList when this runs; a position outside the list throws
            // IndexOutOfBoundsException.
            val video = fragment.videoList[position]
            val file = File(video.path)
            // A file missing from disk gets a toast and a data refresh instead of a menu, so the
            // stale row can be dropped.
            if (!file.exists()) {
                fragment.activity!!.toast(fragment.getString(R.string.video_has_been_deleted))
                fragment.viewModel.refreshData()
                return
            }

            // The dialog is shared across rows, so its listener is replaced on each menu request
            // and the callbacks capture this row's video and position.
            fragment.resourceMenuDialog.setListener(object:ResourceMenuDialog.OnClickResourceMenuDialog{
                override fun onEdit() {
                    SCConfig.reportButtonClick(
                        hd_name = "编辑", hd_position = "文件", hd_title = "视频"
                    )

                    val sdk = RdProSdkStart.init(fragment.activity!!)
                    sdk.editVideo(video.path)

                }

                override fun onCreateCopy() {
                    SCConfig.reportClick(
                        "创建副本", "视频库", "本地相册", hd_name = "创建副本"
                    )

                    // 创建副本转圈展示
                    val loadingDialog = LoadingDialog(
                        fragment.requireActivity(),
                        fragment.context!!.getString(R.string.establish_toast)
                    )
                    // The dialog is shown before the thread starts, so it is visible while the
                    // copy runs off the calling thread; the action also receives the dialog.
                    loadingDialog.show()

                    Thread(
                        OnCreateCopyAction(
                            fragment, video,
                            loadingDialog
                        )
                    ).start()
                }

                override fun onExport() {

                    // Non-VIP users get the export dialog, whose callback opens OpenVIPActivity
                    // with an hd_name extra; VIP users store the video and position on the
                    // fragment and then call moveVideo.
                    if (!GetLocalParam.userInfo.isUserVip()) {
                        ShowDialog.showExportDialog(
                            fragment.activity!!
                        ){
                            SCConfig.reportView(
                                hd_title = "视频导出",hd_position = "视频库-视频操作"
                            )
                            val intent = Intent(
                                fragment.activity,
                                OpenVIPActivity::class.java
                            )
                            intent.putExtra(
                                "hd_name",
                                "视频_导出"
                            )
                            fragment.startActivity(
                                intent
                            )
                        }


                    } else {
                        fragment.clickVideo = video
                        fragment.clickPosition = position
                        fragment.moveVideo(video, position)
                    }

                    // Runs after either branch, so the click is reported whether or not the user
                    // is a VIP.
                    SCConfig.reportButtonClick(
                        hd_name = "导出", hd_position = "文件", hd_title = "视频"
                    )
                }

                override fun onDelete() {
                    ShowDialog.deletesVideoPicture(
                        fragment.activity!!,
                        fragment.getString(R.string.draft_dialog_title),
                        cancel =  {},
                        delete = {
                            SCConfig.reportButtonClick(
                                hd_name = "删除", hd_position = "文件", hd_title = "视频"
                            )
                            if(FileUtil.deleteFile(video.path)) {//删除单个文件方法
                                AppDatabase.getInstance(fragment.context).videoDao.deleteVideo(video)
                                // Removal is by value, but the adapter is told about the position
                                // captured when the menu opened.
                                fragment.videoList.remove(video)
                                fragment.adapter.notifyItemRemoved(position)
                                fragment.updateEmptyView()

                                // Once the list is empty, the parent is told to update its manage
                                // control; the cast throws if the parent is any other type.
                                if(fragment.videoList.size <= 0) {
                                    (fragment.parentFragment as ResourceLibraryFragment).updateManageVisibility()
                                }

                                // When MyApplication.ready is false, the MediaStore row whose DATA
                                // column equals the path is always deleted; when it is true, the
                                // row is deleted only for VIP users.
                                if (!MyApplication.ready) {
                                    fragment.context!!.contentResolver.delete(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Video.VideoColumns.DATA + "=?", arrayOf(video.path))
                                }else{
                                    if(GetLocalParam.userInfo.isUserVip()){
                                        fragment.context!!.contentResolver.delete(
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Video.VideoColumns.DATA + "=?", arrayOf(video.path))
                                    }
                                }

                                fragment.viewModel.refreshData()
                            } else {
                                // On failure only a toast is shown; the list, adapter and database
                                // stay unchanged.
                                fragment.context!!.toast(fragment.getString(R.string.delete_failed))
                            }
                        })
                }

                override fun onRename() {
                    SCConfig.reportButtonClick(
                        hd_name = "重命名", hd_position = "文件", hd_title = "视频"
                    )
                    // Rename passes through checkAuthority a second time, separately from the
                    // check that opened the menu.
                    fragment.checkAuthority(OnRenameAction(fragment, video, position))
                }

                override fun onShare() {
                    SCConfig.reportButtonClick(
                        hd_name = "分享", hd_position = "文件", hd_title = "视频"
                    )

                    // When ready is false, the file is shared without any VIP check. When ready is
                    // true, only VIP users share: a path ending in .mp4 uses the overload without
                    // a type, and any other path is shared as "audio/mpeg".
                    if (MyApplication.ready){
                        if (!GetLocalParam.userInfo.isUserVip()) {
                            ShowDialog.showExportDialog(
                                fragment.activity!!
                            ){
                                SCConfig.reportView(
                                    hd_title = "视频分享",hd_position = "视频库-视频操作"
                                )

                                val intent = Intent(
                                    fragment.activity,
                                    OpenVIPActivity::class.java
                                )
                                intent.putExtra(
                                    "hd_name",
                                    "视频_分享"
                                )
                                fragment.startActivity(intent)
                            }
                        }else{
                            if (video.path.endsWith(".mp4")) {
                                IntentUtils.shareFile(fragment.requireActivity(), File(video.path), fragment.getString(R.string.share))
                            } else {
                                IntentUtils.shareFile(fragment.requireActivity(), File(video.path), "audio/mpeg",fragment.getString(R.string.share))
                            }
                        }
                    }else{
                        IntentUtils.shareFile(fragment.requireActivity(), File(video.path), fragment.getString(R.string.share))
                    }

                }

                override fun onClose() {
                    SCConfig.reportClick(
                        "关闭视频操作",
                        "视频库",
                        "本地相册",
                        hd_name = "关闭视频操作"
                    )
                }
            })

            fragment.resourceMenuDialog.show()
            // Called after show, with true only for paths ending in .mp3, so audio files get the
            // alternate menu mode.
            fragment.resourceMenuDialog.updateMenuForMode(video.path.endsWith(".mp3"))
        })
    }
}
