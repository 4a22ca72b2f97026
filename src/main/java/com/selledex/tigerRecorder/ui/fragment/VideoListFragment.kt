/*
 * Shows the saved videos as a three-column grid grouped by date and filtered by tab, with a
 * selection mode for deleting and exporting one or all videos to an export directory. Each list
 * the view model emits goes through the observer in initListeners, which filters by type, pads
 * date groups through groupVideos, refills videoList in place and realigns selectList, which the
 * adapter reads by index. Selection lives in the itemType values of selectList, and selectionMode
 * decides the type given to entries when that list is rebuilt. Exports copy files on worker
 * threads and report back through handler codes 0 to 3, where the database, the grid and the
 * gallery are updated. A single export needs a more-menu tap first, because onMoreClick sets
 * clickVideo and clickPosition, which the MOVE_ONE event and handler case 1 both read.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseFragment
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.databinding.FragmentVideoListBinding
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.ktx.toastResAny
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.Video
import com.selledex.tigerRecorder.model.entity.VideoSelect
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.adapter.VideoAdapter
import com.selledex.tigerRecorder.ui.adapter.VideoSelectListener
import com.selledex.tigerRecorder.ui.view.ResourceMenuDialog
import com.selledex.tigerRecorder.util.MediaUtil
import com.selledex.tigerRecorder.util.ProjectPermission
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.viewmodel.fragment.VideoListViewModel
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.util.FileUtil
import com.welbetec.framekt.util.FormatUtil
import com.welbetec.framekt.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File

class VideoListFragment : BaseFragment<VideoListViewModel, FragmentVideoListBinding>() {

    companion object {
        fun newInstance(): VideoListFragment {
            return VideoListFragment()
        }
    }

    /**
     * Set through setOnStartRecord, and it must be set before the start button is tapped, or
     * reading this lateinit property throws.
     */
    private lateinit var onStartRecord: OnStartRecord
    /**
     * Set by onMoreClick together with clickPosition, and read by the MOVE_ONE event and by
     * handler case 1.
     */
    internal lateinit var clickVideo: Video
    /**
     * Decides the itemType every entry gets when selectList is rebuilt. A long press sets 1, its
     * reverse sets 0, a successful delete sets 1 and setAllItemType sets 0.
     */
    private var selectionMode = 0
    /**
     * Filter applied by the observer. 0 keeps every video, 1 keeps originals (name contains
     * "Movie" and type is not "update") and 2 keeps the rest. It is only set through setFilter.
     */
    var type = 0
        private set
    /**
     * Size of the last unfiltered list. Tab titles are recounted only when a new list's size
     * differs from it or forceRefresh is set.
     */
    var totalCount = 0
    /**
     * One-shot flag from setFilter that forces a tab-title recount on the next emission, and the
     * observer clears it.
     */
    private var forceRefresh = false
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place. After
     * grouping it also holds empty Video placeholders.
     */
    internal val videoList = ArrayList<Video>()
    /**
     * Index-aligned with videoList, placeholders included, so position i here describes
     * videoList[i]. itemType 2 marks an entry for deleteSelected.
     */
    private var selectList = ArrayList<VideoSelect>()
    /**
     * Position that handler case 1 writes into. It stays -1 until the first more-menu tap.
     */
    internal var clickPosition = -1
    /**
     * Per-date count of real videos, written by groupVideos before any padding and shared with the
     * adapter.
     */
    private var groupSizeMap = HashMap<String, Int>()
    /**
     * Lazy, so requireActivity runs only when initView first touches it, once the fragment is
     * attached.
     */
    internal val adapter by lazy { VideoAdapter(requireActivity(), videoList, groupSizeMap, selectList) }
    internal val resourceMenuDialog by lazy { ResourceMenuDialog(activity!! as AppCompatActivity, false, true) }
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(requireActivity()) }
    /** Item taps and the more-menu (edit, copy, rename, share, export, delete) under the storage check. */
    private val itemListener by lazy { VideoListItemListener(this) }
    /**
     * Groups by formatted date and pads each finished group with empty Video entries, so the next
     * date starts on a new grid row, then joins the groups. With spanCount 3 and dates A,A,A,A,B,
     * group A has 4 items, so when B arrives it gets 3 - 4 % 3 = 2 placeholders and fills two full
     * rows. A group of 3 gives 3 - 0 = 3, which equals spanCount, so it gets no padding. The last
     * group is never padded, because padding only runs on a change of date. The videos passed in
     * are changed, since later ones of a date get lastModified 0.
     */
    private fun groupVideos(videoList: ArrayList<Video>): ArrayList<Video> {
        val groupedVideos = HashMap<String, ArrayList<Video>>()
        // An empty value means no date has been seen yet, so the first video never triggers
        // padding.
        var lastDate:String = ""
        // 按日期分组
        for (video in videoList) {
            val dateStr = FormatUtil.formatDate(video.lastModified)
            val list = groupedVideos[dateStr] ?: ArrayList()
            //同一日期只保留首个视频的时间，其余置0
            if (list.size != 0) {
                video.lastModified = 0
            }
            list.add(video)
            groupedVideos[dateStr] = list
            // 记录每个分组中元素的个数
            groupSizeMap[dateStr] = list.size
            if (dateStr == lastDate || lastDate == "") {
                lastDate = dateStr
                continue
            }
            // lastDate names the group that just ended, and the modulo gives how many cells its
            // last row already fills.
            val emptyRemainder: Int = spanCount - groupedVideos[lastDate]!!.size % spanCount
            //上一分组正好占满整行，无需补位
            if (emptyRemainder == spanCount) {
                lastDate = dateStr
                continue
            }
            // For spanCount 3 the value here is 1 or 2, because the full-row case (3) continued
            // above.
            if (emptyRemainder in 1..spanCount) {
                //用空Video补齐上一分组的最后一行
                for (i in 1..emptyRemainder) {
                    groupedVideos[lastDate]!!.add(Video())
                }
            }
            lastDate = dateStr
        }

        val sortedVideos = ArrayList<Video>()

        // 按各日期首次出现的顺序合并分组
        for (video in videoList) {
            // Each key is removed once its group is appended, so every group is added at most
            // once, at the first video whose formatted date finds it.
            val dateStr = FormatUtil.formatDate(video.lastModified)
            if (groupedVideos.containsKey(dateStr)) {
                sortedVideos.addAll(groupedVideos[dateStr] ?: ArrayList())
                groupedVideos.remove(dateStr)
            }
        }
        return sortedVideos
    }
    /**
     * Column count of the grid in initView and the row width groupVideos pads to. It is declared
     * after groupVideos but set at construction, before any call.
     */
    private val spanCount = 3

    /**
     * Runs check at once when both storage permissions are held. Otherwise it shows an explanation
     * dialog, whose action requests the permissions and registers check as the permission
     * listener's callback.
     */
    internal fun checkAuthority(check: () -> Unit) {
        val permissions = arrayOf<String>(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (PermissionUtils.hasPermissions(requireActivity(), permissions)) {
            check.invoke()
        } else {
            val authorityEntityArrayList: ArrayList<AuthorityEntity> =
                java.util.ArrayList<AuthorityEntity>()
            authorityEntityArrayList.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                    false,
                    resources.getString(R.string.save_get_file)
                )
            )
            ShowDialog.showAuthority(
                requireActivity(), false, false, authorityEntityArrayList
            ) {
                ProjectPermission.setOnPermissionsListener(requireActivity(), { check.invoke() })
                    .requestPermissions(requireActivity(), permissions)
            }
        }
    }

    /**
     * Counts over the unfiltered list with the same rule the observer filters by. For example,
     * Movie1 with type "update" plus Movie2 gives 1 original and 1 edit out of 2. The parent is
     * cast to ResourceLibraryFragment, so this fragment must be hosted by one.
     */
    private fun updateTabCounts(listVideo: ArrayList<Video>) {
        val totalCount = listVideo.size
        var originCount = 0
        var editCount = 0
        for (video in listVideo) {
            if (video.name.contains("Movie") && video.type != "update") {
                originCount++
            } else {
                editCount++
            }
        }
        //仅在可见时更新标签标题
        if (isVisible) {
            (parentFragment as ResourceLibraryFragment).setTabTitles(
                "全部$totalCount",
                "原视频$originCount",
                "剪辑$editCount"
            )
        }
    }

    internal fun updateEmptyView() {
        if (videoList.isEmpty()) {
            mBinding.rlNullList.visibility = View.VISIBLE
            mBinding.recyclerVideo.visibility = View.GONE
            mBinding.recyclerVideo.isNestedScrollingEnabled = false
        } else {
            mBinding.rlNullList.visibility = View.GONE
            mBinding.recyclerVideo.visibility = View.VISIBLE
            mBinding.recyclerVideo.isNestedScrollingEnabled = true
        }
    }

    fun hasVideos(): Boolean {
        return videoList.isNotEmpty()
    }

    /**
     * True when no entry has itemType 0 or 1, so every entry is selected. It is also true for an
     * empty list.
     */
    fun isAllSelected(): Boolean {
        return selectList.all { it.itemType != 1 && it.itemType != 0 }
    }

    /**
     * Supplies the flag passed to showDelete and onSelectionChanged.
     */
    fun hasUpdateSelected(): Boolean {
        return selectList.any { it.itemType == 2 }
    }

    /**
     * Applies one itemType to every entry and resets selectionMode to 0, so a later rebuild
     * creates normal entries whatever type was set here.
     */
    fun setAllItemType(type: Int) {
        selectList.forEach { it.itemType = type }
        selectionMode = 0
        adapter.notifyDataSetChanged()
    }

    fun setOnStartRecord(record: OnStartRecord) {
        onStartRecord = record
    }

    override fun getLayoutId(): Int = R.layout.fragment_video_list

    fun setShowLocation(show: Boolean) {

    }

    /**
     * Loads the first list, which the observer in initListeners receives. The start button is
     * refused while the recorder service runs; otherwise it notifies onStartRecord and then calls
     * MainActivity.selectRecord.
     */
    override fun initData() {
        viewModel.refreshData()
        mBinding.tvStart.setOnClickListener {
            if (ProjectUtil.isServiceRunning(context!!, "com.selledex.tigerRecorder.service.RecorderService")) {
                toastResAny(context!!, R.string.the_recording_screen_is_running)
                return@setOnClickListener
            }
            SCConfig.reportButtonClick("", "视频库", "本地相册", "", "开始录制", "")
            onStartRecord.onStartRecord()
            (activity as MainActivity).selectRecord()
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The order of steps matters: filtering comes before grouping, and grouping comes before
        // the selectList comparison, so placeholders take part in it.
        viewModel.videos.observe(this) { listVideo ->
            mBinding.swipeRefreshVideo.isRefreshing = false
            // Measured before videoList is cleared, so it is true only when nothing was shown
            // before this emission.
            val isFirstLoad = videoList.size <= 0
            // A new recording that takes the count from 5 to 6 triggers a recount. A tab switch
            // with the same count recounts only if setFilter passed forceRefresh.
            if (totalCount != listVideo.size || forceRefresh) {
                updateTabCounts(listVideo as ArrayList<Video>)
                totalCount = listVideo.size
                forceRefresh = false
            }
            videoList.clear()
            // Uses the same rule as updateTabCounts, so the shown list matches the tab counts.
            if (type != 0) for (video in listVideo) {
                if (video.name.contains("Movie") && video.type != "update") {
                    if (type == 1) videoList.add(video)
                } else {
                    if (type == 2) videoList.add(video)
                }
            } else {
                videoList.addAll(listVideo)
            }
            // Grouping runs on the filtered list, so padding follows only the dates that remain.
            var groupVideos = groupVideos(videoList)
            videoList.clear()
            videoList.addAll(groupVideos)
            // selectList is rebuilt whenever its paths no longer match the grouped list's,
            // placeholders included (a video added, deleted from its menu, renamed or moved).
            // Otherwise the existing states stay by position. New entries take their state from
            // selectionMode.
            if (videoList.map { it.path } != selectList.map { it.path }) {
                selectList.clear()
                if (selectionMode == 1) {
                    videoList.forEach { selectList.add(VideoSelect(it.path, 1)) }
                    (activity as MainActivity).showDelete(true, hasUpdateSelected())
                } else if (selectionMode == 0) {
                    videoList.forEach { selectList.add(VideoSelect(it.path, 0)) }
                } else if (selectionMode == 2) {
                    videoList.forEach {selectList.add(VideoSelect(it.path, 2)) }
                    (activity as MainActivity).showDelete(true, hasUpdateSelected())
                }
            }
            // An empty list ends selection: the delete bar is hidden, the parent selects its tab
            // and selectionMode returns to 0.
            if (videoList.size == 0) {
                (activity as MainActivity).showDelete(false, false)
                (parentFragment as ResourceLibraryFragment).selectTab()
                selectionMode = 0
            }
            // Only the first non-empty load makes the parent select its tab again.
            if (isFirstLoad) {
                (parentFragment as ResourceLibraryFragment).selectTab()
            }
            adapter.notifyDataSetChanged()
            updateEmptyView()
        }
        // Identity comparison, so only the exact REFRESH_LIST_VIDEO object refreshes. The spinner
        // turned on here is turned off when the observer gets the list.
        LiveEventBus.get<Any>("RecorderCode").observe(this) {
            if (it === LiveDataBusEntity.REFRESH_LIST_VIDEO) {
                mBinding.swipeRefreshVideo.isRefreshing = true
                viewModel.refreshData()
            }
        }
        // Ignored until MyApplication.ready is set. MOVE_ONE reuses the video and position saved
        // by the last onMoreClick.
        LiveEventBus.get<Any>("REMOVE_ALL").observe(this) {
            if (MyApplication.ready) {
                if (it === LiveDataBusEntity.MOVE_ALL) {
                    moveAll()
                } else if (it === LiveDataBusEntity.MOVE_ONE) {
                    moveVideo(clickVideo, clickPosition)
                }
            }
        }
    }

    /**
     * The hint text depends first on MyApplication.ready, then on whether the device runs Android
     * 10 (Q) or later.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (!MyApplication.ready) {
            mBinding.textView.text = resources.getString(R.string.videolocation)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mBinding.textView.text = resources.getString(R.string.videolocation_ten)
        } else {
            mBinding.textView.text = resources.getString(R.string.video_location)
        }
        mBinding.recyclerVideo.layoutManager = GridLayoutManager(context, spanCount)
        mBinding.recyclerVideo.adapter = adapter
        mBinding.swipeRefreshVideo.setOnRefreshListener(InitViewRefreshListener(this))
        adapter.setVideoSelectListener(object : VideoSelectListener {
            // The new itemType and path are stored at that index before the row is redrawn. The
            // parent and the activity are then told the new selection state.
            override fun onVideoSelect(position: Int, itemType: Int, path:String) {
                selectList[position].itemType = itemType
                selectList[position].path = path
                adapter.notifyItemChanged(position)
                (parentFragment as ResourceLibraryFragment).onSelectionChanged(
                    isAllSelected(), hasUpdateSelected()
                )
                (activity as MainActivity).showDelete(true, hasUpdateSelected())
            }
        })
        adapter.setOnItemClickListener(object : VideoAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Plays when any entry has an itemType other than 1 or 2 (not in selection).
                // Otherwise the tap toggles this item between 1 and 2, as its select mark does.
                if (selectList.any { it.itemType != 1 && it.itemType != 2 }) {
                    SCConfig.reportButtonClick(null, "视频库", "视频库", "", "点击", "${videoList[position].type}")
                    onPlayClick(position)
                } else {
                    if (selectList[position].itemType == 1) {
                        selectList[position].itemType = 2
                    } else {
                        selectList[position].itemType = 1
                    }
                    adapter.notifyItemChanged(position)
                    (parentFragment as ResourceLibraryFragment).onSelectionChanged(
                        isAllSelected(), hasUpdateSelected()
                    )
                    (activity as MainActivity).showDelete(true, hasUpdateSelected())
                }
            }

            // A long press on a TYPE_NORMAL item gives every entry TYPE_SELECTED and sets
            // selectionMode to 1. On any other item only that position keeps TYPE_SELECTED, all
            // others become TYPE_NORMAL and the mode returns to 0. The parent tab switches to 1 or
            // 0 to match.
            override fun onLongItemClick(position: Int) {

                if (VideoSelect.TYPE_NORMAL == selectList[position].itemType) {
                    selectList.forEach { it.itemType = VideoSelect.TYPE_SELECTED }
                    (parentFragment as ResourceLibraryFragment).selectTab(1)
                    selectionMode = 1
                    (activity as MainActivity).showDelete(true, hasUpdateSelected())
                } else {
                    for (i in selectList.indices) {
                        selectList[i].itemType =
                            if (i == position) VideoSelect.TYPE_SELECTED
                            else VideoSelect.TYPE_NORMAL
                    }
                    (parentFragment as ResourceLibraryFragment).selectTab(0)
                    selectionMode = 0
                }
                adapter.notifyDataSetChanged()
            }

            // Saves the item and position before the menu opens, for a later MOVE_ONE export and
            // handler case 1.
            override fun onMoreClick(video: Video, position: Int) {
                clickVideo = video
                clickPosition = position
                itemListener.onItemMenu(position)
            }

            override fun onPlayClick(position: Int) = itemListener.onItemClick(position)
        })
    }

    /**
     * Removes the database rows of every itemType 2 entry, then the files. On success selectList
     * is emptied and selectionMode set to 1, so the refreshed list no longer matches and is
     * rebuilt with itemType 1 entries. If no videos remain, both lists are empty, the rebuild is
     * skipped and the empty branch sets the mode back to 0.
     */
    fun deleteSelected() {
        val pathList = ArrayList<String>()
        selectList.forEach {
            if (it.itemType == 2) {
                pathList.add(it.path)
                AppDatabase.getInstance(context).videoDao.deleteByPath(it.path)
            }
        }
        if (FileUtil.deleteFiles(pathList, 0)) {
            selectList.clear()
            selectionMode = 1
            viewModel.refreshData()
        } else {
            context!!.toast(getString(R.string.delete_failed))
        }
    }

    /**
     * Copies one file on a worker thread, keeping its name. The target is AppConfig.videoDirPath
     * when external storage is mounted, else selledex/rec/video under the app's files directory.
     * Results reach handler as code 0, code 1 with the new path, or code 3, and the loading dialog
     * shown here is dismissed there.
     */
    fun moveVideo(video: Video, position: Int) {
        loadingDialog.show()
        // If the target already exists in the export directory, it is reported as already saved
        // and nothing is copied.
        val t = Thread {
            val sourceFile = File(video.path)
            val videoDir: String?
            videoDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                AppConfig.videoDirPath
            } else {
                MyApplication.instance.filesDir.toString() + File.separator + "selledex" + File.separator + "rec" + File.separator + "video"
            }
            val targetFile = File(videoDir + File.separator + sourceFile.name)
            if (targetFile.exists()) {
                handler.sendEmptyMessage(0)
            } else {
                val dir=File(videoDir)
                if (!dir.exists()) {
                    dir.mkdirs()   //创建目录
                }
                if (FileUtil.copyFileTo(video.path, videoDir + File.separator + sourceFile.name)) {
                    val msg = Message()
                    msg.obj = videoDir + File.separator + sourceFile.name
                    msg.what = 1
                    handler.sendMessage(msg)
                } else {
                    handler.sendEmptyMessage(3)
                }
            }
        }
        t.start()
    }

    /**
     * Copies the video folder under the app's files directory into the same target moveVideo
     * picks, on a worker thread. It posts code 2 with the directory, or code 3. No loading dialog
     * is shown here, though the handler dismisses it.
     */
    fun moveAll() {
        val t = Thread {
            val targetDir: String?
            targetDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                AppConfig.videoDirPath
            } else {
                MyApplication.instance.filesDir.toString() + File.separator + "selledex" + File.separator + "rec" + File.separator + "video"
            }

            // Success posts the target directory, and a failed copy posts the failure message.
            if (FileUtil.copyDir(MyApplication.instance.filesDir.path + File.separator + "video", targetDir)) {
                handler.sendMessage(handler.obtainMessage(2, targetDir))
            } else {
                handler.sendEmptyMessage(3)
            }
        }
        t.start()
    }

    /**
     * Stores both values before refreshing, since the observer reads them when the list arrives.
     * The tab position becomes type directly.
     */
    fun setFilter(position: Int, forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
        this.type = position
        viewModel.refreshData()
    }

    // 0: 已存在于相册, 1: 单个视频已导出, 2: 全部视频已导出, 3: 导出失败
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (!isAdded) return
            loadingDialog.dismiss()
            when (msg.what) {
                0 ->
                    requireActivity().toast(getString(R.string.saved_to_gallery))
                // Points the clicked video at its copy, saves that to the database and replaces
                // the grid cell at clickPosition, which must still hold the same item.
                1 -> {
                    clickVideo.path=msg.obj as String
                    AppDatabase.getInstance(context).videoDao.updateVideo(clickVideo)
                    videoList[clickPosition] = clickVideo
                    adapter.notifyItemChanged(clickPosition)
                    requireActivity().toast(getString(R.string.saved_to_gallery))
                    MediaUtil.insertVideoToGallery(context!!, clickVideo.path)
                }
                // Gives every database video the path of the target directory plus its name, saves
                // it and adds it to the gallery. videoList is refilled ungrouped here, and the
                // refresh that follows regroups it and realigns selectList.
                2 -> {
                    val path=msg.obj as String
                    videoList.clear()
                    val list = AppDatabase.getInstance(MyApplication.instance).videoDao.getAllVideos()
                    for (video in list) {
                        video.path=path+File.separator+ video.name
                        AppDatabase.getInstance(MyApplication.instance).videoDao.updateVideo(video)
                        videoList.add(video)
                        MediaUtil.insertVideoToGallery(context!!, video.path)
                    }
                    viewModel.refreshData()
                }
                3 -> requireActivity().toast(getString(R.string.export_failed))
            }
        }
    }

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment does.
     */
    override fun createViewModel(): VideoListViewModel {
        return ViewModelProvider(this).get(VideoListViewModel::class.java)
    }

    override fun getPageName(): String {
        return "本地相册"
    }

    /**
     * Callback for the start button, called before MainActivity.selectRecord.
     */
    interface OnStartRecord {
        fun onStartRecord()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
