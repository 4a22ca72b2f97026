/*
 * Shows the drafts returned by SdkEntry in a grid grouped by creation date, and lets the user
 * open, export or delete them. afterInitView is the single reload path: it fetches the drafts,
 * reorders and pads them with groupByDate, rebuilds selectList to match draftList, and resets the
 * toolbar and empty state. Every deletion ends by calling it. A tap stores the draft in
 * pendingVideo, and the menu dialog then routes to editing, export or deletion, all of which read
 * that field. Finished exports and edits are copied to the video folder on a background thread on
 * Android Q and later, or added to the gallery on older versions, and the user is then asked
 * whether to delete the draft.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityDraftsBinding
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.VideoSelect
import com.selledex.tigerRecorder.sdk.rd.ActivityResultHandlerManager
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.ui.adapter.DraftsAdapter
import com.selledex.tigerRecorder.ui.adapter.OnItemClickListener
import com.selledex.tigerRecorder.util.ProjectPermission
import com.alvaza.exception.InvalidArgumentException
import com.selledex.tigerRecorder.ui.adapter.VideoSelectListener
import com.selledex.tigerRecorder.ui.view.ResourceMenuDialog
import com.selledex.tigerRecorder.util.MediaUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.view.binding.setQuickClickListener
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.FileUtil
import com.welbetec.framekt.util.FormatUtil
import com.welbetec.framekt.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvovik.api.IShortVideoInfo
import com.pelvovik.api.SdkEntry
import com.pelvovik.model.ShortVideoInfoImp
import com.alvaza.listener.ExportListener
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * 草稿箱
 */
class DraftsActivity : BaseActivity<BaseViewModel, ActivityDraftsBinding>() {
    /**
     * True while the toolbar is in 管理 mode. Item clicks open nothing then, and the toolbar button
     * toggles it back off, clearing every selection.
     */
    private var manageMode = false
    /**
     * Guards the batch-delete button so a second tap cannot open another confirmation dialog
     * before the first is answered. Both dialog callbacks reset it.
     */
    private var deleting = false
    /**
     * The draft last tapped. onEdit, onExport, onDelete and the delete prompts shown after an
     * export or edit all act on it, and those prompts set it back to null once answered.
     */
    private var pendingVideo: IShortVideoInfo? = null
    /**
     * Set true only by the Android Q-and-later export path before copying. The handler therefore
     * asks about deleting the draft only after a copy that followed an export, not one that
     * followed an edit.
     */
    private var shouldRefresh = false

    /**
     * Per-position selection state, kept index for index with draftList, placeholders included.
     * The adapter and deleteSelected both address the two lists with the same position.
     */
    private val selectList = ArrayList<VideoSelect>()
    private val draftList: ArrayList<IShortVideoInfo> = ArrayList()

    /**
     * Item count per formatted creation date, written by groupByDate as drafts are added and
     * shared with the adapter.
     */
    private val groupCounts = HashMap<String, Int>()
    private val draftsAdapter: DraftsAdapter by lazy {
        DraftsAdapter(this, groupCounts, draftList, selectList)
    }
    /**
     * Request code passed to the SDK editor. onActivityResult matches it to handle the edited
     * file.
     */
    private val EDIT_REQUEST_CODE = 500
    private val resourceMenuDialog: ResourceMenuDialog by lazy {
        ResourceMenuDialog(this, true)
    }

    override fun getPageName(): String = "草稿箱"

    override fun getLayoutId(): Int? = R.layout.activity_drafts

    override fun createViewModel(): BaseViewModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        initInfo()
    }

    private fun initInfo() {
        RdProSdkStart.setActivity(this@DraftsActivity)
        mBinding.appToolbar.right_text.setQuickClickListener {
            // Leaving manage mode resets every entry to type 0, and entering it sets every entry
            // to type 1. The full rebind below lets the adapter redraw all items.
            if (manageMode) {
                manageMode = false
                mBinding.appToolbar.right_text.text = "管理"
                mBinding.btDelete.visibility = View.GONE
                clearSelectTypes()
            } else {
                manageMode = true
                mBinding.appToolbar.right_text.text = "取消"
                mBinding.btDelete.visibility = View.VISIBLE
                selectAllForDelete()
            }
            draftsAdapter.notifyDataSetChanged()
        }

        mBinding.btDelete.setQuickClickListener {
            // Nothing happens unless at least one entry is marked with type 2.
            if (!hasDeleteSelected()) return@setQuickClickListener
            if (deleting) return@setQuickClickListener
            deleting = true
            ShowDialog.deletesVideoPicture(this@DraftsActivity, getString(R.string.confirm_delete_draft), {
                deleting = false
            }, {
                deleteSelected()
                deleting = false
            })
        }

        mBinding.tvDraftsNull.setQuickClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }

        // The column count is spanCount, which groupByDate also uses for its padding, so each date
        // group starts on a fresh row.
        mBinding.recyclerDrafts.layoutManager =
            GridLayoutManager(MyApplication.context, spanCount)
        mBinding.recyclerDrafts.adapter = draftsAdapter
        draftsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemMenu(position: Int) = onItemClick(position)
            override fun onItemClick(position: Int) {
            if (manageMode) return
            val info = draftList[position]
            // 占位项不响应点击
            if (info.id == 0) return
            // The menu opens only once both storage permissions are held. pendingVideo is set
            // inside the callback, just before the dialog shows.
            checkPermission {
                pendingVideo = info
                resourceMenuDialog.show()
            }
        }})
        resourceMenuDialog.setListener(object : ResourceMenuDialog.OnClickResourceMenuDialog {
            override fun onClose() {}
            override fun onCreateCopy() {}
            override fun onRename() {}
            override fun onShare() {}
            override fun onEdit() {
                try {
                    // If the SDK rejects the draft with InvalidArgumentException, the draft is
                    // treated as missing: a toast is shown, the draft is deleted and the list is
                    // reloaded.
                    SdkEntry.onEditDraft(this@DraftsActivity, pendingVideo, true, EDIT_REQUEST_CODE)
                } catch (e: InvalidArgumentException) {
                    onDraftMissing(pendingVideo!!)
                }
            }
            // Only VIP users export; others get the export dialog that leads to the VIP page.
            override fun onExport() {
                // The false argument goes to the SDK as the watermark flag.
                if (GetLocalParam.userInfo.isUserVip) exportDraft(false)
                else ShowDialog.showExportDialog(this@DraftsActivity) {
                    startActivity(Intent(this@DraftsActivity, OpenVIPActivity::class.java).putExtra("hd_name", "视频导出"))
                }
            }
            override fun onDelete() {
                // Confirming deletes the tapped draft without a result toast and reloads the list.
                // Cancelling does nothing.
                ShowDialog.deletesVideoPicture(this@DraftsActivity, getString(R.string.draft_dialog_title), {}) {
                    deleteDraft(pendingVideo!!, false)
                }
            }
        })
        draftsAdapter.setVideoSelectListener(object : VideoSelectListener {
            override fun onVideoSelect(position: Int, itemType: Int, path: String) {
                // The adapter reports an item's new type and path by position, and only that item
                // is rebound.
                selectList[position].itemType = itemType
                selectList[position].path = path
                draftsAdapter.notifyItemChanged(position)
            }
        })
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        // The list is rebuilt from the SDK on every call, so this also serves as the refresh after
        // a deletion or a cancelled activity result.
        draftList.clear()
        val lists = SdkEntry.getDraftList(this@DraftsActivity)
        if (lists != null && lists.size > 0) {
            draftList.addAll(lists)
            // groupByDate returns a new list. Its contents replace draftList's in place, because
            // the adapter holds this same list instance.
            val list = groupByDate(draftList)
            draftList.clear()
            draftList.addAll(list)
            selectList.clear()
            // Adding one VideoSelect per entry, placeholders included, keeps selectList the same
            // length as draftList.
            for (v in draftList) {
                selectList.add(VideoSelect("", 0))
            }
            manageMode = false
            mBinding.appToolbar.right_text.text = "管理"
            mBinding.btDelete.visibility = View.GONE
            clearSelectTypes()
            mBinding.recyclerDrafts.visibility = View.VISIBLE
            mBinding.tvDraftsNull.visibility = View.GONE
            mBinding.ivDraftsNull.visibility = View.GONE
            mBinding.tvDraftsInfo.visibility = View.GONE
        }

        // An empty list hides the grid, the toolbar action and the delete button, and shows the
        // empty-state views instead.
        if (draftList.size == 0) {
            mBinding.recyclerDrafts.visibility = View.GONE
            mBinding.tvDraftsNull.visibility = View.VISIBLE
            mBinding.ivDraftsNull.visibility = View.VISIBLE
            mBinding.appToolbar.right_text.visibility = View.GONE
            mBinding.btDelete.visibility = View.GONE
            mBinding.tvDraftsInfo.visibility = View.VISIBLE
        } else {
            mBinding.appToolbar.right_text.visibility = View.VISIBLE
        }
        draftsAdapter.notifyDataSetChanged()
    }

    private var spanCount = 3

    // 复制结果：0 目标已存在，1 复制成功（obj 为源路径），3 复制失败
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // This handler runs on the main looper, so the worker thread in copyVideoToStorage can
            // post its result here. The loading dialog that method showed is dismissed for every
            // result code.
            _loadingDialog.dismiss()
            when (msg.what) {
                0 -> {
                    Toast.makeText(
                        this@DraftsActivity, getString(R.string.same_videos_file),
                        Toast.LENGTH_LONG
                    ).show()
                }
                1 -> {
                    Toast.makeText(
                        this@DraftsActivity,
                        getString(R.string.savenewfile),
                        Toast.LENGTH_LONG
                    )
                        .show()
                    // Tells listeners on RecorderCode to reload their video list.
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                }
                3 -> {
                    Toast.makeText(this@DraftsActivity, "复制失败，请重试", Toast.LENGTH_SHORT).show()
                }
            }
            // 导出后复制完成，询问是否删除草稿
            val exported = shouldRefresh && msg.what == 1
            // Cleared for every result code, so a duplicate or failed copy after an export never
            // leads to a later delete prompt.
            shouldRefresh = false
            if (exported && pendingVideo != null) {
                ShowDialog.deletesVideoPicture(this@DraftsActivity, getString(R.string.draft_dialog_title),
                    {
                        pendingVideo = null
                    }) {
                    deleteDraft(pendingVideo!!, false)
                    pendingVideo = null
                }
            }
        }
    }

    /**
     * Deletes one draft through the SDK and toasts the SDK's success flag only when notify is
     * true. It always reloads the list, even if the deletion failed.
     */
    private fun deleteDraft(video: IShortVideoInfo, notify: Boolean) {
        val success = SdkEntry.deleteDraft(this, video)
        if (notify) {
            toast(
                if (success) getString(R.string.delete_the_succeed) else getString(R.string.delete_failed)
            )
        }
        afterInitView(null)
    }

    private fun onDraftMissing(video: IShortVideoInfo) {
        Toast.makeText(this, getString(R.string.somethingNotExits), Toast.LENGTH_SHORT).show()
        deleteDraft(video, false)
    }

    /**
     * 按创建日期分组，每组末尾补空占位项使下一组从新的一行开始
     */
    private fun groupByDate(videoList: ArrayList<IShortVideoInfo>): ArrayList<IShortVideoInfo> {
        // name holds the previous draft's date key. When the key changes, the previous group is
        // padded to a full row with placeholders whose id is 0. With spanCount 3, a group of 4
        // gets remain = 3 - 4 % 3 = 2 placeholders and reaches 6. A group of 3 gives remain = 3,
        // which adds nothing.
        var name = ""
        val listMap: HashMap<String, ArrayList<IShortVideoInfo>> =
            HashMap<String, ArrayList<IShortVideoInfo>>()
        for (video in videoList) {
            // This cast requires every draft from the SDK to be a ShortVideoInfoImp; any other
            // implementation throws ClassCastException.
            val shortVideoInfo: ShortVideoInfoImp = video as ShortVideoInfoImp
            val videoName: String = FormatUtil.formatDate(shortVideoInfo.getCreateTime())
            val list: ArrayList<IShortVideoInfo> =
                if (listMap.containsKey(videoName)) {
                    listMap[videoName]!!
                } else {
                    ArrayList<IShortVideoInfo>()
                }
            if (list.size != 0) {
                shortVideoInfo.setTime(0, 0)
            }

            list.add(video)
            listMap[videoName] = list
            // The count is taken right after adding the draft, so it excludes placeholders that
            // are appended later when the date changes.
            groupCounts[videoName] = list.size
            // Padding happens only when the date differs from the previous draft's, so the final
            // group is never padded. A date that reappears after another date keeps its earlier
            // placeholders ahead of its later items.
            if (videoName != name && name != "") {
                val remain: Int = spanCount - (listMap[name]!!.size % spanCount)
                if (remain != spanCount) {
                    for (k in 0 until remain) {
                        val empty = ShortVideoInfoImp()
                        empty.id = 0
                        listMap[name]!!.add(empty)
                    }
                }
            }
            name = videoName
        }
        val resultList = ArrayList<IShortVideoInfo>()
        // Groups are emitted in the order their date first appears in the input. Removing each key
        // after use stops a group from being appended twice.
        for (video in videoList) {
            val key = FormatUtil.formatDate(video.getCreateTime())
            if (listMap.containsKey(key)) {
                val list: ArrayList<IShortVideoInfo>? = listMap[key]
                list?.let {
                    resultList.addAll(list)
                }
                listMap.remove(key)
            }
        }
        return resultList
    }

    private fun checkPermission(runCheck: () -> Unit) {
        val permissionNeeds = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // With both permissions already held, the action runs at once. Otherwise an explanation
        // dialog comes first; its confirm button starts the system request, and a grant runs the
        // action.
        if (PermissionUtils.hasPermissions(this, permissionNeeds)) {
            runCheck()
        } else {
            val permissionList: ArrayList<AuthorityEntity> = ArrayList()
            permissionList.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                    false,
                    resources.getString(R.string.save_get_file)
                )
            )
            ShowDialog.showAuthority(this, authorList = permissionList) {
                ProjectPermission.setOnPermissionsListener(this@DraftsActivity, {
                    runCheck()
                }).requestPermissions(this@DraftsActivity, permissionNeeds)
            }
        }
    }

    /**
     * dst is stored only after onExportDraft returns, and onExportEnd does nothing further while
     * no path has been stored.
     */
    private fun exportDraft(isWatermark: Boolean) {
        try {
            val dst = SdkEntry.onExportDraft(
                this@DraftsActivity,
                pendingVideo,
                exportListener,
                isWatermark
            )

            exportListener.setExportPath(dst)
        } catch (e: InvalidArgumentException) {
            // An invalid argument means the draft's files are gone, so the draft is
            // deleted and a "no file" toast is shown.
            deleteDraft(pendingVideo!!, false)
            pendingVideo = null
            toast(getString(R.string.file_there_is_no_toast))
        } catch (e: Exception) {
            // Any other exception only shows its message, and the draft is kept.
            toast(e.message ?: e.toString())
        }
    }

    /**
     * Copies a finished video into the app's video folder on a new thread and reports code 0, 1 or
     * 3 to handler. The loading dialog shown here is closed by the handler.
     */
    fun copyVideoToStorage(oldPath: String) {
        _loadingDialog.show()
        Thread {
            val sourceFile = File(oldPath)
            val videoDir: String
            val fileSeparator: String = File.separator
            // The folder is AppConfig.videoDirPath when external storage is mounted, and otherwise
            // a video folder under the app's internal files directory. getNewVideoPath builds the
            // same path.
            videoDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                AppConfig.videoDirPath
            } else {
                MyApplication.context.filesDir
                    .toString() + fileSeparator + "examplestudio" + fileSeparator + "rec" + fileSeparator + "video"
            }
            val file = File(videoDir + fileSeparator + sourceFile.name)
            // An existing file with the same name is never overwritten: code 0 is sent and nothing
            // is copied.
            if (file.exists()) {
                handler.sendEmptyMessage(0)
            } else {
                val appDir = File(videoDir)
                if (!appDir.exists()) {
                    appDir.mkdirs()
                }
                val copied = FileUtil.copyFileTo(
                    oldPath,
                    videoDir + fileSeparator + sourceFile.name
                )
                if (copied) {
                    val message = Message()
                    message.obj = oldPath
                    message.what = 1
                    handler.sendMessage(message)
                } else {
                    handler.sendEmptyMessage(3)
                }
            }
        }.start()
    }

    /**
     * Returns the path that copyVideoToStorage would write to, without copying anything.
     */
    fun getNewVideoPath(oldPath: String): String {
        val sourceFile = File(oldPath)
        val fileSeparator: String = File.separator
        val videoDir: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            AppConfig.videoDirPath
        } else {
            MyApplication.context.filesDir
                .toString() + fileSeparator + "examplestudio" + fileSeparator + "rec" + fileSeparator + "video"
        }
        return videoDir + File.separator + sourceFile.name
    }

    private val exportListener = object : ExportListener {
        private var exportPath: String? = null

        fun setExportPath(path: String) {
            exportPath = path
        }

        override fun onExportStart() {
            _loadingDialog.show()
        }

        override fun onExporting(progress: Int, max: Int): Boolean {
            return true
        }

        override fun onExportEnd(result: Int, extra: Int, info: String?) {
            _loadingDialog.dismiss()
            // Nothing further happens when no path has been stored or the result is negative.
            val outPath = exportPath ?: return
            if (result < 0) {
                return
            }
            // From Android Q the file is copied, and the handler then asks about deleting the
            // draft. Below Q the file goes straight to the gallery, only for VIP users when public
            // storage is off, and the delete prompt follows here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                shouldRefresh = true
                copyVideoToStorage(outPath)
            } else {
                if (!MyApplication.isPublicStorage()) {
                    if (GetLocalParam.userInfo.isUserVip) {
                        MediaUtil.insertVideoToGallery(this@DraftsActivity, outPath)
                    }
                } else {
                    MediaUtil.insertVideoToGallery(this@DraftsActivity, outPath)
                }
                if (pendingVideo != null) {
                    LiveEventBus.get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                    ShowDialog.deletesVideoPicture(this@DraftsActivity, getString(R.string.draft_dialog_title),
                        {
                            pendingVideo = null
                        }) {
                        deleteDraft(pendingVideo!!, false)
                        pendingVideo = null
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data)
        // Only OK results that carry data are handled. A cancelled result reloads the draft list,
        // and any other result is ignored.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                EDIT_REQUEST_CODE -> {
                    val path: String? = data.getStringExtra("edit_result")
                    if (!TextUtils.isEmpty(path)) {
                        // shouldRefresh is cleared here so the handler does not prompt as well;
                        // the delete prompt below covers edits on every Android version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            shouldRefresh = false
                            copyVideoToStorage(path.toString())
                        } else {
                            if (!MyApplication.isPublicStorage()) {
                                if (GetLocalParam.userInfo.isUserVip) {
                                    MediaUtil.insertVideoToGallery(this@DraftsActivity, path.toString())
                                }
                            } else {
                                MediaUtil.insertVideoToGallery(this@DraftsActivity, path.toString())
                            }
                        }
                        if (pendingVideo != null) {
                            LiveEventBus.get<Any>("RecorderCode")
                                .post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                            ShowDialog.deletesVideoPicture(this, getString(R.string.draft_dialog_title),
                                {
                                    pendingVideo = null
                                }) {
                                deleteDraft(pendingVideo!!, false)
                                pendingVideo = null
                            }
                        } else {
                            // With no pending draft, the edited file's path is shown as a toast.
                            Toast.makeText(this, path, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                else -> {
                    // Any other request code goes to a newly built ActivityResultHandlerManager,
                    // whose handlers are registered before dispatch.
                    val helper = ActivityResultHandlerManager()
                    helper.registerHandlers()
                    helper.dispatchActivityResult(this, requestCode, resultCode, data)
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            afterInitView(null)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Type 0 is the state outside manage mode.
     */
    fun clearSelectTypes() {
        for (select in selectList) {
            select.itemType = 0
        }
    }

    /**
     * True when any entry has type 2, the mark that deleteSelected acts on. The loop checks the
     * whole list and does not stop at the first match.
     */
    fun hasDeleteSelected(): Boolean {
        var ret = false
        for (select in selectList) {
            if (select.itemType == 2) {
                ret = true
            }
        }
        return ret
    }

    /**
     * Every entry, placeholders too, gets type 1 when manage mode starts.
     */
    fun selectAllForDelete() {
        for (select in selectList) {
            select.itemType = 1
        }
    }

    /**
     * Deletes each draft whose entry has type 2, relying on selectList and draftList sharing
     * indices. It ignores each deletion's result, then reloads the list once.
     */
    fun deleteSelected() {
        for (index in selectList.indices) {
            if (selectList[index].itemType == 2) {
                SdkEntry.deleteDraft(this, draftList[index])
            }
        }
        afterInitView(null)
    }
}
