/*
 * Shows the tool page, where the data binding sends clicks on tool text views to onClick. onClick
 * stores the clicked text as MainActivity's current tag, reports the click, and for most tools
 * passes a lambda that opens an RdSdkStart or RdProSdkStart screen to checkExternalStore.
 * checkExternalStore runs the lambda at once when storage permissions are held. Otherwise it shows
 * an authority dialog whose StoreCheckAction requests the permissions and leaves the lambda to
 * ProjectPermission's listener. The toolbar's right image opens the VIP screen and is hidden while
 * UserLiveData reports a VIP user.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseFragment
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.FragmentEditPageBinding
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.sdk.rd.RdSdkStart
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.AidrawActivity
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.OneKeyLoginActivity
import com.selledex.tigerRecorder.ui.OpenVIPActivity
import com.selledex.tigerRecorder.util.ProjectPermission
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.view.binding.setQuickClickListener
import com.selledex.tigerRecorder.viewmodel.fragment.EditPageViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class EditPageFragment :
    BaseFragment<EditPageViewModel, FragmentEditPageBinding>(), View.OnClickListener {

    companion object {
        fun newInstance() = EditPageFragment()
    }

    private var enabled = true

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the fragment gets the
     * same instance back for as long as it is not destroyed for good.
     */
    override fun createViewModel(): EditPageViewModel? {
        return ViewModelProvider(this).get(EditPageViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_page
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initListeners() {
        super.initListeners()
        // With the fragment as lifecycle owner, updates arrive only while it is at least started,
        // and the observer is dropped when it is destroyed.
        UserLiveData.instance.observe(
            this,
            Observer<UserInfo> { it ->
                if (it.isUserVip) {
                    mBinding.appToolbar.right_image.visibility = View.GONE
                }else {
                    mBinding.appToolbar.right_image.visibility = View.VISIBLE

                }
            }
        )
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Routes the layout's bound clicks to onClick, which casts every clicked view to TextView,
        // so only text views may be bound to it.
        mBinding.onClick = this
        // Reports the click, then opens OpenVIPActivity with an hd_name extra that names the click
        // source.
        mBinding.appToolbar.right_image.setQuickClickListener(View.OnClickListener {
            SCConfig.reportButtonClick(
                null,"会员图标",null,null,"会员图标","工具")
            // Needs UserLiveData to already hold a value, or the non-null assertion throws. For
            // non-VIP users it clears firstHomeVip and reassigns the same value, which makes
            // LiveData dispatch to observers again.
            if (!UserLiveData.instance.value?.isUserVip!!) {
                val userInfo = UserLiveData.instance
                GetLocalParam.firstHomeVip = false
                userInfo.value = userInfo.value!!
            }
            // The VIP screen opens for VIP and non-VIP users alike.
            startActivity(
                Intent(
                    activity,
                    OpenVIPActivity::class.java, ).putExtra("hd_name","工具_会员图标"))
        })

        mBinding.appToolbar.left_image.setQuickClickListener(View.OnClickListener {
            requireActivity().finish()
        })
        Glide.with(this)
            .load(R.mipmap.ico_toolbar_vip)
            .into(mBinding.appToolbar.right_image)

        // Life members get no action from the banner. Everyone else has the click reported and the
        // VIP screen opened.
        mBinding.ivEditAd.setQuickClickListener(View.OnClickListener {
            if (!GetLocalParam.userInfo.isLifeMember) {
                SCConfig.reportButtonClick(
                    null,"工具页banner",null,null,"工具页banner","工具")
                startActivity(
                    Intent(
                        activity,
                        OpenVIPActivity::class.java, ).putExtra("hd_name","工具页_banner"))
            }
        })
    }

    /**
     * Runs toEdit now if both read and write external storage permissions are held. Otherwise
     * toEdit runs only through the permission listener that StoreCheckAction registers from the
     * dialog.
     */
    private fun checkExternalStore(toEdit: () -> Unit) {
        val authArray =
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        val flag = PermissionUtils.hasPermissions(requireActivity(), authArray)
        if (!flag) {
            // One record for external storage, carrying the current false flag and the
            // save_get_file text that the dialog shows.
            val record = ArrayList<AuthorityEntity>()
            record.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, flag,
                    requireActivity().getString(R.string.save_get_file)
                )
            )
            ShowDialog.showAuthority(
                requireActivity(),
                false, false, record,
                StoreCheckAction(this, toEdit, authArray)
            )
        } else {
            // Granted path: toEdit runs synchronously on the click's thread.
            toEdit()
        }
    }

    /**
     * Any request that returns result code 10, whatever its requestCode, posts TO_VOICE on the
     * "RecorderCode" bus. Other result codes and the data intent are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            10 -> {
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_VOICE)

            }
            else -> {}
        }
    }

    //权限界面回调函数类定义

    private class StoreCheckAction(
        private val fragment: EditPageFragment,
        private val toEdit: () -> Unit,
        private val authArray: Array<String>
    ) :
        () -> Unit {
        /**
         * The listener is set before the request starts, so the result of this request reaches
         * toEdit.
         */
        override fun invoke() {
            ProjectPermission.setOnPermissionsListener(fragment.requireActivity(), toEdit)
                .requestPermissions(fragment.requireActivity(), authArray)
        }
    }

    override fun getPageName(): String {
        return "工具箱"
    }

    /**
     * Needs the host activity to be MainActivity. The view's visible text becomes currentTag, so
     * changing a label changes the tag.
     */
    override fun onClick(view: View) {
        val tvView = view as TextView
        val tag = tvView.text.toString()
        (requireActivity() as MainActivity).currentTag = tag
        // This report is sent for every clicked view, before dispatch and before any permission
        // check.
        SCConfig.reportButtonClick(
            null,"视频工具",  null, null,
            tag, "工具"
        )
        // Ids with no branch stop here, after the tag and report.
        when (tvView.id) {
            R.id.tv_video_capture -> {
                // requireActivity() is evaluated inside the lambda, so when permission is granted
                // later, the activity is looked up at that moment.
                checkExternalStore { RdSdkStart.init(requireActivity()).openVideoCopy() }
            }
            R.id.tv_video_canvas -> {
                checkExternalStore { RdSdkStart.init(requireActivity()).openTrimEditor() }
            }
            R.id.tv_video_compression -> {
                checkExternalStore { RdSdkStart.init(requireActivity()).openVideoSplice() }
            }
            R.id.tv_video_clipping -> {
                checkExternalStore { RdSdkStart.init(requireActivity()).openLocalVideo() }
            }
            R.id.tv_video_edit -> {
                // This branch starts RdProSdkStart, not RdSdkStart.
                checkExternalStore { RdProSdkStart.init(requireActivity()).selectMedia() }
            }
            R.id.tv_video_filter -> {
                checkExternalStore { RdSdkStart.init(requireActivity()).openVideoFilter() }
            }
            R.id.tv_music_album -> {
                checkExternalStore { RdSdkStart.init(requireActivity()).openMultiSelect() }
            }

            R.id.tv_video_dub -> {
                checkExternalStore { RdSdkStart.init(requireActivity()).openRecordPage() }
            }
            R.id.tv_video_transitions -> {
                checkExternalStore {
                    RdSdkStart.init(requireActivity()).openTransitionEditor()
                }
            }
            R.id.tv_video_scrawl -> {
                checkExternalStore {

                    RdSdkStart.init(requireActivity()).openVideoCollage()
                }
            }
            R.id.tv_video_mosaicx -> {
                checkExternalStore {
                    RdSdkStart.init(requireActivity()).openVideoSticker()
                }
            }
            R.id.tv_video_mosaic -> {
                checkExternalStore {
                    RdSdkStart.init(requireActivity()).openVideoMix()
                }
            }
            R.id.tv_video_pip -> {
                checkExternalStore {
                    RdSdkStart.init(requireActivity()).openCustomAlbum()
                }
            }
            R.id.tv_video_wallpaper -> {

                checkExternalStore {
                    RdSdkStart.init(requireActivity()).openVideoSlideshow()
                }
            }
            R.id.tv_dynamic_subtitles -> {
                checkExternalStore {
                    RdSdkStart.init(requireActivity()).openVideoCut()
                }
            }

            R.id.tv_gif -> {
                checkExternalStore {
                    RdSdkStart.init(requireActivity()).openGif()
                }
            }
            R.id.tv_ai_draw -> {
                // No storage check here. Needs UserLiveData to hold a value. Logged-in users open
                // AidrawActivity, others go to one-key login.
                if (UserLiveData.instance.value!!.isLogin) {
                    startActivity(Intent(activity, AidrawActivity::class.java))
                }else{
                    //登录
                    activity?.let { OneKeyLoginActivity.start(it) }
                }

            }
            R.id.tv_video_metaphone -> {
                // On devices AppConfig.isHuawei flags, logged-out users get a report and the login
                // screen, and the tool is not opened. Every other case goes through the storage
                // check. Login state here comes from GetLocalParam.userInfo, not UserLiveData.
                if (AppConfig.isHuawei(requireContext()) && !GetLocalParam.userInfo.isLogin) {
                    SCConfig.reportButtonClick(
                        null,"视频变音", null, null,
                        "视频变音", "工具")
                    OneKeyLoginActivity.start(requireContext())
                }else {
                    checkExternalStore {
                        RdSdkStart.init(requireActivity()).openVideoTrim()
                    }
                }
            }
            R.id.tv_record_onekey -> {
                // Cleared before the permission check, so the flag stays false even if the
                // permission request is refused.
                GetLocalParam.firstOneMVClick = false
                checkExternalStore { RdSdkStart.init(requireActivity()).openVideoCompress() }
            }
            R.id.tv_extract_audio -> { //提取音频
                checkExternalStore {
                    RdSdkStart.init(requireActivity()).openRecordAlternative()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
