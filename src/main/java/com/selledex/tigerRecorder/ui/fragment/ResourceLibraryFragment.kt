/*
 * Shows the local video and picture libraries in one screen, with a title menu to switch between
 * them, category tabs to filter the visible list, and a manage mode for batch selection and
 * deletion. Two child list fragments share one container and are switched with show/hide
 * transactions. The ViewPager only supplies tab titles to the tab strip. All manage-mode changes
 * go through the view model's manageState. Its observer pushes the state into whichever list is
 * visible and tells MainActivity whether to show the delete bar. updateManageVisibility resets
 * that state and decides whether the toolbar's right text is shown.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseFragment
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.FragmentResourceLibraryBinding
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.DraftsActivity
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.util.ProjectPermission
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.view.binding.setQuickClickListener
import com.selledex.tigerRecorder.viewmodel.fragment.ResourceLibraryViewModel
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welbetec.framekt.util.FormatUtil
import com.welbetec.framekt.util.PermissionUtils

class ResourceLibraryFragment : BaseFragment<ResourceLibraryViewModel, FragmentResourceLibraryBinding>() {

    companion object {
        fun newInstance() = ResourceLibraryFragment()
    }

    /**
     * Created once in initPopupWindow from initView. The title click only toggles this existing
     * window.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Both list references are set in setupChildFragments before any other method here runs. The
     * many `!!` uses rely on that.
     */
    private var videoFragment: VideoListFragment? = null
    private var pictureFragment: PictureListFragment? = null

    /**
     * Tab labels read by the pager adapter. setTabTitles replaces the whole array rather than
     * editing it.
     */
    var tabTitles = arrayOf("全部", "原视频", "剪辑")
    override fun getLayoutId() = R.layout.fragment_resource_library

    /**
     * Restored fragments are found by the same tags used when adding them, so the tag strings in
     * both branches must stay identical.
     */
    private fun setupChildFragments(savedInstanceState: android.os.Bundle?) {
        val transaction = childFragmentManager.beginTransaction()
        if (savedInstanceState != null) {
            // 恢复 Fragment
            // from saved instance
            videoFragment = childFragmentManager.findFragmentByTag("recordingScreenFragment") as VideoListFragment
            pictureFragment = childFragmentManager.findFragmentByTag("pictureListFragment") as PictureListFragment
        } else {
            // 创建新的Fragment
            // new instance
            videoFragment = VideoListFragment.newInstance()
            pictureFragment = PictureListFragment.newInstance()
        }
        // A restored fragment is already attached, so adding it again is skipped. Only a fresh
        // pair is added, with the video list shown and the picture list hidden.
        if (!videoFragment!!.isAdded) {
            // 添加到容器
            transaction.add(R.id.frame_resource, videoFragment!!, "recordingScreenFragment")
            transaction.add(R.id.frame_resource, pictureFragment!!, "pictureListFragment")
            transaction.show(videoFragment!!).hide(pictureFragment!!).commit()
        }
        // Set on every call, for restored and new instances alike. It resets manage mode and
        // recomputes the right text for the visible list.
        videoFragment!!.setOnStartRecord(object : VideoListFragment.OnStartRecord {
            override fun onStartRecord() {
                updateManageVisibility(0)
            }
        })

    }

    /**
     * The pager holds three placeholder pages. Its only role is to give the tab strip a page count
     * and titles; the real content lives in frame_resource.
     */
    private fun initTabs() {
        val list = mutableListOf<Fragment>()
        list.add(SimpleCardFragment())
        list.add(SimpleCardFragment())
        list.add(SimpleCardFragment())
        // getCount uses tabTitles.size, so the placeholder list must keep at least as many entries
        // as there are titles.
        mBinding.tabvp.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getItem(position: Int): Fragment {
                return list[position]
            }

            // FragmentPagerAdapter uses this id to tag the fragments it adds. Each page is
            // therefore keyed by its own instance's hash rather than its position.
            override fun getItemId(position: Int): Long {
                return list[position].hashCode().toLong()
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabTitles[position]
            }
        }
        // A tab position is passed straight through as a filter index: 0 for all, then the
        // original and edited/GIF categories in title order. The false flag tells the list this is
        // a tab change, not a type switch.
        mBinding.toolTabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mBinding.toolTabs.currentTab = position
                if (videoFragment!!.isVisible) {
                    videoFragment!!.setFilter(position, false)
                } else if (pictureFragment!!.isVisible) {
                    pictureFragment!!.loadWithType(position, false)
                }
            }

            override fun onTabReselect(position: Int) {}
        })
        // Binding to the pager makes the strip build its tabs from getCount and getPageTitle.
        // notifyDataSetChanged rereads them later.
        mBinding.toolTabs.setViewPager(mBinding.tabvp)
    }

    /**
     * 已有存储权限时直接执行 check，否则先弹出权限说明再申请
     */
    private fun checkAuthority(check: () -> Unit) {
        val externalStorePermission =
            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        // Both storage permissions must be held; if either is missing, the rationale dialog is
        // shown first.
        if (PermissionUtils.hasPermissions(requireActivity(), externalStorePermission)) {
            check()
        } else {
            val list = ArrayList<AuthorityEntity>()
            list.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                    false,
                    resources.getString(R.string.save_get_file)
                )
            )
            // check runs only from the permission listener's callback after the request, not
            // directly when the dialog closes.
            ShowDialog.showAuthority(requireActivity(), false, false, list) {
                ProjectPermission.setOnPermissionsListener(requireActivity(), { check() })
                    .requestPermissions(requireActivity(), externalStorePermission)
            }
        }
    }

    override fun initData() {
        super.initData()
        // 初始化 SlidingTabLayout
        initTabs()
        // Total and available bytes of the external storage root are formatted into the
        // storage_param string as total, then free.
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val total = stat.totalBytes
        val free = stat.availableBytes
        mBinding.tvStorage.text =
            getString(R.string.storage_param, FormatUtil.formatFileSize(total), FormatUtil.formatFileSize(free))
        // Starts out of manage mode. With the observer registered in initListeners, this drives
        // the initial non-manage UI.
        viewModel.manageState.value = 0
    }

    override fun initListeners() {
        super.initListeners()
        // The toolbar VIP icon is hidden for VIP users and shown otherwise. It updates whenever
        // UserLiveData changes.
        UserLiveData.instance.observe(this, Observer { userInfo ->
            if (userInfo.isUserVip()) {
                mBinding.appToolbar.right_image.visibility = View.GONE
            } else {
                mBinding.appToolbar.right_image.visibility = View.VISIBLE
            }
        })

        // States are 0 for normal browsing, 1 for manage mode and 2 for all selected. The state
        // number is passed unchanged to setAllItemType/setAllSelectType, and only the visible list
        // reports its selection to MainActivity.
        viewModel.manageState.observe(this, Observer {
            when (it) {
                // showDelete(false, …) hides the delete bar. The location views are shown again
                // only in this state.
                0 -> {
                    //非管理状态
                    videoFragment?.setShowLocation(true)
                    pictureFragment?.setLocationVisible(true)
                    if (videoFragment!!.isVisible) {
                        videoFragment?.setAllItemType(0)
                        videoFragment?.hasUpdateSelected()?.let { selected ->
                            (activity as MainActivity).showDelete(false, selected)
                        }
                    }
                    if (pictureFragment!!.isVisible) {
                        pictureFragment?.setAllSelectType(0)
                        pictureFragment?.hasGifSelected()?.let { selected ->
                            (activity as MainActivity).showDelete(false, selected)
                        }
                    }
                    mBinding.tvManage.text = "管理"
                    mBinding.ivManage.visibility = View.VISIBLE
                }

                // Same as state 1 except the lists are told to select every item, and the manage
                // label and icon are left as state 1 set them.
                2 -> {
                    //全选
                    videoFragment?.setShowLocation(false)
                    pictureFragment?.setLocationVisible(false)
                    if (videoFragment!!.isVisible) {
                        videoFragment?.setAllItemType(2)
                        videoFragment?.hasUpdateSelected()?.let { selected ->
                            (activity as MainActivity).showDelete(true, selected)
                        }
                    }
                    if (pictureFragment!!.isVisible) {
                        pictureFragment?.setAllSelectType(2)
                        pictureFragment?.hasGifSelected()?.let { selected ->
                            (activity as MainActivity).showDelete(true, selected)
                        }
                    }
                }

                // The manage label turns into the cancel text and the icon is hidden, so the next
                // tap on tv_manage goes to updateManageVisibility.
                1 -> {
                    //管理状态
                    videoFragment?.setShowLocation(false)
                    pictureFragment?.setLocationVisible(false)
                    if (videoFragment!!.isVisible) {
                        videoFragment?.setAllItemType(1)
                        videoFragment?.hasUpdateSelected()?.let { selected ->
                            (activity as MainActivity).showDelete(true, selected)
                        }
                    }
                    if (pictureFragment!!.isVisible) {
                        pictureFragment?.setAllSelectType(1)
                        pictureFragment?.hasGifSelected()?.let { selected ->
                            (activity as MainActivity).showDelete(true, selected)
                        }
                    }
                    mBinding.tvManage.text = "取消"
                    mBinding.ivManage.visibility = View.GONE
                }

                else -> {
                    //其他都不处理

                }
            }
        })
    }

    /**
     * Moves to 2 when everything is selected and back to 1 when nothing is. A partial selection
     * leaves the current state unchanged, for example 2 stays 2 after one item is unticked.
     */
    fun onSelectionChanged(allSelected: Boolean, anySelected: Boolean) {
        if (allSelected) {
            // 全选
            viewModel.manageState.value = 2
        } else if (!anySelected) {
            //未选任何
            viewModel.manageState.value = 1
        }
    }

    override fun initView(savedInstanceState: android.os.Bundle?) {
        // 恢复或初始化 Fragment 引用
        setupChildFragments(savedInstanceState)
        initPopupWindow()
        // Reported to analytics before the VIP screen opens.
        mBinding.appToolbar.right_image.setQuickClickListener {
            SCConfig.reportButtonClick(hd_module = "会员图标", hd_name = "会员图标", hd_title = "文件")
            // For non-VIP users the first-home VIP flag is cleared. The LiveData value is then
            // reassigned to itself so every observer is notified again.
            if (!UserLiveData.instance.value!!.isUserVip()) {
                GetLocalParam.firstHomeVip = false
                UserLiveData.instance.value = UserLiveData.instance.value
            }
            val intent = Intent(activity, OpenVIPActivity::class.java).apply {
                putExtra("hd_name", "文件页_会员图标")
            }
            startActivity(intent)
        }

        // The manage button goes through checkAuthority, so no manage state change happens without
        // both storage permissions.
        val tvManage = requireView().findViewById<TextView>(R.id.tv_manage)
        tvManage.setQuickClickListener {
            checkAuthority {
                // A tap in state 0 enters manage mode. A tap in state 1 or 2 leaves manage mode
                // through updateManageVisibility, which sets the state back to 0.
                when (viewModel.manageState.value) {
                    0 -> {
                        if (videoFragment!!.isVisible) {
                            SCConfig.reportButtonClick(hd_module = "视频", hd_name = "管理", hd_title = "文件")
                        } else {
                            SCConfig.reportButtonClick(hd_module = "图片", hd_name = "管理", hd_title = "文件")
                        }
                        viewModel.manageState.value = 1
                    }

                    1, 2 -> {
                        updateManageVisibility()
                    }
                }
            }
        }

        mBinding.appToolbar.left_image.setQuickClickListener {
            requireActivity().onBackPressed()
        }
        // The library opens on the video list: its toolbar reads as showVideos leaves it, with the title menu's 视频.
        mBinding.appToolbar.app_title.text = "视频"
        mBinding.appToolbar.left_text.visibility = View.VISIBLE
        mBinding.appToolbar.right_image.setImageResource(R.drawable.home_toolbar_vip)
        //进入草稿箱
        mBinding.appToolbar.left_text.setText(R.string.my_page_drafts)
        mBinding.appToolbar.left_text.setQuickClickListener {
            startActivity(Intent(requireContext(), DraftsActivity::class.java))
        }
        //切换视频和图片的显示
        mBinding.appToolbar.app_title.setQuickClickListener {
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            } else {
                // Opens the video/picture menu under the title, shifted down 30 pixels.
                popupWindow?.showAsDropDown(mBinding.appToolbar.app_title, 0, 30)
            }
        }
    }

    fun setTabTitles(
        allTitle: String,
        originalTitle: String, editedTitle: String
    ) {
        tabTitles = arrayOf(allTitle, originalTitle, editedTitle)
        // The tab strip does not watch the array; without this call it would keep the old labels.
        mBinding.toolTabs.notifyDataSetChanged()
    }

    /**
     * The menu has two entries. Each switches the library and then closes the menu.
     */
    fun initPopupWindow() {
        val view = View.inflate(activity, R.layout.dialog_video_type_gather, null)
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Lets the popup receive touches outside its window, so tapping elsewhere can close it.
        popupWindow?.isOutsideTouchable = true
        val tvVideo = view.findViewById<TextView>(R.id.tv_video)
        val tvImage = view.findViewById<TextView>(R.id.tv_image)
        tvVideo.setOnClickListener {
            showVideos()
            popupWindow?.dismiss()
        }
        tvImage.setOnClickListener {
            showPictures()
            popupWindow?.dismiss()
        }
    }

    /**
     * Switches the library to pictures: title, hidden drafts link, reset tab labels and the first
     * tab, a full load of all pictures, then the show/hide swap.
     */
    fun showPictures() {
        mBinding.appToolbar.app_title.text = "图片"
        mBinding.appToolbar.left_text.visibility = View.INVISIBLE //隐藏
        // The counts start at 0 in each label. The lists can overwrite them later through
        // setTabTitles.
        setTabTitles("全部0", "原图片0", "Gif图片0")
        mBinding.toolTabs.currentTab = 0
        pictureFragment!!.loadWithType(0, true)
        // Flag 2 checks the picture list directly, because the show/hide transaction below has not
        // run yet and isVisible would still report the old fragment.
        updateManageVisibility(2)
        val transaction = childFragmentManager.beginTransaction()
        transaction.show(pictureFragment!!)
        transaction.hide(videoFragment!!)
        // commitAllowingStateLoss lets the switch go through even after state has been saved.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Mirror of showPictures for videos. Here the tab reset and filter come after the commit, and
     * the drafts link is shown again.
     */
    fun showVideos() {
        mBinding.appToolbar.app_title.text = "视频"
        mBinding.appToolbar.left_text.visibility = View.VISIBLE
        setTabTitles("全部0", "原视频0", "剪辑0")
        // Flag 1 checks the video list directly, since the transaction has not been applied yet.
        updateManageVisibility(1)
        val transaction = childFragmentManager.beginTransaction()
        transaction.show(videoFragment!!)
        transaction.hide(pictureFragment!!)
        transaction.commitAllowingStateLoss()
        mBinding.toolTabs.currentTab = 0
        // Filter 0 with true asks the video list for the full list after the type switch.
        videoFragment!!.setFilter(0, true)
    }

    /**
     * 0,管理;
     * 1,切换到视频;
     * 2,切换到图片
     * */
    fun updateManageVisibility(flag: Int = 0) {
        // Every call leaves manage mode first, so the state observer also clears the selection in
        // the visible list.
        viewModel.manageState.value = 0
        videoFragment?.setShowLocation(true)
        pictureFragment?.setLocationVisible(true)

        // Flag 0 consults whichever list is currently visible. Flags 1 and 2 name the target list
        // outright, for callers that run before the show/hide takes effect. The right text is
        // shown only when that list has items.
        when (flag) {
            0 -> {
                if (videoFragment!!.isVisible) {
                    if (!videoFragment!!.hasVideos()) {
                        mBinding.appToolbar.right_text.visibility = View.GONE
                    } else {
                        mBinding.appToolbar.right_text.visibility = View.VISIBLE
                    }
                }
                if (pictureFragment!!.isVisible) {
                    if (!pictureFragment!!.hasPictures()) {
                        mBinding.appToolbar.right_text.visibility = View.GONE
                    } else {
                        mBinding.appToolbar.right_text.visibility = View.VISIBLE
                    }
                }
            }

            1 -> {
                if (!videoFragment!!.hasVideos()) {
                    mBinding.appToolbar.right_text.visibility = View.GONE
                } else {
                    mBinding.appToolbar.right_text.visibility = View.VISIBLE
                }
            }

            2 -> {
                if (!pictureFragment!!.hasPictures()) {
                    mBinding.appToolbar.right_text.visibility = View.GONE
                } else {
                    mBinding.appToolbar.right_text.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getPageName() = "视频库"

    /** Sets the manage mode (see manageState); the video list enters (1) or leaves (0) selection through it. */
    fun selectTab(state: Int = 0) {
        // Values outside 0–2 are accepted, but the observer ignores them.
        viewModel.manageState.value = state
    }
    override fun createViewModel(): ResourceLibraryViewModel? =
        ViewModelProvider(this).get(ResourceLibraryViewModel::class.java)

    /**
     * Each visible list gets its own confirmation text. The first callback resets manage mode and
     * restores the toolbar and white right text. The second reports a batch delete and removes the
     * selected items.
     */
    fun showDeleteDialog() {
        if (videoFragment!!.isVisible) {
            activity?.let { activity ->
                ShowDialog.deletesVideoPicture(
                    activity,
                    resources.getString(R.string.is_delete_video),
                    {
                        viewModel.manageState.value = 0
                        mBinding.appToolbar.visibility = View.VISIBLE
                        mBinding.appToolbar.right_text.setTextColor(resources.getColor(R.color.white))

                    },
                    {
                        // The analytics tab name tells the video and picture deletions apart.
                        SCConfig.reportButtonClick(hd_module = "视频库", hd_tab_name = "本地相册", hd_name = "批量删除")
                        videoFragment?.deleteSelected()

                    }
                )
            }
        }
        if (pictureFragment!!.isVisible) {
            activity?.let { activity ->
                ShowDialog.deletesVideoPicture(
                    activity,
                    resources.getString(R.string.is_delete_picture),
                    {
                        viewModel.manageState.value = 0
                        mBinding.appToolbar.visibility = View.VISIBLE
                        mBinding.appToolbar.right_text.setTextColor(resources.getColor(R.color.white))
                    },
                    {
                        SCConfig.reportButtonClick(hd_module = "视频库", hd_tab_name = "我的截图", hd_name = "批量删除")
                        pictureFragment?.deleteSelected()
                    }
                )
            }
        }
    }
}
