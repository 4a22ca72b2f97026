/*
 * Shows the user's saved pictures in a three-column grid grouped by date, filtered by a type, with
 * per-item actions (view, edit, rename, copy, delete, share) and a multi-select delete mode. Each
 * refresh goes through viewModel.refreshData into the pictures observer, which filters by type,
 * updates the parent's tab counts, groups and pads by date, and rebuilds selectList before
 * notifying the adapter. pictureList, groupCounts and selectList are handed to PictureAdapter
 * once, so they are changed in place and never replaced. Most actions change files or the database
 * first and then call refreshData to rebuild the grid.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseFragment
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.FragmentPictureListBinding
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.Picture
import com.selledex.tigerRecorder.model.entity.PictureSelect
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.ImageActivity
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.ui.adapter.OnItemClickListener
import com.selledex.tigerRecorder.ui.adapter.PictureAdapter
import com.selledex.tigerRecorder.ui.adapter.VideoSelectListener
import com.selledex.tigerRecorder.ui.view.ResourceMenuDialog
import com.selledex.tigerRecorder.util.ProjectPermission
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.viewmodel.fragment.PictureListViewModel
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.util.FileUtil
import com.welbetec.framekt.util.FormatUtil
import com.welbetec.framekt.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.util.Date

class PictureListFragment : BaseFragment<PictureListViewModel, FragmentPictureListBinding>() {

    /**
     * Holds the filtered, date-grouped list the grid shows, including blank Picture() items that
     * pad each date group to a full row.
     */
    private val pictureList = ArrayList<Picture>()
    /**
     * One entry per pictureList position; itemType 2 marks an entry that deleteSelected removes
     * and hasGifSelected reports.
     */
    private var selectList = ArrayList<PictureSelect>()
    /**
     * Starting itemType for every entry when selectList is rebuilt. deleteSelected sets it to 1,
     * and an empty list or setAllSelectType sets it back to 0.
     */
    private var selectMode = 0
    /**
     * Maps a formatted date to the number of real pictures in that date group. groupByDate writes
     * it before padding is added, and entries are overwritten but never cleared.
     */
    private var groupCounts: HashMap<String, Int> = HashMap()
    private var forceRefresh = false

    /**
     * Created lazily on first use in initView, so requireContext is called only once the fragment
     * is attached.
     */
    private val pictureAdapter by lazy {
        PictureAdapter(requireContext(), pictureList, groupCounts, selectList)
    }
    /**
     * A single dialog is reused for every item; onItemMenu replaces its listener each time, so the
     * callbacks capture the item that was tapped last.
     */
    private val menuDialog by lazy { ResourceMenuDialog(requireActivity() as AppCompatActivity) }
    /**
     * Size of the unfiltered list the tab counts were last computed from; the observer recomputes
     * the counts only when this changes or forceRefresh is set.
     */
    var totalCount = 0

    /**
     * Runs check at once when both storage permissions are held. Otherwise it shows an explanation
     * dialog whose confirm action requests them, and check runs from the ProjectPermission
     * listener.
     */
    private fun requestStoragePermission(check: () -> Unit) {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val isStorageGranted = PermissionUtils.hasPermissions(requireActivity(), permissions)
        if (isStorageGranted) {
            check.invoke()
        } else {
            val permissionList = arrayListOf<AuthorityEntity>()
            permissionList.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, false, resources.getString(R.string.save_get_file)))
            ShowDialog.showAuthority(requireActivity(), false, false, permissionList) {
                ProjectPermission.setOnPermissionsListener(requireActivity(), { check.invoke() })
                    .requestPermissions(requireActivity(), permissions)
            }
        }
    }

    /**
     * Only loadWithType changes it, and every filter in the observer and the empty-view text
     * depend on it.
     */
    var type = 0    // 0: all  1: non-gif  2: gif
        private set

    /**
     * Grid column count, also the row width that groupByDate pads groups to.
     */
    private val spanCount = 3

    /**
     * Collects every selected path with itemType 2 and deletes its database row inside the loop,
     * before FileUtil.deleteFiles runs, so those rows are gone whatever deleteFiles returns.
     */
    fun deleteSelected() {
        val files = ArrayList<String>()
        for (select in selectList) {
            if (select.itemType == 2) {
                files.add(select.path)
                AppDatabase.getInstance(context).pictureDao.deleteByPath(select.path)
            }
        }
        if (FileUtil.deleteFiles(files, 0)) {
            selectList.clear()
            // When the reload rebuilds selectList, entries then start at itemType 1 and the
            // observer shows the delete bar.
            selectMode = 1

            viewModel.refreshData()
        } else {
            requireContext().toast(getString(R.string.delete_failed))
        }
    }

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment does.
     */
    override fun createViewModel(): PictureListViewModel? {
        return ViewModelProvider(this).get(PictureListViewModel::class.java)
    }

    override fun initData() {
        viewModel.refreshData()
    }

    override fun initListeners() {
        super.initListeners()
        // Runs on each list the view model publishes, and stops the swipe spinner whether the
        // refresh came from a swipe, the event bus or an action.
        viewModel.pictures.observe(this) {
            mBinding.swipeRefreshPicture.isRefreshing = false
            // Records whether the list was empty before this update, so the parent can refresh its
            // manage control when pictures first appear.
            val isEmpty = pictureList.size <= 0
            pictureList.clear()
            // Tab counts use the full list, not the filtered one. Example: a list of 10 items with
            // 3 names containing "gif" gives 10, 7 and 3.
            if (totalCount != it.size || forceRefresh) {
                forceRefresh = false
                updateTabCounts(it as ArrayList<Picture>)
                totalCount = it.size
            }
            // A name counts as gif if it contains "gif" anywhere, case-sensitively; type 1 keeps
            // the others, type 2 keeps only those.
            if (type != 0) {
                for (fileInfo in it) {
                    if (fileInfo.name.contains("gif")) {
                        if (type == 2) {
                            pictureList.add(fileInfo)
                        }
                    } else {
                        if (type == 1) {
                            pictureList.add(fileInfo)
                        }
                    }
                }
            } else {
                pictureList.addAll(it)
            }
            // Grouping runs on the filtered list and replaces it, so the list the adapter sees
            // includes the blank padding items.
            val result = groupByDate(pictureList)
            pictureList.clear()
            pictureList.addAll(result)

            // selectList is indexed in step with pictureList, including blank padding items,
            // because onSelectChanged writes selectList[position]. It is rebuilt whenever its size
            // or paths no longer match the list, and every entry starts with itemType equal to selectMode.
            if (pictureList.size != selectList.size || pictureList.indices.any { i -> pictureList[i].path != selectList[i].path }) {
                selectList.clear()
                if (selectMode == 1) {
                    for (fileInfo in pictureList) {
                        selectList.add(PictureSelect(fileInfo.path, 1))
                    }
                    (activity as MainActivity).showDelete(true, hasGifSelected())
                } else if (selectMode == 0) {
                    for (i  in pictureList) {
                        selectList.add(PictureSelect(i.path, 0))
                    }
                } else if (selectMode == 2)
                {
                    for (fileInfo in pictureList) {
                        selectList.add(PictureSelect(fileInfo.path, 2))
                    }
                    (activity as MainActivity).showDelete(true, hasGifSelected())
                }
            }
            // An empty result hides the delete bar and leaves select mode, so the next rebuild
            // starts entries at itemType 0.
            if (pictureList.size == 0)
            {
                (activity as MainActivity).showDelete(false, false)
                (parentFragment as ResourceLibraryFragment).updateManageVisibility()
                selectMode = 0
            }
            if (isEmpty)
            {
                (parentFragment as ResourceLibraryFragment).updateManageVisibility()
            }
            // A full refresh is needed because the grouping can move or add padding items anywhere
            // in the list.
            pictureAdapter.notifyDataSetChanged()
            updateEmptyView()
        }
        // Any LiveData bus post of REFRESH_LIST_PICTURE on the "RecorderCode" channel reloads the
        // list, and the spinner shows until the observer clears it.
        LiveEventBus.get<Any>("RecorderCode").observe(this) {
            if (it == LiveDataBusEntity.REFRESH_LIST_PICTURE) {
                mBinding.swipeRefreshPicture.isRefreshing = true
                viewModel.refreshData()
            }
        }
    }

    /**
     * Counts padding items too, but a non-empty group always has at least one real picture.
     */
    fun hasPictures(): Boolean {
        return pictureList.size > 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.recyclerPicture.layoutManager = GridLayoutManager(context, spanCount)
        mBinding.recyclerPicture.adapter = pictureAdapter

        mBinding.swipeRefreshPicture.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The reload inside the callback only runs once storage access is held or granted.
                requestStoragePermission { viewModel.refreshData() }
                viewModel.refreshData()
            }
        })

        pictureAdapter.setOnItemClickListener(object : OnItemClickListener {
            // position indexes pictureList directly, which the adapter also uses, so it matches
            // only while the list is unchanged since the last notify.
            override fun onItemClick(position: Int) {
                requestStoragePermission {
                    SCConfig.reportButtonClick(null,"图片", null, null,"点击图片查看","文件")
                    val fileInfo = pictureList[position]
                    val intent = Intent(requireActivity(), ImageActivity::class.java)
                    intent.putExtra("path", fileInfo.path)
                    intent.putExtra("title", fileInfo.name)
                    startActivity(intent)
                }
            }

            override fun onItemMenu(position: Int) {
                requestStoragePermission {
                    val fileInfo = pictureList[position]
                    menuDialog.setListener(object: ResourceMenuDialog.OnClickResourceMenuDialog {
                        override fun onEdit() {
                            SCConfig.reportButtonClick(null,"图片", null, null,"编辑","文件")
                            RdProSdkStart.init(requireActivity())
                                .editVideo(fileInfo.path)
                        }

                        override fun onRename() {
                            SCConfig.reportButtonClick(null,"图片", null, null,"重命名","文件")
                            // The dialog returns the bare new name; the extension is taken from
                            // the current path from its last '.', e.g. "/dir/shot.png" renamed to
                            // "x" gives "x.png".
                            ShowDialog.fileRename(requireActivity(), fileInfo.name) { renameText ->
                                val newPictureName = renameText + fileInfo.path.substring(fileInfo.path.lastIndexOf("."), fileInfo.path.length)
                                // Duplicate names are checked only against the pictures currently
                                // in pictureList, which holds only the current type filter.
                                if(pictureList.any { pic -> pic.name == newPictureName }) {
                                    requireActivity().toast(getString(R.string.after_repeat))
                                } else {
                                    // The file is renamed with the bare text, and the entry is
                                    // updated to match: the path keeps its directory up to the
                                    // last '/' and gets the new name, e.g. "/dir/x.png".
                                    if(FileUtil.renameFile(fileInfo.path, renameText)) {
                                        requireActivity().toast(getString(R.string.after_a_successful))
                                        fileInfo.name = renameText + fileInfo.path.substring(fileInfo.path.lastIndexOf("."), fileInfo.path.length)
                                        fileInfo.path = fileInfo.path.substring(0, fileInfo.path.lastIndexOf("/") + 1) + newPictureName
                                        fileInfo.lastModified = Date().time
                                        // The database row is updated with the new path and time
                                        // before the grid reloads, so the reload's grouping
                                        // reflects the rename.
                                        AppDatabase.getInstance(context).pictureDao.updatePicture(fileInfo)
                                        pictureList[position] = fileInfo
                                        pictureAdapter.notifyItemChanged(position)

                                        viewModel.refreshData()
                                    } else {
                                        requireActivity().toast(getString(R.string.after_failure))
                                    }
                                }
                            }
                        }

                        override fun onExport() {
                        }

                        override fun onCreateCopy() {
                            SCConfig.reportButtonClick("创建副本", "视频库", "我的截图",null, "创建副本", null)
                            // The activity is captured before the thread starts, so the dialog can
                            // still be dismissed if the fragment is detached while the copy runs.
                            val host = requireActivity()
                            val dialog = LoadingDialog(requireActivity(), context!!.getString(R.string.establish_toast))
                            dialog.show()
                            // The copy runs off the main thread, and its result is posted back to
                            // the main looper because the UI and binding may only be touched
                            // there.
                            Thread {
                                val result = FileUtil.copyFile(fileInfo.path)
                                Handler(Looper.getMainLooper()).post {
                                    // Once the fragment is detached or its view is gone, mBinding
                                    // and requireActivity are not usable, so only the dialog is
                                    // closed.
                                    if (!isAdded || view == null) {
                                        if (!host.isFinishing && !host.isDestroyed) dialog.dismiss()
                                        return@post
                                    }
                                    if(result) {
                                        viewModel.refreshData()
                                        // Scrolls to the top of the grid; the copy's position
                                        // after reload depends on the view model's ordering.
                                        mBinding.recyclerPicture.smoothScrollToPosition(0)
                                        requireActivity().toast(getString(R.string.establish_a_successful))
                                    } else {
                                        requireActivity().toast(getString(R.string.establish_failure))
                                    }
                                    dialog.dismiss()
                                }
                            }.start()
                        }

                        override fun onDelete() {
                            // The empty lambda is the dialog's cancel action; the trailing lambda
                            // runs on confirm.
                            ShowDialog.deletesVideoPicture(activity!!, getString(R.string.draft_dialog_title), {}) {
                                SCConfig.reportButtonClick(null,"图片", null, null,"删除","文件")
                                // The database row and list entry are removed only when the file
                                // was deleted. selectList keeps its old entry until refreshData
                                // rebuilds it from the regrouped list.
                                if (FileUtil.deleteFile(fileInfo.path)) {
                                    AppDatabase.getInstance(context).pictureDao.deletePicture(fileInfo)
                                    pictureList.remove(fileInfo)
                                    pictureAdapter.notifyItemRemoved(position)
                                    updateEmptyView()

                                    if (pictureList.size <= 0) {
                                        (parentFragment as ResourceLibraryFragment).updateManageVisibility()
                                    }
                                    viewModel.refreshData()
                                } else {
                                    context!!.toast(getString(R.string.delete_failed))
                                }
                            }
                        }

                        override fun onShare() {
                            SCConfig.reportButtonClick(null,"图片", null, null,"分享","文件")
                            // Non-VIP users get a dialog whose action opens OpenVIPActivity
                            // instead of sharing.
                            if (!GetLocalParam.userInfo.isUserVip()) {
                                ShowDialog.showExportDialog(activity!!) {
                                    val intent = Intent(activity, OpenVIPActivity::class.java)
                                    intent.putExtra("hd_name", "图片_分享")
                                    startActivity(intent)
                                }
                            } else {
                                val intent = Intent(Intent.ACTION_SEND)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    val contentUri =FileProvider.getUriForFile(context!!, "com.selledex.tigerRecorder.fileprovider", File(fileInfo.path)
                                    )
                                    intent.putExtra(Intent.EXTRA_STREAM, contentUri)
                                } else {
                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(fileInfo.path)))
                                }
                                intent.type = "image/*"
                                startActivity(Intent.createChooser(intent, getString(R.string.share)))
                            }
                        }

                        override fun onClose() {
                            SCConfig.reportButtonClick("关闭截图操作", "视频库", "我的截图", null, "关闭视频操作", null)
                        }

                    })
                    menuDialog.show()
                }
            }
        })
        pictureAdapter.setVideoSelectListener(object: VideoSelectListener {
            // Copies the adapter's new itemType and path into the parallel entry, then reports to
            // the parent whether any entry has itemType 0 or 1 and whether any has itemType 2.
            override fun onVideoSelect(position: Int, itemType: Int, path: String) {
                selectList[position].itemType = itemType
                selectList[position].path = path
                pictureAdapter.notifyItemChanged(position)
                (parentFragment as ResourceLibraryFragment).onSelectionChanged(
                    hasNoPlainSelection(),
                    hasGifSelected(),
                )
                (activity as MainActivity).showDelete(true, hasGifSelected())
            }
        })
    }

    /**
     * Uses the same "gif" substring rule as the observer's filter, so jpgCount plus gifCount
     * always equals allCount.
     */
    private fun updateTabCounts(pictures: ArrayList<Picture>) {
        var allCount = 0
        var jpgCount = 0
        var gifCount = 0
        allCount = pictures.size
        for (picture in pictures) {
            if (picture.name.contains("gif")) {
                gifCount++
            } else {
                jpgCount++
            }
        }
        // Titles are pushed only while this fragment is visible; otherwise the counts are dropped
        // until the next recount.
        if (isVisible) {
            (parentFragment as ResourceLibraryFragment).setTabTitles(
                "全部${allCount}",
                "原图片${jpgCount}",
                "Gif图片${gifCount}"
            )
        }
    }

    /**
     * Builds one list per formatted date and pads each group to a multiple of spanCount when the
     * loop moves to a different date, so the last group is never padded. For example, with 3
     * columns a group of 4 gets 3 - 4 % 3 = 2 blanks, and a group of 3 gets none.
     */
    private fun groupByDate (pictures: ArrayList<Picture>): ArrayList<Picture> {
        var beforeDate = ""
        val groupMap = HashMap<String, ArrayList<Picture>>()
        for (picture in pictures) {
            val formatDate = FormatUtil.formatDate(picture.lastModified)
            val datePictures = if (groupMap.containsKey(formatDate)) groupMap[formatDate]!! else ArrayList()
            // Every picture after the first in its date group has lastModified set to 0. These are
            // the same objects the LiveData delivered, so the change stays on them.
            if (datePictures.size != 0) {
                picture.lastModified = 0L
            }
            datePictures.add(picture)
            groupMap[formatDate] = datePictures
            groupCounts[formatDate] = datePictures.size
            if (formatDate != beforeDate) {
                if (beforeDate != "") {
                    // pad the previous date group with empty items to fill its last grid row
                    val remainder = spanCount - groupMap[beforeDate]!!.size % spanCount
                    if (remainder != spanCount) {
                        for (i in 1..remainder) {
                            groupMap[beforeDate]!!.add(Picture())
                        }
                    }
                }
                beforeDate = formatDate
            }
        }
        // Walks the input order and, at the first picture whose date key is still in groupMap,
        // adds that whole group and removes the key, so each group appears once in order of its
        // first picture.
        val result = ArrayList<Picture>()
        for (picture in pictures) {
            val formatDate = FormatUtil.formatDate(picture.lastModified)
            if (groupMap.containsKey(formatDate)) {
                val datePictures = groupMap[formatDate]
                if (datePictures != null) {
                    result.addAll(datePictures)
                }
                groupMap.remove(formatDate)
            }
        }
        return result
    }

    /**
     * Returns true if any entry has itemType 2, including entries that mark non-gif pictures.
     */
    fun hasGifSelected(): Boolean {
        var hasGif = false
        for (select in selectList) {
            if (select.itemType == 2) {
                hasGif = true
            }
        }
        return hasGif
    }

    companion object {
        fun newInstance(): PictureListFragment {
            return PictureListFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_picture_list
    }

    /**
     * With first set, the next observation recomputes tab counts even if the list size has not
     * changed.
     */
    fun loadWithType(num: Int, first: Boolean) {
        this.forceRefresh = first
        this.type = num
        viewModel.refreshData()
    }

    /**
     * The empty message depends on the gif filter, and nested scrolling is turned off while the
     * grid is hidden.
     */
    fun updateEmptyView() {
        if (pictureList.isEmpty()) {
            mBinding.rlNullList.visibility = View.VISIBLE
            mBinding.recyclerPicture.visibility = View.GONE
            if (type == 2) {
                mBinding.tvNullList.text = getString(R.string.use_floating_window_operating_gif)
            } else {
                mBinding.tvNullList.text = getString(R.string.use_floating_window_operating)
            }
            mBinding.recyclerPicture.isNestedScrollingEnabled = false
        } else {
            mBinding.rlNullList.visibility = View.GONE
            mBinding.recyclerPicture.visibility = View.VISIBLE
            mBinding.recyclerPicture.isNestedScrollingEnabled = true
        }
    }

    /**
     * Returns true when no entry has itemType 0 or 1, including when selectList is empty.
     */
    fun hasNoPlainSelection(): Boolean {
        var isNoGif = true
        for (select in selectList) {
            if (select.itemType == 1 || select.itemType == 0) isNoGif = false
        }
        return isNoGif
    }

    /**
     * Sets every entry to the given itemType and resets selectMode, so a later rebuild of
     * selectList starts entries at 0 rather than at this type.
     */
    fun setAllSelectType(type: Int) {
        for (select in selectList) select.itemType = type
        selectMode = 0
        pictureAdapter.notifyDataSetChanged()
    }

    fun setLocationVisible(showLocation: Boolean) {
    }

    override fun getPageName(): String {
        return "我的截图"
    }
}
