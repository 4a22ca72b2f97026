/*
 * Handles taps on the drafts list of a DraftsActivity. A plain tap opens the chosen draft in the
 * SDK editor. A menu tap gives the activity's resource menu dialog callbacks for edit, export,
 * delete and close. Each path runs inside the block passed to activity.invokeCheckPermission and
 * stores the chosen draft in activity.mCurrentDraft, which the callbacks read back later. If the
 * editor throws InvalidArgumentException, the draft is passed to activity.invokeDraftMissing.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.adapter.OnItemClickListener
import com.selledex.tigerRecorder.ui.view.ResourceMenuDialog
import com.selledex.tigerRecorder.util.ShowDialog
import com.pelvovik.api.SdkEntry
import com.alvaza.exception.InvalidArgumentException

class DraftsItemListener(private val activity: DraftsActivity):OnItemClickListener {
    override fun onItemClick(position: Int) {
        activity.invokeCheckPermission {
            // The draft is stored before the SDK call so the catch block below passes the same
            // draft to invokeDraftMissing.
            activity.mCurrentDraft = activity.draftList[position]
            try {
                SCConfig.reportClick(null,"草稿箱",null,null,"点击视频播放","文件")
                // Only InvalidArgumentException is caught here; any other exception from this call
                // propagates.
                SdkEntry.onEditDraft(activity, activity.mCurrentDraft,
                    true, activity.editRequestCode)
            } catch (e: InvalidArgumentException) {
                e.printStackTrace()
                activity.invokeDraftMissing(activity.mCurrentDraft!!)
            }
        }
    }

    override fun onItemMenu(position: Int) {
        activity.invokeCheckPermission {
            activity.mCurrentDraft = activity.draftList[position]
            // Each menu tap installs a new listener object. Every callback reads mCurrentDraft
            // when it fires, so it acts on the draft from the latest tap.
            activity.resourceMenuDialog.setListener(object :
                ResourceMenuDialog.OnClickResourceMenuDialog{
                override fun onRename() {

                }

                override fun onEdit() {
                    try {
                        SCConfig.reportClick(null,"草稿箱",null,null,"编辑","文件")
                        SdkEntry.onEditDraft(activity, activity.mCurrentDraft,
                            true, activity.editRequestCode)
                    } catch (e: InvalidArgumentException) {
                        e.printStackTrace()
                        activity.invokeDraftMissing(activity.mCurrentDraft!!)
                    }
                }

                override fun onExport() {
                    try {
                        SCConfig.reportClick(null,"草稿箱",null,null,"导出","文件")
                        // Non-VIP users get the export dialog, whose callback opens
                        // OpenVIPActivity with the hd_name and hd_subitem extras. Only VIP users
                        // reach invokeExport(false).
                        if (!GetLocalParam.userInfo.isUserVip()) {
                            ShowDialog.showExportDialog(activity) {
                                val intent = Intent(activity, OpenVIPActivity::class.java)
                                intent.putExtra("hd_name", "视频导出")
                                intent.putExtra("hd_subitem", "草稿箱-视频操作")
                                activity.startActivity(intent)
                            }
                        }else
                            activity.invokeExport(false)
                    } catch (e: InvalidArgumentException) {
                        e.printStackTrace()
                        activity.invokeDraftMissing(activity.mCurrentDraft!!)
                    }
                }

                override fun onShare() {
                    return
                }

                override fun onMove() {
                    return
                }

                override fun onDelete() {
                    // The click report sits in the confirm branch, so cancelled deletes are not
                    // reported.
                    val title = activity.getString(R.string.draft_dialog_title)
                    ShowDialog.deletesVideoPicture(activity,title,{
                        // 点击取消不做处理
                    },{
                        SCConfig.reportClick(null,"草稿箱",null,null,"删除","文件")
                        // 如果点击确认，删除视频
                        activity.invokeDeleteDraft(activity.mCurrentDraft!!,false)
                    })
                }

                override fun onClose() {
                    SCConfig.reportClick("关闭视频操作","草稿箱",null,"草稿箱","关闭视频操作",null)
                }

            })
            activity.resourceMenuDialog.show()
            // The name is set after show() from mCurrentDraft, which was assigned earlier in this
            // same block.
            activity.resourceMenuDialog.setDraftName(activity.mCurrentDraft!!.name)
        }
    }
}
